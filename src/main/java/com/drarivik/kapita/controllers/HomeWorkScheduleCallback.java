/*
 * Handles the result of a work-schedule request on the home screen. Only the schedule's break list
 * is used: it goes to showBreaks when both body and list are non-null. HTTP errors and call
 * failures both go to handleError as an ApiError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeBreak;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiError;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeWorkScheduleCallback implements Callback<WorkSchedule> {
    final HomeController controller;

    HomeWorkScheduleCallback(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<WorkSchedule> call, Response<WorkSchedule> resp) {
        if (resp.isSuccessful()) {
            WorkSchedule workSchedule = resp.body();
            // A successful response with no body, or a body without breaks, does nothing, so the
            // breaks already on screen stay unchanged.
            if (workSchedule != null) {
                List<TimeBreak> values = workSchedule.breaks;
                if (values != null) {
                    controller.showBreaks(values);
                }
            }
        } else {
            // fromResponse is used for non-2xx replies, while onFailure uses fromThrowable.
            controller.handleError(ApiError.fromResponse(resp));
        }
    }

    @Override
    public void onFailure(Call<WorkSchedule> call, Throwable cause) {
        controller.handleError(ApiError.fromThrowable(cause));
    }
}
