package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class RecordTimeNavigateBackListener implements DialogInterface.OnClickListener {
    final RecordTimeController controller;

    RecordTimeNavigateBackListener(RecordTimeController recordTimeController) {
        this.controller = recordTimeController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Calls getRouter().popToRoot() on the controller. The dialog is not dismissed explicitly here.
        this.controller.getRouter().popToRoot();
    }
}
