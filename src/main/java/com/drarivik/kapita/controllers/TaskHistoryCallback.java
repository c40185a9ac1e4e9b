/*
 * Retrofit callback for follow-up pages of the task history: it records the server's next-page
 * cursor, appends the page's tasks through showTasks, and removes the progress row that
 * loadNextPage added.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;

class TaskHistoryCallback implements retrofit2.Callback<Envelop<Task>> {
  final TaskHistoryController controller;

  TaskHistoryCallback(TaskHistoryController controller) {
    this.controller = controller;
  }

  @Override
  public void onResponse(retrofit2.Call<Envelop<Task>> call, retrofit2.Response<Envelop<Task>> response) {
    if (response.isSuccessful()) {
      // A 204 reply carries no body, so nothing is appended and nextCursor keeps its previous
      // value.
      if (response.code() != 204) {
        Envelop<Task> envelop = response.body();
        if (envelop != null) {
          this.controller.nextCursor = envelop.next;
          this.controller.showTasks(envelop.data);
        }
      }
    }
    else {
      this.controller.handleError(ApiError.fromResponse(response));
    }

    // Reached on both the success and error paths, so the progress row is removed either way.
    this.controller.loadingList.clear();
  }

  @Override
  public void onFailure(retrofit2.Call<Envelop<Task>> call, Throwable throwable) {
    this.controller.handleError(ApiError.fromThrowable(throwable));
    this.controller.loadingList.clear();
  }
}
