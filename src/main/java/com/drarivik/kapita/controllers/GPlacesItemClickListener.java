package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.PlaceItem;
import com.drarivik.kapita.api.model.Place;
import com.bluelinelabs.conductor.j;

import c.e.a.e.h_2;
import c.e.a.f_2;
import c.e.a.r;

/**
 * Hands a tapped place back to the target controller, which must implement PlaceSelectionListener.
 */
class GPlacesItemClickListener implements h_2 {
    final GPlacesController controller;

    GPlacesItemClickListener(GPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public boolean a(View view, f_2 adapter, r item, int position) {
        PlaceItem placeItem = (PlaceItem)item;
        j target = controller.q();
        boolean result = false;
        // With no target, only a toast is shown and false is returned.
        if (target != null) {
            // The place is read from the adapter at position and sent before p().a(controller)
            // runs.
            Place place = ((PlaceItem)adapter.b(position)).place;
            ((GPlacesController.PlaceSelectionListener)target).onPlaceSelected(place);
            controller.p().a(controller);
            result = true;
        } else {
            controller.showToast("No target controller");
        }
        return result;
    }

}
