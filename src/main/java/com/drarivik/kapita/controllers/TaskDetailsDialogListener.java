/*
 * Dialog button listener that calls TaskDetailsController.submitFinish for any button, since the
 * button index i is not checked.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class TaskDetailsDialogListener implements DialogInterface.OnClickListener {
    final TaskDetailsController controller;

    TaskDetailsDialogListener(TaskDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        controller.submitFinish();
    }
}
