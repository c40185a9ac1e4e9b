/*
 * Handles taps in the nearby-places list. A LinkItem opens a GPlacesController on the same router
 * and passes it the NearbyPlacesController; any other item is treated as a PlaceItem, and its
 * place goes to showPlaceDetail. Both paths return true, which marks the click as handled.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.LinkItem;
import com.drarivik.kapita.adapter.items.PlaceItem;
import com.bluelinelabs.conductor.RouterTransaction;

class NearbyPlacesItemClickListener implements com.mikepenz.fastadapter.listeners.OnClickListener {
  final NearbyPlacesController nearbyPlacesController;

  NearbyPlacesItemClickListener(NearbyPlacesController nearbyPlacesController) {
    this.nearbyPlacesController = nearbyPlacesController;
  }

  @Override
  public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
    if (item instanceof LinkItem) {
      nearbyPlacesController.getRouter().pushController(
          RouterTransaction.with(new GPlacesController(nearbyPlacesController)));
      return true;
    }

    // Every item that is not a LinkItem must be a PlaceItem; any other item type reaching this
    // line throws ClassCastException.
    PlaceItem placeItem = (PlaceItem) item;
    nearbyPlacesController.showPlaceDetail(placeItem.place);
    return true;
  }
}
