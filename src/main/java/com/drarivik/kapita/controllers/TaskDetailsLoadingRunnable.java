/*
 * Swaps the loading indicator for the content: hides TaskDetailsController's avLoading and shows
 * its llContent through ViewUtils.setVisibility, which takes the visibility first and the view
 * second.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.ui.ViewUtils;

class TaskDetailsLoadingRunnable implements Runnable {
  final TaskDetailsController taskDetailsController;

  TaskDetailsLoadingRunnable(TaskDetailsController taskDetailsController) {
    this.taskDetailsController = taskDetailsController;
  }

  @Override
  public void run() {
    ViewUtils.setVisibility(View.GONE, taskDetailsController.avLoading);
    ViewUtils.setVisibility(View.VISIBLE, taskDetailsController.llContent);
  }
}
