/*
 * Loads the next task-history page when FastAdapter's EndlessRecyclerOnScrollListener sees the
 * list near its end.
 */
package com.drarivik.kapita.controllers;

class TaskHistoryPaginationListener extends com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener {
    final TaskHistoryController controller;

        TaskHistoryPaginationListener(TaskHistoryController taskHistoryController, com.mikepenz.fastadapter.adapters.ItemAdapter adapter) {
        super(adapter);
        this.controller = taskHistoryController;
    }

    @Override // com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener
        public void onLoadMore(int currentPage) {
        // Posting runs loadNextPage on a later main-thread turn, outside the scroll callback that
        // triggered it.
        this.controller.recyclerView.post(new TaskHistoryRefreshRunnable(this));
    }
}
