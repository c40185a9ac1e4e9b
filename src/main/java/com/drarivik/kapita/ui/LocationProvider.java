package com.drarivik.kapita.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Delivers location fixes to one listener. Updates start only with the fine location permission
 * and once the location settings are satisfied; when they are not, the listener is asked to
 * resolve them (request code 381) or told that location is unavailable.
 */
public class LocationProvider {

    private static final int REQUEST_CHECK_SETTINGS = 381;

    public enum LocationPriority {

        HIGH(LocationRequest.PRIORITY_HIGH_ACCURACY),
        MEDIUM(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
        LOW(LocationRequest.PRIORITY_LOW_POWER);

        final int value;

        LocationPriority(int value) {
            this.value = value;
        }

    }

    public enum LocationStatus {

        PERMISSION_DENIED,
        SETTINGS_UNAVAILABLE,
        RESOLUTION_FAILED

    }

    public interface LocationListener {

        void onLocationReceived(Location location);

        void onLocationStatus(LocationStatus status, String message);

        void onLocationUnavailable();

        /**
         * The location settings need a change the user can make: register request code 381 and
         * call resolveLocationSettings().
         */
        void onResolutionRequired();

        void setDialogListeners(View.OnClickListener positiveButton, DialogInterface.OnClickListener negativeButton);

        void setPermissionDialogListeners(View.OnClickListener positiveButton, DialogInterface.OnClickListener negativeButton);

        void setSettingsListeners(View.OnClickListener positiveButton, DialogInterface.OnClickListener negativeButton);

    }

    private final Context context;
    private final LocationListener listener;
    private final FusedLocationProviderClient fusedLocationClient;
    private final LocationRequest locationRequest;
    private final LocationCallback locationCallback;

    /**
     * Null when the provider was built from a plain Context; the helpers then launch no intent.
     */
    Activity activity;
    boolean activityOptional;

    boolean settingsChecked;
    Status settingsResult;
    boolean locationSettingsSatisfied;
    boolean resolutionRequired;

    private boolean updatesRequested;
    private Location lastLocation;

    public LocationProvider(Context context, LocationListener listener, LocationPriority priority, long intervalMs, boolean activityOptional) {

        this.context = context;
        this.listener = listener;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.activityOptional = activityOptional;

        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        this.locationRequest = LocationRequest.create()
                .setPriority(priority.value)
                .setInterval(intervalMs);
        this.locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {

                lastLocation = locationResult.getLastLocation();
                listener.onLocationReceived(lastLocation);

            }

        };

    }

    /**
     * Without the permission the listener is told and nothing starts; a granted result passed to
     * onRequestPermissionsResult starts the updates then.
     */
    public void startUpdates() {

        updatesRequested = true;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationStatus(LocationStatus.PERMISSION_DENIED, "Location permission not granted");
            return;
        }

        if (settingsChecked && locationSettingsSatisfied) {
            startLocationRequest();
        } else {
            checkLocationSettings();
        }

    }

    public void stopUpdates() {

        updatesRequested = false;
        fusedLocationClient.removeLocationUpdates(locationCallback);

    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Shows the system dialog that turns location on. Its result comes back as request code 381.
     */
    public void resolveLocationSettings() {

        if (settingsResult == null || !resolutionRequired) return;

        if (activity != null) {
            try {
                settingsResult.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
                listener.onLocationStatus(LocationStatus.RESOLUTION_FAILED, e.getMessage());
            }
        } else if (!activityOptional) {
            listener.onLocationStatus(LocationStatus.RESOLUTION_FAILED, "No activity to resolve location settings");
        }

    }

    /**
     * Accepting the settings dialog starts the updates; declining it leaves location unavailable,
     * which the listener hears once the result has been handled.
     */
    public void onActivityResult(int requestCode, int resultCode) {

        if (requestCode != REQUEST_CHECK_SETTINGS) return;

        resolutionRequired = false;
        if (resultCode == Activity.RESULT_OK) {
            locationSettingsSatisfied = true;
            startLocationRequest();
        } else {
            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this));
        }

    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {

        if (grantResults.length == 0) return;

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (updatesRequested) startUpdates();
        } else {
            listener.setPermissionDialogListeners(new AppSettingsClickListener(this), new AppSettingsDialogListener(this));
        }

    }

    private void checkLocationSettings() {

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();

        final LocationSettingsCallback settingsCallback = new LocationSettingsCallback(this);

        LocationServices.getSettingsClient(context)
                .checkLocationSettings(settingsRequest)
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {

                    @Override
                    public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                        // The task's outcome becomes the status the settings callback reads: the
                        // exception's code, with its resolution when it has one.
                        Exception e = task.getException();
                        Status status;
                        if (e == null) {
                            status = Status.RESULT_SUCCESS;
                        } else if (e instanceof ResolvableApiException) {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            status = new Status(resolvable.getStatusCode(), resolvable.getStatusMessage(), resolvable.getResolution());
                        } else if (e instanceof ApiException) {
                            status = new Status(((ApiException) e).getStatusCode(), ((ApiException) e).getStatusMessage());
                        } else {
                            status = new Status(CommonStatusCodes.ERROR, e.getMessage());
                        }
                        settingsCallback.onResult(new LocationSettingsResult(status));

                    }

                });

    }

    /**
     * Called once the settings are satisfied; does nothing when updates were stopped meanwhile.
     */
    void startLocationRequest() {

        if (!updatesRequested) return;

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

    }

    /**
     * Tells the listener what the last settings check means for it: nothing when satisfied, a
     * resolution request when one is possible, otherwise that location is unavailable.
     */
    void notifyListener() {

        if (locationSettingsSatisfied) return;

        if (resolutionRequired) {
            listener.onResolutionRequired();
        } else {
            listener.setSettingsListeners(new LocationSettingsClickListener(this), null);
            listener.onLocationUnavailable();
            listener.onLocationStatus(LocationStatus.SETTINGS_UNAVAILABLE,
                    settingsResult != null ? settingsResult.getStatusMessage() : null);
        }

    }

}
