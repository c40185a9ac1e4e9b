/*
 * Click handler that opens the system details screen for this app through the owner's registered
 * activity. Without an activity it does nothing, and it logs an error only when the owner does not
 * mark the activity as optional.
 */
package com.drarivik.kapita.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

class AppSettingsClickListener implements View.OnClickListener {

    final LocationProvider owner;

    AppSettingsClickListener(LocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.activity != null) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a "package:<app package name>" URI, which the details-settings action needs
            // in order to pick which app to show.
            intent.setData(Uri.fromParts("package", owner.activity.getPackageName(), null));
            owner.activity.startActivity(intent);

        } else if (!owner.activityOptional) {

            Log.e(AppSettingsClickListener.class.getSimpleName(), "Need to launch an intent, but no activity is registered! Specify a valid activity when constructing " + AppSettingsClickListener.class.getSimpleName()
                    + " or register it explicitly with register().");

        }

    }

}
