package com.drarivik.kapita.controllers;

import android.view.View;

class TakePictureClickListener extends butterknife.a.b_2 {
    final SelfieCameraController_ViewBinding binding;
    final SelfieCameraController controller;

    TakePictureClickListener(final SelfieCameraController_ViewBinding binding, final SelfieCameraController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    /**
     * Forwards straight to the controller's takePicture; the clicked view and the binding are not
     * used.
     */
    @Override
    public void a(final View view) {
        controller.takePicture();
    }
}
