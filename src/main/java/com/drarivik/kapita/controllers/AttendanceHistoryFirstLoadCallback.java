/*
 * Handles the first page of work schedules for AttendanceHistoryController. A 204 empties items
 * and shows an empty list, other successful responses store the next cursor and show the rows, and
 * HTTP errors or network failures go to handleError. After any success, a visible loading
 * indicator is swapped for the list after a delay.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;

class AttendanceHistoryFirstLoadCallback implements retrofit2.Callback<Envelop<WorkSchedule>> {
    final AttendanceHistoryController controller;

    AttendanceHistoryFirstLoadCallback(AttendanceHistoryController attendanceHistoryController) {
        this.controller = attendanceHistoryController;
    }

    @Override
    public void onResponse(retrofit2.Call<Envelop<WorkSchedule>> call, retrofit2.Response<Envelop<WorkSchedule>> response) {
        if (response.isSuccessful()) {
            // Retrofit gives no body for 204, so the empty state is built here instead of reading
            // one.
            if (response.code() == 204) {
                this.controller.items.clear();
                this.controller.showSchedules(new ArrayList());
            } else {
                Envelop envelop = response.body();
                if (envelop != null) {
                    this.controller.nextCursor = envelop.next;
                    this.controller.showSchedules(envelop.data);
                }
            }
            // The swap is posted for 800 ms later only when avLoading exists and is showing; a
            // null or hidden indicator skips it.
            if (this.controller.avLoading != null && this.controller.avLoading.isShown()) {
                this.controller.avLoading.postDelayed(new AttendanceHistoryHideLoadingRunnable(this), 800);
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Envelop<WorkSchedule>> call, Throwable throwable) {
        this.controller.handleError(ApiError.fromThrowable(throwable));
    }
}
