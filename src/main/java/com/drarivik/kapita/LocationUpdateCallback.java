package com.drarivik.kapita;

import android.util.Log;

import com.google.android.gms.location.LocationResult;

class LocationUpdateCallback extends com.google.android.gms.location.LocationCallback {
    final LocationAwareActivity activity;

    LocationUpdateCallback(LocationAwareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Every result overwrites the last location, so only the newest is kept; a null from getLastLocation()
        // throws in the log line.
        activity.lastLocation = locationResult.getLastLocation();
        Log.d(LocationAwareActivity.TAG, "Location updated: " + activity.lastLocation.getLatitude() + ", " + activity.lastLocation.getLongitude());
    }
}
