package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiError;

/**
 * Response handler for attendance schedules. Unlike the first-load callback, it never clears
 * items.
 */
class AttendanceHistoryLoadCallback implements h.d_2<Envelop<WorkSchedule>> {
    final AttendanceHistoryController controller;

    AttendanceHistoryLoadCallback(AttendanceHistoryController attendanceHistoryController) {
        this.controller = attendanceHistoryController;
    }

    @Override
    public void a(h.b_2<Envelop<WorkSchedule>> call, h.u<Envelop<WorkSchedule>> response) {
        if (response.d()) {
            // A 204 changes nothing: there is no cursor update and no rows are added.
            if (response.b() != 204) {
                Envelop envelop = response.a();
                if (envelop != null) {
                    // employeeId takes envelop.next before the rows are shown. A null body leaves
                    // both untouched.
                    this.controller.employeeId = envelop.next;
                    AttendanceHistoryController.showSchedules(this.controller, envelop.data);
                }
            }
        } else {
            this.controller.handleError(ApiError.fromResponse(response));
        }
        // Reached on every response path, success or not, just like the twin call in the failure
        // handler.
        this.controller.loadingSection.d();
    }

    @Override
    public void a(h.b_2<Envelop<WorkSchedule>> call, Throwable throwable) {
        this.controller.handleError(ApiError.fromThrowable(throwable));
        this.controller.loadingSection.d();
    }
}
