package com.drarivik.kapita.controllers;

import android.view.View;

/**
 * Click handler created by the NearbyPlaces binding. Each click calls showLocationForm.
 */
class ShowLocationFormClickListener extends butterknife.a.b_2 {
  final NearbyPlacesController controller;

  final NearbyPlacesController_ViewBinding binding;

  ShowLocationFormClickListener(NearbyPlacesController_ViewBinding binding,
      NearbyPlacesController controller) {
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void a(View view) {
    this.controller.showLocationForm();
  }
}
