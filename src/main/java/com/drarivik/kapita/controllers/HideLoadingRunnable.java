/*
 * Swaps the task history loading animation for the list, reaching the views through the refresh
 * callback's controller; 8 and 0 are Android's View.GONE and View.VISIBLE.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.ui.ViewUtils;

class HideLoadingRunnable implements java.lang.Runnable {
  final TaskHistoryRefreshCallback owner;

  HideLoadingRunnable(TaskHistoryRefreshCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ViewUtils.setVisibility(8, this.owner.controller.avLoading);
    ViewUtils.setVisibility(0, this.owner.controller.recyclerView);
  }
}
