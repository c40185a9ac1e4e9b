package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

/**
 * Callback for task updates. It does not touch button state or the progress bar.
 */
class TaskDetailsUpdateCallback implements h.d_2<Task> {
    final TaskDetailsController controller;
    TaskDetailsUpdateCallback(TaskDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void a(h.b_2<Task> call, h.u<Task> response) {
        if(response.d()) {
            Task task = response.a();
            // A missing body is ignored without an error.
            if(task!=null) controller.handleTaskUpdate(task);
        } else {
            controller.handleError(ApiError.fromResponse(response));
        }
    }

    @Override
    public void a(h.b_2<Task> call, Throwable t) {
        controller.handleError(ApiError.fromThrowable(t));
    }
}
