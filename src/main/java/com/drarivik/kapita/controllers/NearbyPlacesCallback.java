/*
 * Handles the response to the request that NearbyPlacesController enqueues with placesCallback. On
 * success it hides the loading group, wraps each returned Place in a PlaceItem and appends a
 * trailing LinkItem. It then diffs that list against the controller's items adapter. An HTTP error
 * or a network failure becomes an ApiError passed to the controller's handleError.
 */
package com.drarivik.kapita.controllers;

import androidx.recyclerview.widget.DiffUtil;

import com.drarivik.kapita.adapter.items.LinkItem;
import com.drarivik.kapita.adapter.items.PlaceItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;
import java.util.List;

class NearbyPlacesCallback implements retrofit2.Callback<Envelop<Place>> {
    final NearbyPlacesController controller;

    NearbyPlacesCallback(NearbyPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(retrofit2.Call<Envelop<Place>> call, retrofit2.Response<Envelop<Place>> response) {
        if(response.isSuccessful()) {
            controller.hideLoadingGroup();
            List<com.mikepenz.fastadapter.IItem> diffable = new ArrayList<>();
            // 204: no places in the response body
            if(response.code()!=204) {
                Envelop<Place> envelop = response.body();
                if(envelop!=null) for(Place place : envelop.data) {
                    PlaceItem item = new PlaceItem();
                    item.place = place;
                    diffable.add(item);
                }
            }
            // Added even for a 204 or a null body, so the list always has at least this row; three
            // places give four items.
            diffable.add(new LinkItem("View more places"));

            // Compares the current items with the new list and applies only the changes, so
            // unchanged rows are not rebound.
            DiffUtil.DiffResult diffResult = com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.calculateDiff(controller.items, diffable);
            com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(controller.items, diffResult);
        } else {
            controller.handleError(ApiError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Envelop<Place>> call, Throwable t) {
        controller.handleError(ApiError.fromThrowable(t));
    }
}
