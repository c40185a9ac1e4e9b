/*
 * Debounced click handler created by HomeController_ViewBinding that forwards a tap to
 * HomeController.onClockIn, with the debouncing base class dropping rapid repeat taps.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class ClockInClickListener extends butterknife.internal.DebouncingOnClickListener {
    final HomeController_ViewBinding binding;
    final HomeController controller;

    ClockInClickListener(final HomeController_ViewBinding binding, final HomeController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(final View view) {
        controller.onClockIn();
    }
}
