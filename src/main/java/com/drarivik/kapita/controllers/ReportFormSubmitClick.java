/*
 * Sends a click on the report form's submit control to onSubmit. Debouncing drops repeat clicks
 * that come before the listener re-enables.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportFormSubmitClick extends DebouncingOnClickListener {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormSubmitClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.onSubmit();
    }
}
