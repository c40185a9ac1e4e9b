/*
 * Posted by the task list pagination listener; running it calls loadNextPage on that listener's
 * controller.
 */
package com.drarivik.kapita.controllers;

class TaskListRefreshRunnable implements Runnable {
    final TaskListPaginationListener listener;

    TaskListRefreshRunnable(TaskListPaginationListener taskListPaginationListener) {
        this.listener = taskListPaginationListener;
    }

    @Override
    public void run() {
        this.listener.controller.loadNextPage();
    }
}
