/*
 * Hosts a Conductor router whose root is the home or login controller, chosen by the stored secret
 * key. The activity also manages fine location access. onCreate builds the router, starts the
 * config and push token requests, and prepares the permission dialog, location request and
 * settings request. Each onStart checks the permission: if it is granted, the location settings
 * are verified. If not, the rationale dialog is shown or the system is asked directly, and the
 * permission result feeds back into the same settings check. onStop dismisses the dialog and
 * removes location updates.
 */
package com.drarivik.kapita;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.drarivik.kapita.api.model.TMoshiConverterFactory;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.LoginController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiService;
import com.drarivik.kapita.storage.SessionStorage;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.baoyz.treasure.Treasure;

public class LocationAwareActivity extends AppCompatActivity implements PermissionDialog.ActionListener, MessageListener {

    static final String TAG = "LocationAwareActivity";

    /**
     * Request code for the location settings resolution. onActivityResult keeps this code for
     * itself and forwards every other code to the router.
     */
    static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Request code passed to both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 34;

    /**
     * Order matters: onRequestPermissionsResult compares the returned permissions index by index
     * against this array.
     */
    private static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    ViewGroup container;
    private Router router;

    private PermissionDialog permissionHelper;
    AlertDialog updateDialog;
    Location lastLocation;

    FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;

    LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_aware);
        // Binding fills container, which attachRouter below needs, so this call must stay ahead of
        // it.
        ButterKnife.bind(this);

        Treasure.setConverterFactory(new TMoshiConverterFactory());
        SessionStorage session =   Treasure.get(this, SessionStorage.class);

        // On recreation the router restores its controllers from savedInstanceState, so a root is
        // only chosen when none exists yet.
        router = Conductor.attachRouter(this, container, savedInstanceState);

        if (!router.hasRootController()) {

            // Both the null check and a non-zero length are needed before HomeController is
            // chosen; otherwise LoginController becomes the root.
            if( session.getSecretKey() != null && session.getSecretKey().length() > 0 ) {
                router.setRoot(RouterTransaction.with(new HomeController()));
            }
            else{
                router.setRoot(RouterTransaction.with(new LoginController()));
            }
        }

        fetchAppVersion();
        fetchFcmToken();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);

        // Order matters here. createLocationRequest must run before buildSettingsRequest, which
        // reads locationRequest, and the permission helper must exist before onStart uses it.
        setupPermissionHelper();
        createLocationCallback();
        createLocationRequest();
        buildSettingsRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if( requestCode == REQUEST_CHECK_SETTINGS ){
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.i(TAG, "User agreed to make required location settings changes.");
                    break;
                case Activity.RESULT_CANCELED:
                    Log.i(TAG, "User chose not to make required location settings changes.");
                    break;
            }
        }
        else{
            // Other request codes go to the router, which passes them on to its controllers.
            router.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {

        // The router pops its back stack first; the activity handles back only when the router has
        // nothing left to pop.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as when the request is interrupted, starts out as not
        // granted.
        boolean permissionGranted = grantResults.length > 0;

        if( requestCode == REQUEST_LOCATION_PERMISSION) {

            for( int i = 0; i < grantResults.length; i++){

                // Only a denial at the same index as in PERMISSIONS clears the flag. For example,
                // grantResults [DENIED] for ACCESS_FINE_LOCATION sets it to false.
                if( permissions[ i ].equals( PERMISSIONS[ i ] ) && grantResults[ i ] == PackageManager.PERMISSION_DENIED )
                    permissionGranted = false;
            }

            if( permissionGranted ){
                permissionHelper.dismiss();
                checkLocationSettings();
            }
            else{

                // If a denied permission still allows a rationale, the dialog is updated with
                // false. Once the system stops offering a rationale, as after "don't ask again",
                // it gets true.
                if( shouldShowRationale( PERMISSIONS ) ){
                    permissionHelper.updateContent(false);
                }
                else{
                    permissionHelper.updateContent(true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to the activity with the permission granted goes
        // straight to the settings check.
        if( hasPermissions( PERMISSIONS ) ){
            checkLocationSettings();
        }
        else{
            checkLocationPermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        permissionHelper.dismiss();
        stopLocationUpdates();
    }

    // The user accepted the permission dialog
    @Override
    public void onAccept() {
        // Uses the same request code as checkLocationPermission, so the answer lands in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                PERMISSIONS,
                REQUEST_LOCATION_PERMISSION);
    }

    // In case the user has refused the permission
    @Override
    public void onRefuse() {
        permissionHelper.dismiss();
        finish();
    }

    @Override
    public void showMessage(String message, int duration) {
        Snackbar.make(container, message, duration).show();
    }

    /**
     * Reads the session on each call and registers the token asynchronously. The user credentials
     * are built from company id, email and secret key, and VoidCallback receives the result.
     */
    void sendTokenToServer( String registrationToken ){

        SessionStorage session =   Treasure.get(getApplicationContext(), SessionStorage.class);
        String auth = ApiClient.userAuthorization( session.getCompanyId(), session.getEmail(), session.getSecretKey() );

        ApiService service = ApiClient.getService();
        service
                .registerToken(auth, registrationToken)
                .enqueue( new VoidCallback(this) );
    }

    void showUpdateDialog( boolean forceUpdate ) {

        // The dialog is built once and cached, so forceUpdate only shapes it on the first call.
        // For example, a first call with false followed by one with true still shows "No, Thanks"
        // and stays cancelable.
        if( updateDialog == null ){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle( "New version available" )
                    .setMessage( "Please update app to new version")
                    .setPositiveButton( "Update", new UpdateClickListener( this ));

            if( !forceUpdate ){
                builder.setNegativeButton( "No, Thanks", new DismissClickListener( this ) );
            }
            else {
                builder.setCancelable( false );
            }

            updateDialog = builder.create();
        }

        if( !updateDialog.isShowing() ){
            updateDialog.show();
        }
    }

    private boolean hasPermissions( String... permissions ) {
        // A null or empty list counts as all granted; the first missing permission returns false.
        if ( permissions != null ) {
            for ( String permission : permissions ) {
                if ( androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean shouldShowRationale( String... permissions ) {
        // A null or empty list yields false; one permission needing a rationale is enough for
        // true.
        if ( permissions != null ) {
            for ( String permission : permissions) {
                if ( ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permission)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void buildSettingsRequest(){

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // locationRequest must already be built by createLocationRequest.
        builder.addLocationRequest( locationRequest );

        settingsRequest = builder.build();
    }

    private void fetchAppVersion(){

        ApiService service = ApiClient.getService();
        // Uses the default authorization rather than the session's user credentials;
        // LocationConfigCallback receives the reply.
        service
                .getConfig( ApiClient.defaultAuthorization() )
                .enqueue( new LocationConfigCallback(this) );
    }

    private void createLocationCallback() {

        locationCallback =  new LocationUpdateCallback(LocationAwareActivity.this);
    }

    private void createLocationRequest(){

        locationRequest =  new LocationRequest();

        locationRequest.setInterval(10000); // 10s
        locationRequest.setFastestInterval( 5 * 1000 ); // 5s
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void setupPermissionHelper(){

        permissionHelper = new PermissionDialog( this );
        permissionHelper.setListener(this);
        permissionHelper.setImage(androidx.core.content.ContextCompat.getDrawable(this,
                R.drawable.location_permission));
        permissionHelper.setRationaleText("<strong>Location access required to find nearby places.</strong>");
        permissionHelper.setSettingsText("<strong>Location access required to find nearby places.</strong><br>Enable this permission in Settings.");
    }

    private void fetchFcmToken() {

        // Fetches the Firebase instance id asynchronously; InstanceIdCompleteListener gets the
        // outcome.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener( new InstanceIdCompleteListener(this) );
    }

    private void checkLocationPermission() {

        // When a rationale is due, the dialog is updated and the request waits for onAccept.
        // Otherwise the system prompt appears at once.
        if ( shouldShowRationale( PERMISSIONS ) ) {
            permissionHelper.updateContent(false);
        }
        else {
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS,
                    REQUEST_LOCATION_PERMISSION);
        }
    }

    @SuppressLint("MissingPermission")
    private void checkLocationSettings(){

        com.google.android.gms.tasks.Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings( settingsRequest );

        // Activity-scoped listeners are removed when the activity stops, so a result arriving
        // after onStop is not delivered.
        task.addOnSuccessListener(this, new LocationSettingsSuccessListener(this));
        task.addOnFailureListener(this, new LocationSettingsFailureListener(this));
    }

    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates( locationCallback );
    }
}
