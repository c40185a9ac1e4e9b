package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that opens the report type dialog; ReportFormTypeDialogClickListener applies the
 * choice.
 */
class ReportFormReportTypeClick extends b_2 {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormReportTypeClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.showReportTypeDialog();
    }
}
