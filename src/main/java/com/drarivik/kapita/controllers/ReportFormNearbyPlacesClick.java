/*
 * Sends a click on the nearby-places control to the report form's showNearbyPlaces. Debouncing
 * stops a quick double tap from opening it twice.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportFormNearbyPlacesClick extends DebouncingOnClickListener {
    final ReportFormController_ViewBinding binding;
    final ReportFormController controller;

    ReportFormNearbyPlacesClick(ReportFormController_ViewBinding binding, ReportFormController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.showNearbyPlaces();
    }
}
