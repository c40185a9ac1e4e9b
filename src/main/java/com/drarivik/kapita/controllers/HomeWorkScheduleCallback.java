package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeBreak;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiError;

import java.util.List;

import h.b_2;
import h.d_2;
import h.u;

/**
 * Shows the break list from the fetched work schedule.
 */
class HomeWorkScheduleCallback implements d_2<WorkSchedule> {
    final HomeController controller;

    HomeWorkScheduleCallback(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void a(b_2<WorkSchedule> call, u<WorkSchedule> resp) {
        if (resp.d()) {
            WorkSchedule workSchedule = resp.a();
            // A null schedule or a null breaks list shows nothing and raises no error.
            if (workSchedule != null) {
                List<TimeBreak> values = workSchedule.breaks;
                if (values != null) {
                    controller.showBreaks(values);
                }
            }
        } else {
            // Response errors and call failures both go to handleError.
            controller.handleError(ApiError.fromResponse(resp));
        }
    }

    @Override
    public void a(b_2<WorkSchedule> call, Throwable cause) {
        controller.handleError(ApiError.fromThrowable(cause));
    }
}
