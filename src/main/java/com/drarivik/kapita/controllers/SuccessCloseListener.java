package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Sends a click on the close button to SuccessController.onCLose.
 */
class SuccessCloseListener extends b_2 {
  final SuccessController_ViewBinding binding;

  final SuccessController target;

  SuccessCloseListener(SuccessController_ViewBinding binding, SuccessController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.onCLose();
  }
}
