package com.drarivik.kapita.controllers;

import android.view.View;

class ClockInClickListener extends butterknife.a.b_2 {
    final HomeController_ViewBinding binding;
    final HomeController controller;

    ClockInClickListener(final HomeController_ViewBinding binding, final HomeController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    /**
     * Forwards straight to the controller; the clicked view and the binding are not used.
     */
    @Override
    public void a(final View view) {
        controller.onClockIn();
    }
}
