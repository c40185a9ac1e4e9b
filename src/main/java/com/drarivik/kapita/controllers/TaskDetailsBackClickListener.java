/*
 * Click listener that pops the current controller off the TaskDetailsController's router, so a tap
 * acts as back navigation from task details.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class TaskDetailsBackClickListener implements View.OnClickListener {
  final TaskDetailsController taskDetailsController;

  TaskDetailsBackClickListener(TaskDetailsController taskDetailsController) {
    this.taskDetailsController = taskDetailsController;
  }


  @Override
  public void onClick(View v) {
    taskDetailsController.getRouter().popCurrentController();
  }
}
