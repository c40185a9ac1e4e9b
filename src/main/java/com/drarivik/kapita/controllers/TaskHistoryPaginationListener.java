package com.drarivik.kapita.controllers;

class TaskHistoryPaginationListener extends c.e.b.b.a_2 {
    final TaskHistoryController controller;

        TaskHistoryPaginationListener(TaskHistoryController taskHistoryController, c.e.a.a.a_2 adapter) {
        super(adapter);
        this.controller = taskHistoryController;
    }

    @Override // c.e.b.b.a_2
        public void a(int i) {
        // Posted rather than called directly, so loadNextPage runs after the current callback
        // returns.
        this.controller.recyclerView.post(new TaskHistoryRefreshRunnable(this));
    }
}
