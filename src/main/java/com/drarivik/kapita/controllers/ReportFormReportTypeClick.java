/*
 * Sends a click on the report-type control to showReportTypeDialog. Debouncing stops a quick
 * double tap from opening the dialog twice.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportFormReportTypeClick extends DebouncingOnClickListener {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormReportTypeClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.showReportTypeDialog();
    }
}
