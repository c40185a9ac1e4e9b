package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Sends a click on the back-to-work button to HomeController.backToWork.
 */
class BackToWorkClickListener extends b_2 {
  final HomeController_ViewBinding binding;

  final HomeController target;

  BackToWorkClickListener(HomeController_ViewBinding binding, HomeController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.backToWork();
  }
}
