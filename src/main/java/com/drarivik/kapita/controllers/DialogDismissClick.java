/*
 * Makes the dialog's dismiss control close the dialog through dismissDialog, the same call the
 * cancel control makes. Repeat clicks before the listener re-enables are dropped.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogDismissClick extends DebouncingOnClickListener {
    final DialogController_ViewBinding binding;
    final DialogController controller;

    DialogDismissClick(DialogController_ViewBinding binding, DialogController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.dismissDialog();
    }
}
