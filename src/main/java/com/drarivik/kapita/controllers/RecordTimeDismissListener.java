/*
 * Dialog button handler that only dismisses the dialog it was clicked in; neither the controller
 * nor the button index is read.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

class RecordTimeDismissListener implements DialogInterface.OnClickListener {
    final RecordTimeController controller;

    RecordTimeDismissListener(RecordTimeController recordTimeController) {
        this.controller = recordTimeController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
