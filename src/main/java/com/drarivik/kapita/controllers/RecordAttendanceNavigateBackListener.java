package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class RecordAttendanceNavigateBackListener implements DialogInterface.OnClickListener {
    final RecordAttendanceController controller;

    RecordAttendanceNavigateBackListener(RecordAttendanceController recordAttendanceController) {
        this.controller = recordAttendanceController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This dialog button calls getRouter().popToRoot() on the controller. The dialog itself is not dismissed
        // here.
        this.controller.getRouter().popToRoot();
    }
}
