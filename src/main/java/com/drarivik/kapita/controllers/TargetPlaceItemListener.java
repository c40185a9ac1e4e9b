/*
 * Handles a FastAdapter item click in TargetPlaceController by popping that controller from its
 * router; the clicked item and position are not read.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class TargetPlaceItemListener implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final TargetPlaceController controller;

    TargetPlaceItemListener(TargetPlaceController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
        // Reports the click as handled only when getTargetController() is non-null; otherwise returns false.
        if (controller.getTargetController() != null) {
            // Pops this specific controller rather than whatever is on top of the router.
            controller.getRouter().popController(controller);
            return true;
        }
        return false;
    }
}
