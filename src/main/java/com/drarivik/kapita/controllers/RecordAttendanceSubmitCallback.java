package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.ui.ViewUtils;

class RecordAttendanceSubmitCallback implements h.d_2<TimeRecord> {
    final RecordAttendanceController controller;

    RecordAttendanceSubmitCallback(RecordAttendanceController recordAttendanceController) {
        this.controller = recordAttendanceController;
    }

    @Override
    public void a(h.b_2<TimeRecord> call, h.u<TimeRecord> response) {
        if (response.d()) {
            // On success the form is restored and submitting is cleared, all before p().o() is
            // called.
            ViewUtils.setVisibility(8, this.controller.progressBar);
            ViewUtils.setEnabled(true, this.controller.tilRemarks, this.controller.btnSubmit);
            this.controller.submitting = false;
            this.controller.showToast("Record submitted");
            this.controller.p().o();
            return;
        }
        // Both failure paths hand the reset to onSubmitError. This class touches no views on
        // errors.
        this.controller.onSubmitError(ApiError.fromResponse(response));
    }

    @Override
    public void a(h.b_2<TimeRecord> call, Throwable throwable) {
        this.controller.onSubmitError(ApiError.fromThrowable(throwable));
    }
}
