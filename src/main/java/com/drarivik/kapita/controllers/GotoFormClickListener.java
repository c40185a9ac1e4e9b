package com.drarivik.kapita.controllers;

import android.view.View;

/**
 * Click handler created by the PhotoResult binding. Each click calls gotoForm.
 */
class GotoFormClickListener extends butterknife.a.b_2 {
  final PhotoResultController controller;

  final PhotoResultController_ViewBinding binding;

  GotoFormClickListener(PhotoResultController_ViewBinding binding,
      PhotoResultController controller) {
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void a(View view) {
    this.controller.gotoForm();
  }
}
