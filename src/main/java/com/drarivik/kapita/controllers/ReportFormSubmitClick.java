package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that hands form submission to the controller's onSubmit.
 */
class ReportFormSubmitClick extends b_2 {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormSubmitClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.onSubmit();
    }
}
