/*
 * Forwards a view click to onProceedSelectedPlace on the NearbyPlacesController it was built with;
 * ButterKnife's debouncing base class filters rapid repeat clicks first, and the binding object is
 * only stored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class ProceedButtonListener extends butterknife.internal.DebouncingOnClickListener {
  final NearbyPlacesController_ViewBinding binding;

  final NearbyPlacesController target;

  ProceedButtonListener(NearbyPlacesController_ViewBinding binding,
      NearbyPlacesController caller) {
    this.binding = binding;
    target = caller;
  }

  @Override
  public void doClick(View view) {
    target.onProceedSelectedPlace();
  }
}
