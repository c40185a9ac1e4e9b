package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class CreateTaskReportCancelListener implements DialogInterface.OnClickListener {
    final CreateTaskReportController controller;

    CreateTaskReportCancelListener(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Unlike the dismiss listener, this button also calls p().n() on the controller.
        this.controller.p().n();
    }
}
