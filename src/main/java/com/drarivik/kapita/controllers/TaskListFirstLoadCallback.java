/*
 * Handles the first page of tasks for TaskListController. A 204 clears sections and shows an empty
 * list, other successful responses save the next cursor and show the tasks, and errors go to
 * handleError. On any success a visible loading indicator is swapped for the list 800 ms later.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;

class TaskListFirstLoadCallback implements retrofit2.Callback<Envelop<Task>> {
    final TaskListController controller;

    TaskListFirstLoadCallback(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override
    public void onResponse(retrofit2.Call<Envelop<Task>> call, retrofit2.Response<Envelop<Task>> response) {
        if (response.isSuccessful()) {
            // Retrofit supplies no body for 204, so the empty state is built here instead of
            // reading one.
            if (response.code() == 204) {
                this.controller.sections.clear();
                this.controller.showTasks(new ArrayList());
            } else {
                Envelop envelop = response.body();
                // A null body on another 2xx status leaves nextCursor and the list unchanged.
                if (envelop != null) {
                    this.controller.nextCursor = envelop.next;
                    this.controller.showTasks(envelop.data);
                }
            }
            if (this.controller.avLoading != null && this.controller.avLoading.isShown()) {
                this.controller.avLoading.postDelayed(new TaskListHideLoadingRunnable(this), 800);
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Envelop<Task>> call, Throwable throwable) {
        this.controller.handleError(ApiError.fromThrowable(throwable));
    }
}
