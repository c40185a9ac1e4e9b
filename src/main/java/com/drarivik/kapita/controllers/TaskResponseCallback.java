/*
 * Receives HomeController's task list request. A 204 status empties the list and shows no tasks,
 * while any other successful status shows the envelope's data. If the loading animation is still
 * on screen, it is swapped for the list 600 ms later. Both an unsuccessful status and a network
 * failure become an ApiError passed to handleError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;
import java.util.List;

class TaskResponseCallback implements retrofit2.Callback<Envelop<Task>> {
    final HomeController controller;

    TaskResponseCallback(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(retrofit2.Call<Envelop<Task>> call, retrofit2.Response<Envelop<Task>> response) {
        if (response.isSuccessful()) {
            List tasks;
            // 204 means there are no tasks
            if (response.code() == 204) {
                // The adapter is cleared before showTasks gets the empty list, so no earlier tasks
                // remain on screen.
                this.controller.itemAdapter.clear();
                tasks = new ArrayList<>();
                this.controller.showTasks(tasks);
            } else {
                Envelop envelop = response.body();
                // A successful response without a body shows nothing new and leaves the current
                // list as it is.
                if (envelop != null) {
                    tasks = envelop.data;
                    this.controller.showTasks(tasks);
                }
            }

            // The animation is checked for null and for being on screen, so the hide is posted
            // only when there is a visible animation to replace.
            if (this.controller.avLoading != null && this.controller.avLoading.isShown()) {
                this.controller.avLoading.postDelayed(new LoadingHideRunnable(this), 600L);
            }
        } else {
            // Error statuses are converted from the response itself, and network failures from the
            // Throwable, so both reach the same handler.
            this.controller.handleError(ApiError.fromResponse(response));
        }

    }

    @Override
    public void onFailure(retrofit2.Call<Envelop<Task>> call, Throwable error) {
        this.controller.handleError(ApiError.fromThrowable(error));
    }
}
