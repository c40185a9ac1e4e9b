/*
 * Receives the result of a location settings check and records it on the owning LocationProvider.
 * It marks the check as done, stores the status and sets the flags that match its code. It then
 * notifies the owner's listener in every case, after first starting location requests when the
 * settings are already satisfied.
 */
package com.drarivik.kapita.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {

        final LocationProvider owner;

        LocationSettingsCallback(LocationProvider owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

            // Set before the switch so the listener sees the check as complete whatever the status
            // code is.
            owner.settingsChecked = true;
            owner.settingsResult = locationSettingsResult.getStatus();

            int code = owner.settingsResult.getStatusCode();

            // Codes other than these three leave locationSettingsSatisfied and resolutionRequired
            // as they were.
            switch (code) {

                case LocationSettingsStatusCodes.SUCCESS:

                    owner.locationSettingsSatisfied = true;
                    owner.startLocationRequest();
                    break;

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                    owner.locationSettingsSatisfied = false;
                    owner.resolutionRequired = true;
                    break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                    owner.locationSettingsSatisfied = false;
                    break;

            }

            owner.notifyListener();

        }

    }
