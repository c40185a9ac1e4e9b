/*
 * Converts a current-place response from the Google Places API into PlaceItem rows and applies
 * them to the controller's adapter. The loop maps each PlaceLikelihood, in response order, to an
 * app Place. A FastAdapterDiffUtil diff then updates only the rows that changed.
 */
package com.drarivik.kapita.controllers;

import androidx.recyclerview.widget.DiffUtil;

import com.drarivik.kapita.adapter.items.PlaceItem;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.OnSuccessListener;
import com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil;

class GPlacesSuccessListener implements OnSuccessListener<FindCurrentPlaceResponse> {
    final GPlacesController controller;

    GPlacesSuccessListener(GPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(FindCurrentPlaceResponse findCurrentPlaceResponse) {
        // A raw List is used so that it can be passed where FastAdapterDiffUtil expects the
        // adapter's item type.
        List items = new ArrayList<>();

        for (PlaceLikelihood likelihood : findCurrentPlaceResponse.getPlaceLikelihoods()) {
            PlaceItem item = new PlaceItem();
            Place googlePlace = likelihood.getPlace();
            // The Google place ID fills both of the first two constructor arguments and the last
            // is null. getLatLng() is read directly, so every returned place must carry
            // coordinates.
            item.place = new com.drarivik.kapita.api.model.Place(googlePlace.getId(), googlePlace.getId(), googlePlace.getName(), googlePlace.getAddress(), googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude, null);
            items.add(item);
        }
        // The full item list is built before either FastAdapterDiffUtil call, and both calls use
        // controller.adapter.
        DiffUtil.DiffResult diffResult = FastAdapterDiffUtil.calculateDiff(controller.adapter, items);
        // Applying the precomputed diff replaces the adapter's items with the new list and
        // notifies only the changed rows.
        FastAdapterDiffUtil.set(controller.adapter, diffResult);
    }
}
