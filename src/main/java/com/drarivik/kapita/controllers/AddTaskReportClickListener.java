/*
 * Forwards a debounced click from the task details screen to the controller's onAddTaskReport; the
 * binding passed in is stored but not read by doClick.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class AddTaskReportClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TaskDetailsController controller;

  final TaskDetailsController_ViewBinding binding;

  AddTaskReportClickListener(TaskDetailsController_ViewBinding binding,
      TaskDetailsController controller) {
    this.binding = binding;
    this.controller = controller;
  }

  @Override
  public void doClick(View view) {
    this.controller.onAddTaskReport();
  }
}
