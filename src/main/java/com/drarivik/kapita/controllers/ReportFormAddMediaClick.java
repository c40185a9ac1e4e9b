package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that starts adding media to the report form through onAddMedia.
 */
class ReportFormAddMediaClick extends b_2 {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormAddMediaClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.onAddMedia();
    }
}
