/*
 * Debounced click handler created by SelfieCameraController_ViewBinding that calls takePicture on
 * its controller. The debouncing base class drops rapid repeat taps, so a fast double tap starts
 * only one capture.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class TakePictureClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SelfieCameraController_ViewBinding binding;
    final SelfieCameraController controller;

    TakePictureClickListener(final SelfieCameraController_ViewBinding binding, final SelfieCameraController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(final View view) {
        controller.takePicture();
    }
}
