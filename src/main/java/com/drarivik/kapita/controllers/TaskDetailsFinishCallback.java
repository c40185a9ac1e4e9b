/*
 * Handles the server's answer to finishing a task. A successful body is bound to
 * TaskDetailsController, and an error status or a failed call goes to handleError. In every case
 * the finish and time sheet controls are re-enabled and the progress bar is hidden.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.ui.ViewUtils;

/**
 * Callback for finishing the task. Unlike TaskDetailsUpdateCallback, it also restores the
 * controls and the progress bar.
 */
class TaskDetailsFinishCallback implements retrofit2.Callback<Task> {
    final TaskDetailsController controller;
    TaskDetailsFinishCallback(TaskDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(retrofit2.Call<Task> call, retrofit2.Response<Task> response) {
        // isSuccessful is true for status codes 200 to 299; other codes are turned into an
        // ApiError built from the response.
        if(response.isSuccessful()) {
            Task task = response.body();
            // A missing body changes nothing and reports no error.
            if(task!=null) controller.bindTask(task);
        } else {
            controller.handleError(ApiError.fromResponse(response));
        }

        // Runs on both branches, so the screen is not left locked after a response.
        ViewUtils.setEnabled(true, controller.btnFinish, controller.btnTimesheet, controller.cvTaskReporting);
        ViewUtils.setVisibility(View.GONE, controller.progressBar);
    }

    @Override
    public void onFailure(retrofit2.Call<Task> call, Throwable t) {
        // On failure the controls are restored before the error is handled.
        ViewUtils.setEnabled(true, controller.btnFinish, controller.btnTimesheet, controller.cvTaskReporting);
        ViewUtils.setVisibility(View.GONE, controller.progressBar);

        // Network and conversion failures arrive here instead of in onResponse.
        controller.handleError(ApiError.fromThrowable(t));
    }
}
