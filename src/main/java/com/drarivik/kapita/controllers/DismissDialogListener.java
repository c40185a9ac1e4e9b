/*
 * Dismisses the dialog whose button was pressed, ignoring which button it was; the
 * TaskDetailsController passed in is only kept in a final field.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TaskDetailsController taskController;

    DismissDialogListener(TaskDetailsController taskController) {
        this.taskController = taskController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
