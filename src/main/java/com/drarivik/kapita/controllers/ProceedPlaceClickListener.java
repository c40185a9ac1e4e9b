/*
 * Forwards a debounced click to the controller's onProceedCreatePlace and ignores the clicked
 * view; it also keeps the view binding it was created with next to the controller.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProceedPlaceClickListener extends DebouncingOnClickListener {
  final NearbyPlacesController_ViewBinding binding;
  final NearbyPlacesController controller;

  ProceedPlaceClickListener(NearbyPlacesController_ViewBinding binding,
      NearbyPlacesController controller) {
    super();
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void doClick(View p) {
    controller.onProceedCreatePlace();
  }
}
