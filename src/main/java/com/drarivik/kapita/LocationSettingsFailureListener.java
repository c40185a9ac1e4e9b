package com.drarivik.kapita;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final LocationAwareActivity activity;

    LocationSettingsFailureListener(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Assumes every failure is an ApiException carrying a status code; any other exception type throws
        // ClassCastException here.
        int statusCode = ((com.google.android.gms.common.api.ApiException) e).getStatusCode();
        // Status codes other than 6 and 8502 are ignored without a log.
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: // the user can fix the settings from a dialog
                Log.i(LocationAwareActivity.TAG, "Location settings are not satisfied. Attempting to upgrade " +
                        "location settings ");
                try {
                    // Ask the user to resolve the settings problem, with request code 1.
                    com.google.android.gms.common.api.ResolvableApiException rae = (com.google.android.gms.common.api.ResolvableApiException) e;
                    rae.startResolutionForResult(activity, LocationAwareActivity.REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sie) {
                    Log.i(LocationAwareActivity.TAG, "PendingIntent unable to execute request.");
                }
                break;
            // No dialog can resolve this, so the user is told through a long toast as well as the
            // log.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: // the settings cannot be fixed from here
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                Log.e(LocationAwareActivity.TAG, errorMessage);
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
