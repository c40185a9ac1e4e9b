/*
 * Click handler that opens the system location source settings screen through the owner's
 * activity. Without an activity it does nothing when owner.activityOptional is true, and logs an
 * error otherwise.
 */
package com.drarivik.kapita.ui;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

    final LocationProvider owner;

    LocationSettingsClickListener(LocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.activity != null) {

            // No data URI is set here, unlike the app details screen, because this settings screen
            // is not tied to one package.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            owner.activity.startActivity(intent);

        } else if (!owner.activityOptional) {

            Log.e(LocationSettingsClickListener.class.getSimpleName(), "Need to launch an intent, but no activity is registered! Specify a valid activity when constructing " + LocationSettingsClickListener.class.getSimpleName()
                    + " or register it explicitly with register().");

        }

    }

}
