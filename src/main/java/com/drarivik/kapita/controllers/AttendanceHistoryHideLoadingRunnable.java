/*
 * Posted with a delay by the first-load callback; it hides avLoading and shows recyclerView,
 * reaching both through that callback's controller when it finally runs.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.ui.ViewUtils;

class AttendanceHistoryHideLoadingRunnable implements Runnable {
    final AttendanceHistoryFirstLoadCallback callback;

    AttendanceHistoryHideLoadingRunnable(AttendanceHistoryFirstLoadCallback attendanceHistoryFirstLoadCallback) {
        this.callback = attendanceHistoryFirstLoadCallback;
    }

    @Override
    public void run() {
        ViewUtils.setVisibility(8, this.callback.controller.avLoading);
        ViewUtils.setVisibility(0, this.callback.controller.recyclerView);
    }
}
