/*
 * Click listener that pops the current controller off the NearbyPlacesController's router, so a
 * tap acts as back navigation to the previous screen.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class NearbyPlacesBackClickListener implements View.OnClickListener {
  final NearbyPlacesController nearbyPlacesController;

  NearbyPlacesBackClickListener(NearbyPlacesController nearbyPlacesController) {
    this.nearbyPlacesController = nearbyPlacesController;
  }

  @Override
  public void onClick(View v) {
    nearbyPlacesController.getRouter().popCurrentController();
  }
}
