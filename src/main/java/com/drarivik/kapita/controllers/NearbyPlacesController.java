/*
 * Lets the user pick a nearby place, or describe a new one at the current location, and hands the
 * result to the target controller. On attach it checks the location permission and resumes the
 * MapView. When no place is selected and the list is empty, it starts location updates; the first
 * fix centers the map, stops updates and requests places near that point, and NearbyPlacesCallback
 * loads the response into items. The list group, the detail group and the create form are switched
 * by visibility, and the proceed methods call the target's onPlaceSelected and pop this
 * controller. A 401 from the places request clears the session and returns to login.
 */
package com.drarivik.kapita.controllers;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drarivik.kapita.MessageListener;
import com.drarivik.kapita.PermissionDialog;
import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.LocationProvider;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RestoreViewOnCreateController;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.baoyz.treasure.Treasure;

public class NearbyPlacesController extends RestoreViewOnCreateController implements
        LocationProvider.LocationListener, PermissionDialog.ActionListener, OnMapReadyCallback,
        GPlacesController.PlaceSelectionListener {
    Toolbar toolbar;
    MapView mapView;

    /**
     * Loading group, made visible in onAttach when a location lookup starts.
     */
    Group groupAv;

    /**
     * The list group, the detail group and the create form are the three panels that the methods
     * below show and hide.
     */
    Group groupList;
    RecyclerView recyclerView;

    Group groupDetail;
    TextView tvPlaceName;
    TextView tvPlaceAddress;

    View layoutCreate;
    TextInputLayout tilPlaceName;
    TextInputLayout tilPlaceAddress;

    private PermissionDialog permissionHelper;
    private LocationProvider locationTracker;
    /**
     * Null until onMapReady; every other method that uses it checks it first.
     */
    private GoogleMap googleMap;
    /**
     * The single marker on the map; showMarker removes the previous one before adding, so at most
     * one is shown.
     */
    private Marker marker;

    /**
     * Created only when null in onCreateView, so loaded places survive view recreation and
     * onAttach can tell whether a lookup is still needed.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem> items;
    private com.mikepenz.fastadapter.FastAdapter adapter;

    /**
     * Kept across view recreation; restoreView and onAttach use it to choose between showing the
     * detail and starting a new lookup.
     */
    private Place selectedPlace;

    /**
     * The bound makes target a PlaceSelectionListener. Both onProceed methods cast getTargetController() to that
     * type.
     */
    public <T extends Controller & PlaceSelectionListener> NearbyPlacesController(T target) {
        setTargetController(target);
    }

    /**
     * With this constructor there is no target, so both onProceed methods show "No target
     * controller" instead of returning a place.
     */
    public NearbyPlacesController() {}

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // setMyLocationEnabled needs the location permission, so the my-location layer is turned
        // on only when the permission is already granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
        // Runs here because showMarker draws nothing until googleMap is set, so a place selected
        // before the map was ready gets its marker now.
        restoreView();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller_nearby_places, container, false);
        ButterKnife.bind(this, view);

        // Uses the same key that onSaveViewState writes. It is null on first creation.
        Bundle mapViewBundle = savedViewState!=null ? savedViewState.getBundle("MapViewBundleKey") : null;

        permissionHelper = new PermissionDialog(getActivity());
        permissionHelper.setListener(this);

        permissionHelper.setImage(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.location_permission));
        permissionHelper.setRationaleText("<strong>Location access required to find nearby places.</strong>");
        permissionHelper.setSettingsText("<strong>Location access required to find nearby places.</strong><br>Enable this permission in Settings.");

        // Items
        if (items == null) {
            items = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();

            adapter = com.mikepenz.fastadapter.FastAdapter.with(items);

            adapter.withOnClickListener(new NearbyPlacesItemClickListener(this));
        }

        // Each inflated view brings a new RecyclerView, so the layout manager, divider and adapter
        // are set every time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // MapView needs onCreate before getMapAsync; the map then arrives in onMapReady.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);

        // Created once and kept, like items, so recreating the view does not make a second
        // tracker.
        if(locationTracker==null) locationTracker = new LocationProvider(getActivity(), this,
                LocationProvider.LocationPriority.HIGH,
                5000L,
                false);

        return view;
    }

    @Override
    protected void onSaveViewState(View view, Bundle savedViewState) {
        super.onSaveViewState(view, savedViewState);

        // Reuses an existing bundle or creates and stores one, so onCreateView finds the map state
        // under this key.
        Bundle mapViewBundle = savedViewState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            savedViewState.putBundle("MapViewBundleKey", mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    protected void onAttach(View view) {
        // Set on every attach, because a recreated view has a new toolbar.
        toolbar.setNavigationOnClickListener(new NearbyPlacesBackClickListener(this));

        super.onAttach(view);
        // Without the permission, either the rationale dialog is shown or the system prompt is
        // requested with the code that onRequestPermissionsResult checks. With the permission, any
        // open dialog is dismissed.
        if(androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            if(shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                permissionHelper.updateContent(false);
            } else {
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 2301);
            }
        } else {
            permissionHelper.dismiss();
        }

        mapView.onResume();

        // Nothing shown yet: look up the current location to load nearby places
        if(selectedPlace==null && items.getAdapterItemCount()==0) {
            groupAv.setVisibility(View.VISIBLE);
            locationTracker.startUpdates();
        }
    }

    @Override
    protected void onDetach(View view) {
        mapView.onPause();
        // Stops location callbacks while detached; onAttach restarts them only if nothing is shown
        // yet.
        locationTracker.stopUpdates();
        super.onDetach(view);
    }

    @Override
    protected void onDestroyView(View view) {
        mapView.onDestroy();
        super.onDestroyView(view);
    }

    @Override
    public void onRefuse() {
        permissionHelper.dismiss();
        // Refusing the rationale closes this screen.
        getRouter().popCurrentController();
    }

    @Override
    public void onAccept() {
        // Uses the same request code as onAttach, so the grant is handled in
        // onRequestPermissionsResult.
        requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 2301);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted in the system prompt that onAttach opened: the lookup it started can run now.
        if (requestCode == 2301 && grantResults.length == 1 && grantResults[0] == PERMISSION_GRANTED) {
            locationTracker.startUpdates();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        locationTracker.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void setPermissionDialogListeners(View.OnClickListener acceptListener, DialogInterface.OnClickListener hideListener) { }

    @Override
    public void setDialogListeners(View.OnClickListener acceptListener, DialogInterface.OnClickListener hideListener) { }

    @Override
    public void setSettingsListeners(View.OnClickListener acceptListener, DialogInterface.OnClickListener hideListener) { }

    @Override
    public void onResolutionRequired() {
        // Registers for activity results under this code before resolving settings, so the outcome
        // reaches onActivityResult and from there the tracker.
        registerForActivityResult(381);
        locationTracker.resolveLocationSettings();
    }

    @Override
    public void onLocationUnavailable() { }

    @Override
    public void onLocationReceived(Location location) {
        if(googleMap!=null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
        }

        // Stops after the first fix, so one lookup sends one places request.
        locationTracker.stopUpdates();

        Map<String, String> queryOptions = new HashMap<>();
        // near is "latitude,longitude"; for example, 52.52 and 13.40 give "52.52,13.4".
        queryOptions.put("near", location.getLatitude()+","+location.getLongitude());
        queryOptions.put("max_distance", "0.25");
        // The response goes to placesCallback, which fills items or calls handleError.
        ApiClient.getService().getPlaces(getAuthHeader(), queryOptions).enqueue(placesCallback);
    }

    @Override
    public void onLocationStatus(LocationProvider.LocationStatus status, String message) { }

    private retrofit2.Callback<Envelop<Place>> placesCallback = new NearbyPlacesCallback(this);

    protected void handleError(ApiError apiError) {
        // A 401 ends the session through logout(true); any other code only shows the message.
        if(apiError.code==401) {
            logout(true);
        } else {
            showError(apiError.message);
        }
    }

    protected void logout(boolean sessionExpired) {
        showError(sessionExpired ? "Your session has expired" : "You've logged out");
        // Clears the stored session, then makes a new LoginController the only controller on the
        // back stack.
        Treasure.get(getActivity(), SessionStorage.class).clear();
        getRouter().setRoot(RouterTransaction.with(new LoginController()));
    }

    public void hideLoadingGroup() {
        // Acts only when the loading group is bound and on screen; the runnable is posted on
        // groupAv to run 800 ms later.
        if(groupAv!=null && groupAv.isShown()) {
            groupAv.postDelayed(new HideGroupAvRunnable(this), 800L);
        }
    }

    protected String getAuthHeader() {
        SessionStorage sessionStorage = Treasure.get(getActivity(), SessionStorage.class);
        // The stored company ID, email and secret key go into the value passed as getPlaces'
        // first argument.
        String authorization = ApiClient.userAuthorization(sessionStorage.getCompanyId(),
                            sessionStorage.getEmail(), sessionStorage.getSecretKey());
        return authorization;
    }

    @Override
    public void onPlaceSelected(Place place) {
        showPlaceDetail(place);
    }

    void showPlaceDetail(Place place) {
        // Stored first, so restoreView can show the same place again once the map is ready or the
        // view is recreated.
        selectedPlace = place;

        if(tvPlaceName != null) tvPlaceName.setText(place.name);
        if(tvPlaceAddress!=null) tvPlaceAddress.setText(place.address);
        if(groupList!=null) groupList.setVisibility(View.GONE);
        if(groupDetail!=null) groupDetail.setVisibility(View.VISIBLE);

        // Places without both coordinates show their detail but get no marker.
        if(place.latitude!=null && place.longitude!=null) {
            LatLng position = new LatLng(place.latitude, place.longitude);
            showMarker(position, place.name);
        }
    }

    public void showLocationForm() {
        Location location = locationTracker.getLastLocation();
        // No fix yet (still locating, or no permission): there is no location to add a place at.
        if (location == null) {
            showError("Gagal mendapatkan lokasi.");
            return;
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        String markerTitle = "Tambah lokasi";

        // Marks where the new place will be added; onProceedCreatePlace reads the last location
        // again when it builds the place.
        showMarker(latLng, markerTitle);

        if(groupDetail!=null) groupDetail.setVisibility(View.GONE);
        if(groupList!=null) groupList.setVisibility(View.GONE);
        if(layoutCreate!=null) layoutCreate.setVisibility(View.VISIBLE);
    }

    public void hideLocationForm() {
        // Removes the form's marker and returns to the list panel.
        if(marker!=null) marker.remove();

        if(layoutCreate!=null) layoutCreate.setVisibility(View.GONE);
        if(groupDetail!=null) groupDetail.setVisibility(View.GONE);
        if(groupList!=null) groupList.setVisibility(View.VISIBLE);
    }

    /**
     * Needs googleMap, which is set only in onMapReady. There is one marker field, and it is
     * replaced on each call. Before the map is ready nothing is drawn; onMapReady's restoreView
     * then shows the selected place.
     */
    private void showMarker(LatLng latLng, String markerTitle) {
        if(googleMap==null) return;
        if(marker!=null) marker.remove();

        MarkerOptions markerOption = new MarkerOptions()
                                        .title(markerTitle)
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_marker));
        marker = googleMap.addMarker(markerOption);

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    public void onClearSelectedPlace() {
        // With selectedPlace null, restoreView and onAttach treat the screen as showing the list.
        selectedPlace = null;

        groupDetail.setVisibility(View.GONE);
        groupList.setVisibility(View.VISIBLE);

        if(marker!=null) marker.remove();
        if(googleMap!=null) {
            // Recenters on the last known location at zoom 18, the same zoom used in showMarker
            // and onLocationReceived.
            Location location = locationTracker.getLastLocation();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
        }
    }

    public void onProceedSelectedPlace() {
        // There is nothing to return until a place is selected.
        if(selectedPlace==null) return;

        Controller target = getTargetController();
        if(target!=null) {
            ((PlaceSelectionListener)target).onPlaceSelected(selectedPlace, locationTracker.getLastLocation());
            // Pops this controller after notifying the target, so the target is shown again with
            // the result.
            getRouter().popController(this);
        } else {
            showError("No target controller");
        }
    }

    public void onProceedCreatePlace() {
        boolean incomplete = false;
        // Both fields are checked before returning, so each empty one gets its own error.
        if(TextUtils.isEmpty(tilPlaceName.getEditText().getText())) {
            tilPlaceName.setError("Nama lokasi harus diisi");
            incomplete = true;
        } else {
            tilPlaceName.setError(null);
            tilPlaceName.setErrorEnabled(false);
        }
        if(TextUtils.isEmpty(tilPlaceAddress.getEditText().getText())) {
            tilPlaceAddress.setError("Alamat lokasi harus diisi");
            incomplete = true;
        } else {
            tilPlaceAddress.setError(null);
            tilPlaceAddress.setErrorEnabled(false);
        }

        if (incomplete) {
            showError("Data lokasi baru belum lengkap");
            return;
        }

        Controller target = getTargetController();
        if(target!=null) {
            Location location = locationTracker.getLastLocation();
            String placeName = tilPlaceName!=null ? tilPlaceName.getEditText().getText().toString() : "undefined";
            String placeAddress = tilPlaceAddress!=null ? tilPlaceAddress.getEditText().getText().toString() : "undefined";

            // A random UUID string is the first constructor argument. The coordinates come from
            // the same last location that is passed to the listener.
            Place place = new Place(UUID.randomUUID().toString(), null,
                    placeName, placeAddress,
                    location.getLatitude(), location.getLongitude(), null);
            ((PlaceSelectionListener)target).onPlaceSelected(place, location);
            getRouter().popController(this);
        } else {
            showError("No target controller");
        }
    }

    /**
     * Implemented by the target controller; it receives the chosen or new place together with the
     * tracker's last location.
     */
    public interface PlaceSelectionListener {
        void onPlaceSelected(Place place, Location location);
    }


    protected void restoreView() {
        // Shows the detail of a kept selection; otherwise only the list group is made visible.
        if (selectedPlace != null) {
            showPlaceDetail(selectedPlace);
        } else {
            if(groupList!=null) groupList.setVisibility(View.VISIBLE);
        }
    }

    protected void showMessage(String message, int duration) {
        // The activity must implement MessageListener; null or empty messages are dropped.
        MessageListener listener = (MessageListener)getActivity();
        if(listener != null && message!=null && message.length()>0) {
            listener.showMessage(message, duration);
        }
    }

    protected void showError(String message) {
        showMessage(message, 0);
    }
}
