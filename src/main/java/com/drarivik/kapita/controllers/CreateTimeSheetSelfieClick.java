package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that starts the selfie camera through the controller each time the view is
 * clicked.
 */
class CreateTimeSheetSelfieClick extends b_2 {
    final CreateTimeSheetController_ViewBinding binding;
    final CreateTimeSheetController controller;

    CreateTimeSheetSelfieClick(CreateTimeSheetController_ViewBinding binding, CreateTimeSheetController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.startSelfieCamera();
    }
}
