/*
 * Handles a tap on a place row in the places list by passing that place back to the target
 * controller and then closing the list screen. The return value is true only when a target
 * controller exists and receives the place.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.PlaceItem;
import com.drarivik.kapita.api.model.Place;
import com.bluelinelabs.conductor.Controller;

import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

class GPlacesItemClickListener implements OnClickListener {
    final GPlacesController controller;

    GPlacesItemClickListener(GPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onClick(View view, IAdapter adapter, IItem item, int position) {
        // The target controller must implement GPlacesController.PlaceSelectionListener; otherwise
        // the cast below throws ClassCastException.
        Controller target = controller.getTargetController();
        boolean result = false;
        if (target != null) {
            // The place is read from the adapter at position and sent before popController(controller)
            // runs.
            Place place = ((PlaceItem)adapter.getAdapterItem(position)).place;
            ((GPlacesController.PlaceSelectionListener)target).onPlaceSelected(place);
            // Pops this specific controller rather than whatever is on top, so the list screen is
            // removed even if another controller sits above it.
            controller.getRouter().popController(controller);
            result = true;
        } else {
            // With no target, the tap only shows a toast, the list stays open and false is
            // returned.
            controller.showToast("No target controller");
        }
        return result;
    }

}
