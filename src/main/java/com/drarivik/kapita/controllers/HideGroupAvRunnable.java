/*
 * Hides the NearbyPlacesController's groupAv group by setting it to GONE, so it takes no layout
 * space rather than just turning invisible.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class HideGroupAvRunnable implements Runnable {
  final NearbyPlacesController nearbyPlacesController;

  HideGroupAvRunnable(NearbyPlacesController nearbyPlacesController) {
    this.nearbyPlacesController = nearbyPlacesController;
  }

  @Override
  public void run() {
    nearbyPlacesController.groupAv.setVisibility(View.GONE);
  }
}
