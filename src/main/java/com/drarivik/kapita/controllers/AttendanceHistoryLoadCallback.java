/*
 * Handles each later page of work schedules for AttendanceHistoryController. A successful non-204
 * response hands its rows to showSchedules, HTTP errors and network failures go to handleError,
 * and every outcome ends by clearing loadingSection.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiError;

class AttendanceHistoryLoadCallback implements retrofit2.Callback<Envelop<WorkSchedule>> {
    final AttendanceHistoryController controller;

    AttendanceHistoryLoadCallback(AttendanceHistoryController attendanceHistoryController) {
        this.controller = attendanceHistoryController;
    }

    @Override
    public void onResponse(retrofit2.Call<Envelop<WorkSchedule>> call, retrofit2.Response<Envelop<WorkSchedule>> response) {
        if (response.isSuccessful()) {
            // A 204 here leaves the shown rows and nextCursor as they are, unlike the first-load
            // callback, which empties the list.
            if (response.code() != 204) {
                Envelop envelop = response.body();
                if (envelop != null) {
                    // nextCursor takes envelop.next before the rows are shown. A null body leaves
                    // both untouched.
                    this.controller.nextCursor = envelop.next;
                    this.controller.showSchedules(envelop.data);
                }
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
        // Reached after both the success and the error branch, so loadingSection is emptied
        // whatever the status code.
        this.controller.loadingSection.clear();
    }

    @Override
    public void onFailure(retrofit2.Call<Envelop<WorkSchedule>> call, Throwable throwable) {
        this.controller.handleError(ApiError.fromThrowable(throwable));
        this.controller.loadingSection.clear();
    }
}
