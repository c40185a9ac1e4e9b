/*
 * Asks for the next schedule page once FastAdapter's EndlessRecyclerOnScrollListener, watching the
 * given adapter, sees the list scrolled near its end.
 */
package com.drarivik.kapita.controllers;

class AttendanceHistoryPaginationListener extends com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener {
    final AttendanceHistoryController controller;

        AttendanceHistoryPaginationListener(AttendanceHistoryController attendanceHistoryController, com.mikepenz.fastadapter.adapters.ItemAdapter adapter) {
        super(adapter);
        this.controller = attendanceHistoryController;
    }

    @Override // com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener
        public void onLoadMore(int currentPage) {
        // Posting defers loadSchedules to a later turn of the main thread instead of running it
        // inside the scroll callback.
        this.controller.recyclerView.post(new AttendanceHistoryRefreshRunnable(this));
    }
}
