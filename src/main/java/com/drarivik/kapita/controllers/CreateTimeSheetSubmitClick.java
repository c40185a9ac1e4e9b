/*
 * Turns a click on the submit control into a call to the controller's submitTimeSheet.
 * DebouncingOnClickListener drops clicks that arrive before it re-enables, so a rapid double tap
 * triggers one submission rather than two.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateTimeSheetSubmitClick extends DebouncingOnClickListener {
    /**
     * Stored alongside the controller; doClick only uses the controller.
     */
    final CreateTimeSheetController_ViewBinding binding;
    final CreateTimeSheetController controller;

    CreateTimeSheetSubmitClick(CreateTimeSheetController_ViewBinding binding, CreateTimeSheetController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.submitTimeSheet();
    }
}
