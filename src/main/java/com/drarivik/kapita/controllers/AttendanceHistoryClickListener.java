/*
 * Debounced click handler set on the attendance history button by HomeController_ViewBinding; each
 * accepted click calls HomeController.listAttendanceHistory to open that screen.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AttendanceHistoryClickListener extends DebouncingOnClickListener {
  final HomeController_ViewBinding binding;

  final HomeController target;

  AttendanceHistoryClickListener(HomeController_ViewBinding binding, HomeController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.listAttendanceHistory();
  }
}
