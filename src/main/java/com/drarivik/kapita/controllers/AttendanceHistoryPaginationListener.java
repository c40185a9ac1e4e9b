package com.drarivik.kapita.controllers;

class AttendanceHistoryPaginationListener extends c.e.b.b.a_2 {
    final AttendanceHistoryController controller;

        AttendanceHistoryPaginationListener(AttendanceHistoryController attendanceHistoryController, c.e.a.a.a_2 adapter) {
        super(adapter);
        this.controller = attendanceHistoryController;
    }

    @Override // c.e.b.b.a_2
        public void a(int i) {
        // Deferred through recyclerView.post so loadSchedules runs after the current callback
        // rather than inside it.
        this.controller.recyclerView.post(new AttendanceHistoryRefreshRunnable(this));
    }
}
