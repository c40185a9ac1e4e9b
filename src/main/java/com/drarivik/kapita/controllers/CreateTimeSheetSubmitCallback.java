package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.errors.ApiError;

/**
 * Result handler for a TimeSheet submission.
 */
class CreateTimeSheetSubmitCallback implements h.d_2<TimeSheet> {
    final CreateTimeSheetController controller;

    CreateTimeSheetSubmitCallback(CreateTimeSheetController createTimeSheetController) {
        this.controller = createTimeSheetController;
    }

    @Override
    public void a(h.b_2<TimeSheet> call, h.u<TimeSheet> response) {
        if (response.d()) {
            // On success the toast is shown first, then p().n() is called.
            this.controller.showToast("Berhasil terkirim ");
            this.controller.p().n();
            return;
        }
        // Failures of either kind, response or throwable, go to onSubmitError.
        this.controller.onSubmitError(ApiError.fromResponse(response));
    }

    @Override
    public void a(h.b_2<TimeSheet> call, Throwable throwable) {
        this.controller.onSubmitError(ApiError.fromThrowable(throwable));
    }
}
