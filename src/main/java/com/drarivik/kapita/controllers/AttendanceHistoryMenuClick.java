package com.drarivik.kapita.controllers;

import android.view.View;

class AttendanceHistoryMenuClick implements View.OnClickListener {
    final AttendanceHistoryController controller;

    AttendanceHistoryMenuClick(AttendanceHistoryController attendanceHistoryController) {
        this.controller = attendanceHistoryController;
    }

    @Override
    public void onClick(View view) {
        // Every click pops the current controller. The clicked view is not read.
        this.controller.getRouter().popCurrentController();
    }
}
