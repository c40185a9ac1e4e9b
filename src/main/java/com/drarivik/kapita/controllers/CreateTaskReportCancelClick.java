package com.drarivik.kapita.controllers;

import android.view.View;

class CreateTaskReportCancelClick extends butterknife.a.b_2 {
    final CreateTaskReportController controller;
    final CreateTaskReportController_ViewBinding binding;

    CreateTaskReportCancelClick(CreateTaskReportController_ViewBinding createTaskReportController_ViewBinding, CreateTaskReportController createTaskReportController) {
        this.binding = createTaskReportController_ViewBinding;
        this.controller = createTaskReportController;
    }

    @Override
    public void a(View view) {
        // Each click calls onCancel on the controller. This handler itself closes nothing and
        // shows no dialog.
        this.controller.onCancel();
    }
}
