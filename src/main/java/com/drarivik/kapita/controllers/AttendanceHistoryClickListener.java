package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Sends a click on the attendance history button to HomeController.listAttendanceHistory.
 */
class AttendanceHistoryClickListener extends b_2 {
  final HomeController_ViewBinding binding;

  final HomeController target;

  AttendanceHistoryClickListener(HomeController_ViewBinding binding, HomeController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.listAttendanceHistory();
  }
}
