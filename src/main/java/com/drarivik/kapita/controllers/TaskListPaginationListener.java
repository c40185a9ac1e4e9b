/*
 * Fetches the next page of tasks when FastAdapter's EndlessRecyclerOnScrollListener detects the
 * list near its end; currentPage is not read.
 */
package com.drarivik.kapita.controllers;

class TaskListPaginationListener extends com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener {
    final TaskListController controller;

        TaskListPaginationListener(TaskListController taskListController, com.mikepenz.fastadapter.adapters.ItemAdapter adapter) {
        super(adapter);
        this.controller = taskListController;
    }

    @Override // com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener
        public void onLoadMore(int currentPage) {
        // Posting defers loadNextPage until after the scroll callback returns.
        this.controller.recyclerView.post(new TaskListRefreshRunnable(this));
    }
}
