/*
 * Forwards a debounced click from the attendance detail screen to the controller's viewImageIn;
 * the stored binding is not read by doClick.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class ViewImageClickListener extends butterknife.internal.DebouncingOnClickListener {
  final AttendanceDetailController controller;

  final AttendanceDetailController_ViewBinding binding;

  ViewImageClickListener(AttendanceDetailController_ViewBinding binding,
      AttendanceDetailController controller) {
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void doClick(View view) {
    this.controller.viewImageIn();
  }
}
