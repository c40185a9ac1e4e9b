/*
 * Debounced click handler set by SuccessController_ViewBinding; each accepted click is forwarded
 * to SuccessController.onCLose, and repeat clicks are dropped before doClick.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SuccessCloseListener extends DebouncingOnClickListener {
  final SuccessController_ViewBinding binding;

  final SuccessController target;

  SuccessCloseListener(SuccessController_ViewBinding binding, SuccessController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onCLose();
  }
}
