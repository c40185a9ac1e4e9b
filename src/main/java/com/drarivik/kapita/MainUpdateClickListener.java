/*
 * Dialog button listener that sends the user from MainActivity to the store listing for the
 * installed package.
 */
package com.drarivik.kapita;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MainUpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's page in the store; the dialog stays as it is.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is ignored, so every button this listener is set on does the same thing.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
