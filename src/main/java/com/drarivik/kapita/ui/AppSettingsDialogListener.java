/*
 * Dialog button handler that opens this app's system details screen through the owner's activity,
 * just as the view click listener does. Without an activity it stays silent or logs an error,
 * depending on owner.activityOptional. The pressed button is not checked, so any dialog button
 * wired to this handler opens the screen.
 */
package com.drarivik.kapita.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

class AppSettingsDialogListener implements DialogInterface.OnClickListener {

    final LocationProvider owner;

    AppSettingsDialogListener(LocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (owner.activity != null) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", owner.activity.getPackageName(), null));
            owner.activity.startActivity(intent);

        } else if (!owner.activityOptional) {

            Log.e(AppSettingsDialogListener.class.getSimpleName(), "Need to launch an intent, but no activity is registered! Specify a valid activity when constructing " + AppSettingsDialogListener.class.getSimpleName()
                    + " or register it explicitly with register().");

        }

    }

}
