/*
 * Gives Fotoapparat the rule for choosing a preview resolution from the sizes the camera offers.
 * It delegates to SelfieCameraController.selectPreviewSize with a fixed 5.0F as the first
 * argument.
 */
package com.drarivik.kapita.controllers;

class SelfieFrameMapper implements kotlin.jvm.functions.Function1<Iterable<io.fotoapparat.parameter.Resolution>, io.fotoapparat.parameter.Resolution> {
    final SelfieCameraController controller;

    SelfieFrameMapper(SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public io.fotoapparat.parameter.Resolution invoke(Iterable<io.fotoapparat.parameter.Resolution> options) {
        return this.controller.selectPreviewSize(5.0F, options);
    }
}
