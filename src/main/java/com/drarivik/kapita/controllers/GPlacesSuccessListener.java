package com.drarivik.kapita.controllers;

import androidx.recyclerview.widget.n;

import com.drarivik.kapita.adapter.items.PlaceItem;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;

import java.util.ArrayList;
import java.util.List;

import c.d.a.a.h.g_2;
import c.e.a.b.a.c_2;
import c.e.a.r;

/**
 * Turns the current-place likelihoods into PlaceItems and loads them into the controller's
 * adapter.
 */
class GPlacesSuccessListener implements g_2<FindCurrentPlaceResponse> {
    final GPlacesController controller;

    GPlacesSuccessListener(GPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(FindCurrentPlaceResponse findCurrentPlaceResponse) {
        List<r> items = new ArrayList<>();

        for (PlaceLikelihood likelihood : findCurrentPlaceResponse.getPlaceLikelihoods()) {
            PlaceItem item = new PlaceItem();
            Place googlePlace = likelihood.getPlace();
            // The place id fills both of the first two Place fields, and the last argument is
            // null.
            item.place = new com.drarivik.kapita.api.model.Place(googlePlace.getId(), googlePlace.getId(), googlePlace.getName(), googlePlace.getAddress(), googlePlace.getLatLng().a, googlePlace.getLatLng().b, null);
            items.add((r)item);
        }
        // The full item list is built before either c_2.a call, and both calls use
        // controller.adapter.
        n.b_2 diffResult = c_2.a(controller.adapter, items);
        c_2.a(controller.adapter, diffResult);
    }
}
