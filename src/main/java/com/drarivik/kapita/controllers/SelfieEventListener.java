/*
 * When a Fotoapparat photo result completes, this ignores the result and opens the controller's
 * photo at photoPath.
 */
package com.drarivik.kapita.controllers;

class SelfieEventListener implements io.fotoapparat.result.WhenDoneListener {
    final SelfieCameraController controller;

    SelfieEventListener(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public void whenDone(final Object result) {
        controller.openPhotoResult(controller.photoPath);
    }
}
