/*
 * Posted by the history pagination listener; when it runs it calls loadNextPage on the controller
 * that listener holds.
 */
package com.drarivik.kapita.controllers;

class TaskHistoryRefreshRunnable implements Runnable {
    final TaskHistoryPaginationListener listener;

    TaskHistoryRefreshRunnable(TaskHistoryPaginationListener taskHistoryPaginationListener) {
        this.listener = taskHistoryPaginationListener;
    }

    @Override
    public void run() {
        this.listener.controller.loadNextPage();
    }
}
