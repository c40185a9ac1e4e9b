/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the held controller and
 * the button index are not read.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class RecordAttendanceDismissListener implements DialogInterface.OnClickListener {
    final RecordAttendanceController controller;

    RecordAttendanceDismissListener(RecordAttendanceController recordAttendanceController) {
        this.controller = recordAttendanceController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
