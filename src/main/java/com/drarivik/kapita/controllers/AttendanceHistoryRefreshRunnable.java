/*
 * Posted by the pagination listener; when it runs it asks the controller held by that listener to
 * load more schedules.
 */
package com.drarivik.kapita.controllers;

class AttendanceHistoryRefreshRunnable implements Runnable {
    final AttendanceHistoryPaginationListener listener;

    AttendanceHistoryRefreshRunnable(AttendanceHistoryPaginationListener attendanceHistoryPaginationListener) {
        this.listener = attendanceHistoryPaginationListener;
    }

    @Override
    public void run() {
        this.listener.controller.loadSchedules();
    }
}
