package com.drarivik.kapita.controllers;

class SelfieFrameMapper implements e.e.a.b_2<Iterable<d.b.k.f_2>, d.b.k.f_2> {
    final SelfieCameraController controller;

    SelfieFrameMapper(SelfieCameraController controller) {
        this.controller = controller;
    }

    /**
     * Passes a fixed 5.0F together with the options straight to the camera controller.
     */
    @Override
    public d.b.k.f_2 a(Iterable<d.b.k.f_2> options) {
        return SelfieCameraController.access$100(this.controller, 5.0F, options);
    }
}
