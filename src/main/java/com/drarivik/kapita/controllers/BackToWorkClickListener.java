/*
 * Debounced click handler for the back-to-work button; an accepted click calls
 * HomeController.backToWork, which posts the open break with an end time.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackToWorkClickListener extends DebouncingOnClickListener {
  final HomeController_ViewBinding binding;

  final HomeController target;

  BackToWorkClickListener(HomeController_ViewBinding binding, HomeController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.backToWork();
  }
}
