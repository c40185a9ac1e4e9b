/*
 * Dialog button handler that only dismisses the dialog; the task details controller it holds is
 * not used in onClick.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
  final TaskDetailsController controller;

  DismissDialogListener2(TaskDetailsController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
