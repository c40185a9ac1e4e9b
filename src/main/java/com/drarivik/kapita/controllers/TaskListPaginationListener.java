package com.drarivik.kapita.controllers;

class TaskListPaginationListener extends c.e.b.b.a_2 {
    final TaskListController controller;

        TaskListPaginationListener(TaskListController taskListController, c.e.a.a.a_2 adapter) {
        super(adapter);
        this.controller = taskListController;
    }

    @Override // c.e.b.b.a_2
        public void a(int i) {
        // Posted to recyclerView so loadNextPage runs after this callback returns.
        this.controller.recyclerView.post(new TaskListRefreshRunnable(this));
    }
}
