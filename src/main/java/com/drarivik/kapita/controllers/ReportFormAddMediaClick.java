package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on the add-media control to the report form's onAddMedia. Debouncing drops repeat
 * clicks that come before the listener re-enables.
 */
class ReportFormAddMediaClick extends DebouncingOnClickListener {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormAddMediaClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.onAddMedia();
    }
}
