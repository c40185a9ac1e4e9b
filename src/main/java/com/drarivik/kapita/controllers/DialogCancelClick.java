/*
 * Makes the dialog's cancel control close the dialog through the controller's dismissDialog.
 * Clicks arriving before the debouncing listener re-enables are dropped.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogCancelClick extends DebouncingOnClickListener {
    final DialogController_ViewBinding binding;
    final DialogController controller;

    DialogCancelClick(DialogController_ViewBinding binding, DialogController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.dismissDialog();
    }
}
