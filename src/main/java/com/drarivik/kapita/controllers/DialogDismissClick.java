package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that dismisses the dialog, the same as DialogCancelClick.
 */
class DialogDismissClick extends b_2 {
    final DialogController_ViewBinding binding;
    final DialogController controller;

    DialogDismissClick(DialogController_ViewBinding binding, DialogController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.dismissDialog();
    }
}
