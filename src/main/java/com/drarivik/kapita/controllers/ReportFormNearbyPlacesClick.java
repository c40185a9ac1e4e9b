package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click handler that shows the nearby places list for the report form.
 */
class ReportFormNearbyPlacesClick extends b_2 {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormNearbyPlacesClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        controller.showNearbyPlaces();
    }
}
