package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;

class TaskListFirstLoadCallback implements h.d_2<Envelop<Task>> {
    final TaskListController controller;

    TaskListFirstLoadCallback(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override
    public void a(h.b_2<Envelop<Task>> call, h.u<Envelop<Task>> response) {
        if (response.d()) {
            // A 204 clears sections, then shows an empty task list so old rows do not remain.
            if (response.b() == 204) {
                this.controller.sections.d();
                TaskListController.showTasks(this.controller, new ArrayList());
            } else {
                Envelop envelop = response.a();
                if (envelop != null) {
                    this.controller.nextCursor = envelop.next;
                    TaskListController.showTasks(this.controller, envelop.data);
                }
            }
            // After any success, the loader hides 800 ms later, but only when it is non-null and
            // shown. Errors leave it.
            if (this.controller.avLoading != null && this.controller.avLoading.isShown()) {
                this.controller.avLoading.postDelayed(new TaskListHideLoadingRunnable(this), 800);
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
    }

    @Override
    public void a(h.b_2<Envelop<Task>> call, Throwable throwable) {
        // Failures go to handleError alone. The loader is not hidden on this path.
        this.controller.handleError(ApiError.fromThrowable(throwable));
    }
}
