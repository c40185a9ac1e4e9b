/*
 * Forwards a debounced click from the photo result screen to the controller's gotoForm; the stored
 * binding is not read by doClick.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class GotoFormClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PhotoResultController controller;

  final PhotoResultController_ViewBinding binding;

  GotoFormClickListener(PhotoResultController_ViewBinding binding,
      PhotoResultController controller) {
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void doClick(View view) {
    this.controller.gotoForm();
  }
}
