/*
 * Completes a time sheet submission for CreateTimeSheetController: a successful response confirms
 * and leaves the screen, while an HTTP error or a network failure is wrapped in ApiError and
 * handed to onSubmitError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.errors.ApiError;

class CreateTimeSheetSubmitCallback implements retrofit2.Callback<TimeSheet> {
    final CreateTimeSheetController controller;

    CreateTimeSheetSubmitCallback(CreateTimeSheetController createTimeSheetController) {
        this.controller = createTimeSheetController;
    }

    @Override
    public void onResponse(retrofit2.Call<TimeSheet> call, retrofit2.Response<TimeSheet> response) {
        if (response.isSuccessful()) {
            // On success the toast is shown first, then the current controller is popped.
            this.controller.showToast("Berhasil terkirim ");
            this.controller.getRouter().popCurrentController();
            return;
        }
        // Any non-2xx status lands here; the TimeSheet body is not read on either path.
        this.controller.onSubmitError(ApiError.fromResponse(response));
    }

    @Override
    public void onFailure(retrofit2.Call<TimeSheet> call, Throwable throwable) {
        this.controller.onSubmitError(ApiError.fromThrowable(throwable));
    }
}
