/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the held controller and
 * the button index are not read.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class CreateTaskReportDismissListener implements DialogInterface.OnClickListener {
    final CreateTaskReportController controller;

    CreateTaskReportDismissListener(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
