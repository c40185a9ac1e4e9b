/*
 * Forwards a debounced click from the nearby places screen to the controller's showLocationForm;
 * the stored binding is not read by doClick.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class ShowLocationFormClickListener extends butterknife.internal.DebouncingOnClickListener {
  final NearbyPlacesController controller;

  final NearbyPlacesController_ViewBinding binding;

  ShowLocationFormClickListener(NearbyPlacesController_ViewBinding binding,
      NearbyPlacesController controller) {
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void doClick(View view) {
    this.controller.showLocationForm();
  }
}
