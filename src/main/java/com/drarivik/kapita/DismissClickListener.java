/*
 * Dialog button handler that closes the dialog it was clicked in; the which argument is ignored,
 * so every button behaves alike.
 */
package com.drarivik.kapita;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LocationAwareActivity activity;

    DismissClickListener(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
