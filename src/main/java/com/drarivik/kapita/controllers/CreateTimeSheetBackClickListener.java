/*
 * Handles a back click on the time-sheet screen by popping whichever controller is currently on
 * top of the controller's router.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class CreateTimeSheetBackClickListener implements View.OnClickListener {
    final CreateTimeSheetController controller;

    CreateTimeSheetBackClickListener(CreateTimeSheetController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.getRouter().popCurrentController();
    }
}
