/*
 * Handles the result of a request for the user's info on the home screen. On success it saves the
 * profile, updates the loading indicator and shows the work schedule, each step skipped when its
 * part is null. A non-successful response and a call failure are both turned into an ApiError and
 * passed to handleError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.User;
import com.drarivik.kapita.api.model.UserInfo;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.ui.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeUserInfoCallback implements Callback<UserInfo> {
    final HomeController controller;

    HomeUserInfoCallback(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> resp) {
        if (resp.isSuccessful()) {
            UserInfo userInfo = resp.body();
            if (userInfo != null) {
                User user = userInfo.profile;
                if (user != null) {
                    // A null body or a null profile skips saving but still runs the indicator
                    // update below.
                    controller.saveUserInfo(user);
                }
            }
            // The indicator is changed only on a successful response; the error and failure paths
            // leave it as it was.
            ViewUtils.setVisibility(8, controller.avInfoLoading);
            if (userInfo != null) {
                WorkSchedule workSchedule = userInfo.work_schedule;
                if (workSchedule != null) {
                    controller.showWorkSchedule(workSchedule);
                }
            }
        } else {
            // ApiError.fromResponse builds the error from the non-2xx response.
            controller.handleError(ApiError.fromResponse(resp));
        }
    }

    @Override
    public void onFailure(Call<UserInfo> call, Throwable cause) {
        controller.handleError(ApiError.fromThrowable(cause));
    }
}
