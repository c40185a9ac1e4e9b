package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.LinkItem;
import com.drarivik.kapita.adapter.items.PlaceItem;
import com.bluelinelabs.conductor.RouterTransaction;

class NearbyPlacesItemClickListener implements c.e.a.e.h_2 {
  final NearbyPlacesController nearbyPlacesController;

  NearbyPlacesItemClickListener(NearbyPlacesController nearbyPlacesController) {
    this.nearbyPlacesController = nearbyPlacesController;
  }

  @Override
  public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
    // A LinkItem opens GPlacesController, which is handed this controller.
    if (item instanceof LinkItem) {
      nearbyPlacesController.getRouter().a(
          RouterTransaction.with(new GPlacesController(nearbyPlacesController)));
      return true;
    }

    // Any item that is not a LinkItem must be a PlaceItem, or this cast throws ClassCastException.
    PlaceItem placeItem = (PlaceItem) item;
    nearbyPlacesController.showPlaceDetail(placeItem.place);
    return true;
  }
}
