/*
 * Handles later pages of tasks for TaskListController: a non-204 success stores the next cursor
 * and shows the tasks, HTTP errors and network failures go to handleError, and every outcome
 * clears loadingList.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

class TaskListLoadCallback implements retrofit2.Callback<Envelop<Task>> {
    final TaskListController controller;

    TaskListLoadCallback(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override
    public void onResponse(retrofit2.Call<Envelop<Task>> call, retrofit2.Response<Envelop<Task>> response) {
        if (response.isSuccessful()) {
            // A 204 on a later page changes nothing, unlike the first-load callback, which clears
            // sections.
            if (response.code() != 204) {
                Envelop envelop = response.body();
                if (envelop != null) {
                    this.controller.nextCursor = envelop.next;
                    this.controller.showTasks(envelop.data);
                }
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
        // Reached after both branches, so loadingList is cleared for success and HTTP errors
        // alike.
        this.controller.loadingList.clear();
    }

    @Override
    public void onFailure(retrofit2.Call<Envelop<Task>> call, Throwable throwable) {
        this.controller.handleError(ApiError.fromThrowable(throwable));
        this.controller.loadingList.clear();
    }
}
