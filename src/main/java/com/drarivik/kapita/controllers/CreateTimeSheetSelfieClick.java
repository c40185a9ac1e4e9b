/*
 * Turns a click on the selfie control into a call to the controller's startSelfieCamera. Being a
 * DebouncingOnClickListener, it drops repeat clicks that arrive before the listener re-enables, so
 * a quick double tap opens the camera once.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateTimeSheetSelfieClick extends DebouncingOnClickListener {
    /**
     * Stored alongside the controller; doClick only uses the controller.
     */
    final CreateTimeSheetController_ViewBinding binding;
    final CreateTimeSheetController controller;

    CreateTimeSheetSelfieClick(CreateTimeSheetController_ViewBinding binding, CreateTimeSheetController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.startSelfieCamera();
    }
}
