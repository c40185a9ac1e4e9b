/*
 * Forwards a debounced click on the bound view to CreateTaskReportController.submitTaskReport().
 * ButterKnife's base class filters repeated taps before doClick runs, and the clicked view is
 * ignored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class CreateTaskReportSubmitClick extends butterknife.internal.DebouncingOnClickListener {
    final CreateTaskReportController controller;
    final CreateTaskReportController_ViewBinding binding;

    CreateTaskReportSubmitClick(CreateTaskReportController_ViewBinding createTaskReportController_ViewBinding, CreateTaskReportController createTaskReportController) {
        this.binding = createTaskReportController_ViewBinding;
        this.controller = createTaskReportController;
    }

    @Override
    public void doClick(View view) {
        this.controller.submitTaskReport();
    }
}
