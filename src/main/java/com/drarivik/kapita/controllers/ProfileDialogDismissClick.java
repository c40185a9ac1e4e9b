/*
 * Sends a debounced click on the bound view to ProfileDialogController.dismissDialog().
 * ButterKnife's DebouncingOnClickListener decides when doClick fires, and the clicked view is not
 * read.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class ProfileDialogDismissClick extends butterknife.internal.DebouncingOnClickListener {
    final ProfileDialogController controller;
    final ProfileDialogController_ViewBinding binding;

    ProfileDialogDismissClick(ProfileDialogController_ViewBinding profileDialogController_ViewBinding, ProfileDialogController profileDialogController) {
        this.binding = profileDialogController_ViewBinding;
        this.controller = profileDialogController;
    }

    @Override
    public void doClick(View view) {
        this.controller.dismissDialog();
    }
}
