/*
 * Lists places near the device from the Google Places API in a RecyclerView once fine location
 * permission is granted. onViewBound builds the permission dialog, the list adapter and the
 * PlacesClient, and requestCurrentPlace relies on those being set. onAttach then calls
 * requestCurrentPlace, which either queries the current place or starts the permission flow.
 * Permission results and the dialog's accept and refuse callbacks loop back into that query or
 * close the screen. Query results go to GPlacesSuccessListener and GPlacesFailureListener, and row
 * taps go to GPlacesItemClickListener.
 */
package com.drarivik.kapita.controllers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.PermissionDialog;
import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.PlaceItem;
import com.drarivik.kapita.controllers.base.BaseController;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;

public class GPlacesController extends BaseController implements PermissionDialog.ActionListener {
    static final String TAG = "GPlacesController";

    /**
     * Identifies this controller's location request in onRequestPermissionsResult, where results
     * with any other code are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2301;

    String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private PlacesClient placesClient;
    com.mikepenz.fastadapter.adapters.ItemAdapter<PlaceItem> adapter;
    private com.mikepenz.fastadapter.FastAdapter adapterWrapper;
    private PermissionDialog permissionHelper;

    RecyclerView recyclerView;

    @SuppressWarnings("unused")
    public GPlacesController() {
        super();
    }

    /**
     * The type bound makes sure the target controller can receive onPlaceSelected.
     */
    public <T extends com.bluelinelabs.conductor.Controller & PlaceSelectionListener> GPlacesController(final T target) {
        setTargetController(target);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.controller_gplaces, container, false);
    }

    @Override
    protected void onAttach(final View view) {
        super.onAttach(view);
        // This runs on every attach, so coming back to this screen checks the permission again and
        // repeats the lookup.
        requestCurrentPlace();
    }

    @Override
    protected void onViewBound(final View view) {
        super.onViewBound(view);

        permissionHelper = new PermissionDialog(getActivity());
        permissionHelper.setListener(this);
        permissionHelper.setImage(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.location_permission));
        permissionHelper.setRationaleText("<strong>Location access required to find nearby places.</strong>");
        permissionHelper.setSettingsText("<strong>Location access required to find nearby places.</strong><br>Enable this permission in Settings.");

        // The adapter outlives view recreation, so it is built once and reattached to each new
        // RecyclerView, and the click listener is registered only on that first build.
        if(adapter == null) {
            adapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            adapterWrapper = com.mikepenz.fastadapter.FastAdapter.with(adapter);
            adapterWrapper.withOnClickListener(new GPlacesItemClickListener(this));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapterWrapper);

        // Places is initialised with the key from string resources before the client is created.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));
        placesClient = Places.createClient(getActivity());
    }

    private void requestCurrentPlace() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With permission granted, any visible permission dialog is closed before the query
            // starts.
            permissionHelper.dismiss();

            // Each likely place comes back with only its ID, name, address and coordinates.
            final FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)).build();
            final com.google.android.gms.tasks.Task<FindCurrentPlaceResponse> responseTask = placesClient.findCurrentPlace(request);

            // The query is asynchronous, and its outcome arrives later through these listeners
            // rather than as a return value.
            responseTask.addOnSuccessListener(new GPlacesSuccessListener(this));
            responseTask.addOnFailureListener(new GPlacesFailureListener(this));
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // When a rationale is due the dialog content is updated instead of asking the system directly.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionHelper.updateContent(false);
        } else{
            // When no rationale is due, the system prompt is shown directly, and its outcome comes
            // back through onRequestPermissionsResult.
            requestPermissions(this.locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onAccept() {
        // Accepting the dialog asks the system again with the same request code.
        requestPermissions(this.locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRefuse() {
        permissionHelper.dismiss();
        // Refusing closes the dialog and removes this screen from the router.
        getRouter().popCurrentController();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // One permission is requested, so success means exactly one granted result. An empty
            // array from an interrupted request falls through to the branches below.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.dismiss();
                requestCurrentPlace();
            } else if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The false flag is the rationale state used in requestLocationPermission. The
                // true flag is used when a denial leaves no rationale due, matching the Settings
                // text set in onViewBound.
                permissionHelper.updateContent(false);
            } else {
                permissionHelper.updateContent(true);
            }
        }
    }

    /**
     * Implemented by the controller that opens this screen, so it can receive the place the user
     * picks.
     */
    @FunctionalInterface
    public interface PlaceSelectionListener {
        void onPlaceSelected(final com.drarivik.kapita.api.model.Place place);
    }
}
