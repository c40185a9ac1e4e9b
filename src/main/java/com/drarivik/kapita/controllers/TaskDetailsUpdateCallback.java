/*
 * Delivers the result of a Task request to TaskDetailsController. A successful, non-null body goes
 * to bindTask, and an HTTP error or network failure becomes an ApiError passed to handleError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

class TaskDetailsUpdateCallback implements retrofit2.Callback<Task> {
    final TaskDetailsController controller;
    TaskDetailsUpdateCallback(TaskDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(retrofit2.Call<Task> call, retrofit2.Response<Task> response) {
        if(response.isSuccessful()) {
            Task task = response.body();
            // A successful response with no body is neither bound nor reported.
            if(task!=null) controller.bindTask(task);
        } else {
            controller.handleError(ApiError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Task> call, Throwable t) {
        controller.handleError(ApiError.fromThrowable(t));
    }
}
