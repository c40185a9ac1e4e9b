/*
 * Forwards a debounced click on the bound view to TaskReportViewerController.onClose().
 * ButterKnife's base class drops repeat taps before doClick runs, and the clicked view is ignored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class TaskReportViewerCloseClick extends butterknife.internal.DebouncingOnClickListener {
    final TaskReportViewerController controller;
    final TaskReportViewerController_ViewBinding binding;

    TaskReportViewerCloseClick(TaskReportViewerController_ViewBinding taskReportViewerController_ViewBinding, TaskReportViewerController taskReportViewerController) {
        this.binding = taskReportViewerController_ViewBinding;
        this.controller = taskReportViewerController;
    }

    @Override
    public void doClick(View view) {
        this.controller.onClose();
    }
}
