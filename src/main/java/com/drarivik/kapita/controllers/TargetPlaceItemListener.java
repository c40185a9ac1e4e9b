package com.drarivik.kapita.controllers;

import android.view.View;

/**
 * Item click handler for TargetPlaceController.
 */
class TargetPlaceItemListener implements c.e.a.e.h_2 {
    final TargetPlaceController controller;

    TargetPlaceItemListener(TargetPlaceController controller) {
        this.controller = controller;
    }

    @Override
    public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
        // Reports the click as handled only when q() is non-null; otherwise returns false.
        if (controller.q() != null) {
            controller.p().a(controller);
            return true;
        }
        return false;
    }
}
