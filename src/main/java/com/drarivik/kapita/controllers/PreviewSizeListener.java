/*
 * Receives Fotoapparat camera parameters and passes the preview size, in portrait order, to the
 * controller's GraphicOverlay as front-camera info.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.views.GraphicOverlay;

class PreviewSizeListener implements kotlin.jvm.functions.Function1<io.fotoapparat.parameter.camera.CameraParameters, kotlin.Unit> {
    final SelfieCameraController controller;

    PreviewSizeListener(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public kotlin.Unit invoke(final io.fotoapparat.parameter.camera.CameraParameters cameraParameters) {
        final io.fotoapparat.parameter.Resolution size = cameraParameters.getPreviewResolution();
        // The shorter side becomes the width and the longer side the height, so a 1920x1080
        // preview is reported as 1080 wide and 1920 high.
        int width = Math.min(size.width, size.height);
        int height = Math.max(size.width, size.height);

        // If the overlay is not bound when the parameters arrive, the size is dropped.
        if(controller.graphicOverlay != null) {
            controller.graphicOverlay.setCameraInfo(width, height, GraphicOverlay.CAMERA_FACING_FRONT);
        }

        return null;
    }
}
