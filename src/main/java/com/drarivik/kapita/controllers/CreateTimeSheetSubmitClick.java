package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that submits the time sheet through the controller on every click.
 */
class CreateTimeSheetSubmitClick extends b_2 {
    final CreateTimeSheetController_ViewBinding binding;
    final CreateTimeSheetController controller;

    CreateTimeSheetSubmitClick(CreateTimeSheetController_ViewBinding binding, CreateTimeSheetController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.submitTimeSheet();
    }
}
