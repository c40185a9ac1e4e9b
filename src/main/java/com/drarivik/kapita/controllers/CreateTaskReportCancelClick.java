/*
 * Forwards a debounced click on the bound view to CreateTaskReportController.onCancel().
 * ButterKnife's base class decides when doClick runs, and the clicked view itself is ignored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class CreateTaskReportCancelClick extends butterknife.internal.DebouncingOnClickListener {
    final CreateTaskReportController controller;
    final CreateTaskReportController_ViewBinding binding;

    CreateTaskReportCancelClick(CreateTaskReportController_ViewBinding createTaskReportController_ViewBinding, CreateTaskReportController createTaskReportController) {
        this.binding = createTaskReportController_ViewBinding;
        this.controller = createTaskReportController;
    }

    @Override
    public void doClick(View view) {
        this.controller.onCancel();
    }
}
