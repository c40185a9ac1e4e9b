/*
 * Once the location settings check passes, starts updates from the activity's fused client using
 * its stored request and callback.
 */
package com.drarivik.kapita;

import android.os.Looper;
import android.util.Log;

class LocationSettingsSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse> {
    final LocationAwareActivity activity;

    LocationSettingsSuccessListener(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
        Log.i(LocationAwareActivity.TAG, "All location settings are satisfied.");
        // Looper.myLooper() gives the calling thread's looper for delivering callbacks; on a
        // thread without one it returns null.
        activity.fusedLocationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
    }
}
