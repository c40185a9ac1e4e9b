package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler for cancel; it dismisses the dialog just as DialogDismissClick does.
 */
class DialogCancelClick extends b_2 {
    final DialogController_ViewBinding binding;
    final DialogController controller;

    DialogCancelClick(DialogController_ViewBinding binding, DialogController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.dismissDialog();
    }
}
