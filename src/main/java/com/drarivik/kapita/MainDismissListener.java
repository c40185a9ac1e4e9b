/*
 * Button handler for the main screen's dialogs that closes the dialog, whichever button was
 * pressed.
 */
package com.drarivik.kapita;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
