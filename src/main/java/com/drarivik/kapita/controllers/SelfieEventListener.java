package com.drarivik.kapita.controllers;

class SelfieEventListener implements d.b.m.n {
    final SelfieCameraController controller;

    SelfieEventListener(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public void a(final Object o) {
        // The emitted value is ignored; the stored photo path is opened instead.
        controller.openPhotoResult(controller.photoPath);
    }
}
