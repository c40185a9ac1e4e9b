/*
 * Handles the first page of task history: it fills the list, records the next-page cursor and, 800
 * ms after a successful reply, swaps the loading animation for the list. Errors from the reply or
 * the transport go to the controller's handleError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;

class TaskHistoryRefreshCallback implements retrofit2.Callback<Envelop<Task>> {
  final TaskHistoryController controller;

  TaskHistoryRefreshCallback(TaskHistoryController controller) {
    this.controller = controller;
  }

  @Override
  public void onResponse(retrofit2.Call<Envelop<Task>> call, retrofit2.Response<Envelop<Task>> response) {
    if (response.isSuccessful()) {
      // On 204 the list is cleared and showTasks gets an empty list, which leaves exactly one
      // empty-state row.
      if (response.code() == 204) {
        this.controller.sections.clear();
        this.controller.showTasks(new ArrayList<>());
      }
      else {
        Envelop<Task> envelop = response.body();
        if (envelop != null) {
          this.controller.nextCursor = envelop.next;
          this.controller.showTasks(envelop.data);
        }
      }

      // Runs only while the animation view is still bound and shown; avLoading is null after
      // unbind.
      if (this.controller.avLoading != null && this.controller.avLoading.isShown()) {
        // HideLoadingRunnable runs on the view's handler after the 800 ms delay.
        this.controller.avLoading.postDelayed(new HideLoadingRunnable(this), 800L);
      }
    }
    else {
      this.controller.handleError(ApiError.fromResponse(response));
    }
  }

  @Override
  public void onFailure(retrofit2.Call<Envelop<Task>> call, Throwable throwable) {
    this.controller.handleError(ApiError.fromThrowable(throwable));
  }
}
