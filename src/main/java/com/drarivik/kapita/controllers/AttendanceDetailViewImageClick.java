/*
 * Turns a click on a bound view into a call to AttendanceDetailController.viewImageOut().
 * ButterKnife's debouncing base class drops repeat taps until it re-enables itself, and only then
 * calls doClick, which ignores the clicked view.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class AttendanceDetailViewImageClick extends butterknife.internal.DebouncingOnClickListener {
    final AttendanceDetailController controller;
    final AttendanceDetailController_ViewBinding binding;

    AttendanceDetailViewImageClick(AttendanceDetailController_ViewBinding attendanceDetailController_ViewBinding, AttendanceDetailController attendanceDetailController) {
        this.binding = attendanceDetailController_ViewBinding;
        this.controller = attendanceDetailController;
    }

    @Override
    public void doClick(View view) {
        this.controller.viewImageOut();
    }
}
