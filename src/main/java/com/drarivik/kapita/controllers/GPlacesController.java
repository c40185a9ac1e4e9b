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

/**
 * Lists nearby places from the Places SDK once fine location is granted, with permission prompts
 * driven through PermissionDialog callbacks.
 */
public class GPlacesController extends BaseController implements PermissionDialog.ActionListener {
    static final String TAG = "GPlacesController";

    /**
     * Must match the code checked in onRequestPermissionsResult, or results are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2301;

    String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private PlacesClient placesClient;
    c.e.a.a.a_2<PlaceItem> adapter;
    private c.e.a.e_2 adapterWrapper;
    private PermissionDialog permissionHelper;

    RecyclerView recyclerView;

    @SuppressWarnings("unused")
    public GPlacesController() {
        super();
    }

    /**
     * The bound forces the target to also implement PlaceSelectionListener, so it can receive the
     * chosen place.
     */
    public <T extends com.bluelinelabs.conductor.j & PlaceSelectionListener> GPlacesController(final T target) {
        b(target);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.controller_gplaces, container, false);
    }

    @Override
    protected void b(final View view) {
        super.b(view);
        requestCurrentPlace();
    }

    @Override
    protected void onViewBound(final View view) {
        super.onViewBound(view);

        permissionHelper = new PermissionDialog(f());
        permissionHelper.setListener(this);
        permissionHelper.setImage(b.g.a.a_2.c(f(), R.drawable.location_permission));
        permissionHelper.setRationaleText("<strong>Location access required to find nearby places.</strong>");
        permissionHelper.setSettingsText("<strong>Location access required to find nearby places.</strong><br>Enable this permission in Settings.");

        // The adapter is built only once, so its items and click listener survive a recreated
        // view; the layout manager, divider and adapter are reattached every time.
        if(adapter == null) {
            adapter = new c.e.a.a.a_2<>();
            adapterWrapper = c.e.a.e_2.a(adapter);
            adapterWrapper.a(new GPlacesItemClickListener(this));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(f()));
        recyclerView.a(new androidx.recyclerview.widget.o(f(), 1));
        recyclerView.setAdapter(adapterWrapper);

        // Places must be initialized before a client is created.
        Places.initialize(g(), o().getString(R.string.google_maps_key));
        placesClient = Places.createClient(f());
    }

    private void requestCurrentPlace() {
        // With permission already granted, any open permission dialog is closed before querying.
        if (b.g.a.a_2.a(f(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permissionHelper.dismiss();

            // Only id, name, address and coordinates are requested for each place.
            final FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)).build();
            final c.d.a.a.h.k<FindCurrentPlaceResponse> responseTask = placesClient.findCurrentPlace(request);

            responseTask.a(new GPlacesSuccessListener(this));
            responseTask.a(new GPlacesFailureListener(this));
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // When e(...) is true the dialog content is updated instead of asking the system directly.
        if (e(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionHelper.updateContent(false);
        } else{
            a(this.locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onAccept() {
        a(this.locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRefuse() {
        permissionHelper.dismiss();
        p().n();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Counts as granted only with exactly one granted result; an empty array from a
            // cancelled request falls through to the other branches.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.dismiss();
            } else if(e(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionHelper.updateContent(false);
            } else {
                permissionHelper.updateContent(true);
            }
        }
    }

    @FunctionalInterface
    public interface PlaceSelectionListener {
        void onPlaceSelected(final com.drarivik.kapita.api.model.Place place);
    }
}
