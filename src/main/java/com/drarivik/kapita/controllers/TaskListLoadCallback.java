package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

class TaskListLoadCallback implements h.d_2<Envelop<Task>> {
    final TaskListController controller;

    TaskListLoadCallback(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override
    public void a(h.b_2<Envelop<Task>> call, h.u<Envelop<Task>> response) {
        if (response.d()) {
            // A 204 adds nothing and keeps nextCursor. A null body is skipped the same way.
            if (response.b() != 204) {
                Envelop envelop = response.a();
                if (envelop != null) {
                    // nextCursor takes envelop.next first, and only then are the page's tasks
                    // shown.
                    this.controller.nextCursor = envelop.next;
                    TaskListController.showTasks(this.controller, envelop.data);
                }
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
        // Runs on every response, including errors and 204, matching the failure handler below.
        this.controller.loadingList.d();
    }

    @Override
    public void a(h.b_2<Envelop<Task>> call, Throwable throwable) {
        this.controller.handleError(ApiError.fromThrowable(throwable));
        this.controller.loadingList.d();
    }
}
