// Stand-in for Google Play services' LocationCallback: receives LocationResults from FusedLocationProviderClient.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

}
