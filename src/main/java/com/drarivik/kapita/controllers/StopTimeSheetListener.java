/*
 * Dialog button listener that calls the task-details controller's stopTimeSheet, whatever dialog
 * or button index it is given.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class StopTimeSheetListener implements DialogInterface.OnClickListener {
  final TaskDetailsController controller;

  StopTimeSheetListener(TaskDetailsController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    controller.stopTimeSheet();
  }
}
