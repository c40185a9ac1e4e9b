package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class CreateTaskReportCancelListener implements DialogInterface.OnClickListener {
    final CreateTaskReportController controller;

    CreateTaskReportCancelListener(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Unlike the dismiss listener, this button also pops the current controller.
        this.controller.getRouter().popCurrentController();
    }
}
