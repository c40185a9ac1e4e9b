/*
 * Posted with a delay by the first-load callback; it hides avLoading and shows recyclerView on the
 * controller that callback holds.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.ui.ViewUtils;

class TaskListHideLoadingRunnable implements Runnable {
    final TaskListFirstLoadCallback callback;

    TaskListHideLoadingRunnable(TaskListFirstLoadCallback taskListFirstLoadCallback) {
        this.callback = taskListFirstLoadCallback;
    }

    @Override
    public void run() {
        ViewUtils.setVisibility(8, this.callback.controller.avLoading);
        ViewUtils.setVisibility(0, this.callback.controller.recyclerView);
    }
}
