/*
 * Retrofit callback for a timesheet request. On success the task is reloaded through
 * TaskDetailsController.loadTask; HTTP error responses and transport failures are each turned into
 * an ApiError and passed to handleError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.errors.ApiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TaskDetailsTimeSheetCallback implements Callback<TimeSheet> {
  final TaskDetailsController taskDetailsController;

  TaskDetailsTimeSheetCallback(TaskDetailsController taskDetailsController) {
    this.taskDetailsController = taskDetailsController;
  }

  @Override
  public void onResponse(Call<TimeSheet> call, Response<TimeSheet> response) {
    // isSuccessful is true only for HTTP codes 200 to 299, so a 404, for example, goes to
    // handleError; the response body is never read here.
    if (response.isSuccessful()) {
      taskDetailsController.loadTask();
    } else {
      taskDetailsController.handleError(ApiError.fromResponse(response));
    }
  }

  @Override
  public void onFailure(Call<TimeSheet> call, Throwable t) {
    // onFailure covers calls that produced no HTTP response at all, such as a failed connection.
    taskDetailsController.handleError(ApiError.fromThrowable(t));
  }
}
