/*
 * Forwards a debounced click on the bound view to RecordAttendanceController.showNearbyPlaces().
 * ButterKnife's base class drops repeat taps before doClick runs, and the clicked view is ignored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class RecordAttendanceNearbyClick extends butterknife.internal.DebouncingOnClickListener {
    final RecordAttendanceController controller;
    final RecordAttendanceController_ViewBinding binding;

    RecordAttendanceNearbyClick(RecordAttendanceController_ViewBinding recordAttendanceController_ViewBinding, RecordAttendanceController recordAttendanceController) {
        this.binding = recordAttendanceController_ViewBinding;
        this.controller = recordAttendanceController;
    }

    @Override
    public void doClick(View view) {
        this.controller.showNearbyPlaces();
    }
}
