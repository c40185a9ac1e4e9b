package com.drarivik.kapita.controllers;

import com.drarivik.kapita.views.GraphicOverlay;

class PreviewSizeListener implements e.e.a.b_2<d.b.k.a.a_2, e.r> {
    final SelfieCameraController controller;

    PreviewSizeListener(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public e.r a(final d.b.k.a.a_2 cameraSize) {
        final d.b.k.f_2 size = cameraSize.h();
        // The smaller side becomes the width and the larger the height, so the overlay is always
        // portrait; 1920x1080 gives 1080x1920.
        int width = Math.min(size.a, size.b);
        int height = Math.max(size.a, size.b);

        if(controller.graphicOverlay != null) {
            controller.graphicOverlay.a(width, height, 1);
        }

        return null;
    }
}
