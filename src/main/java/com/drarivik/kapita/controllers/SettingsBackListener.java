/*
 * Pops the top controller from SettingsController's router when the attached view is clicked,
 * returning to the previous screen.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
    final SettingsController controller;

    SettingsBackListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.getRouter().popCurrentController();
    }
}
