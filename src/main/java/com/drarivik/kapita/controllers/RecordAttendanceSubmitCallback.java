/*
 * Completes an attendance record submission for RecordAttendanceController. On success it restores
 * the form controls, clears the submitting flag, shows a confirmation toast and returns to the
 * root controller. HTTP errors and network failures are wrapped in ApiError and passed to
 * onSubmitError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.ui.ViewUtils;

class RecordAttendanceSubmitCallback implements retrofit2.Callback<TimeRecord> {
    final RecordAttendanceController controller;

    RecordAttendanceSubmitCallback(RecordAttendanceController recordAttendanceController) {
        this.controller = recordAttendanceController;
    }

    @Override
    public void onResponse(retrofit2.Call<TimeRecord> call, retrofit2.Response<TimeRecord> response) {
        if (response.isSuccessful()) {
            // On success the form is restored and submitting is cleared, all before getRouter().popToRoot() is
            // called.
            ViewUtils.setVisibility(8, this.controller.progressBar);
            ViewUtils.setEnabled(true, this.controller.tilRemarks, this.controller.btnSubmit);
            this.controller.submitting = false;
            this.controller.showToast("Record submitted");
            this.controller.getRouter().popToRoot();
            return;
        }
        // This path does not touch progressBar, the controls or submitting before calling
        // onSubmitError.
        this.controller.onSubmitError(ApiError.fromResponse(response));
    }

    @Override
    public void onFailure(retrofit2.Call<TimeRecord> call, Throwable throwable) {
        this.controller.onSubmitError(ApiError.fromThrowable(throwable));
    }
}
