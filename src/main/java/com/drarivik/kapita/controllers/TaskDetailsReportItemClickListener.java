/*
 * Handles taps in the task details list. A TaskReportItem pushes a TaskReportViewerController for
 * that item's report onto the task controller's router and returns true, marking the click as
 * handled.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.TaskReportItem;
import com.drarivik.kapita.api.model.TaskReport;
import com.bluelinelabs.conductor.RouterTransaction;

class TaskDetailsReportItemClickListener implements com.mikepenz.fastadapter.listeners.OnClickListener {
  final TaskDetailsController taskDetailsController;

  TaskDetailsReportItemClickListener(TaskDetailsController taskDetailsController) {
    this.taskDetailsController = taskDetailsController;
  }

  @Override
  public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
    if (item instanceof TaskReportItem) {
      TaskReport taskReport = ((TaskReportItem) item).report;

      taskDetailsController.getRouter().pushController(
          RouterTransaction.with(
              new TaskReportViewerController(taskReport)
          )
      );

      return true;
    }

    // Items of any other type return false, so the click is reported as not handled.
    return false;
  }
}
