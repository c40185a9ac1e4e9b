/*
 * Relays the result of a login call to LoginController: a successful body to handleLoginResponse,
 * and both error responses and call failures to onLoginError as an ApiError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.LoginResponse;
import com.drarivik.kapita.errors.ApiError;

class LoginResponseCallback implements retrofit2.Callback<LoginResponse> {
    final LoginController controller;

    LoginResponseCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(retrofit2.Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
        // On isSuccessful() the body goes to handleLoginResponse; any other response is turned into
        // an ApiError.
        if (response.isSuccessful()) {
            controller.handleLoginResponse(response.body());
        }
        else {
            controller.onLoginError(ApiError.fromResponse(response));
        }
    }

    /**
     * Network and other call failures do not reach onResponse, so they are turned into an ApiError
     * here and take the same error route.
     */
    @Override
    public void onFailure(retrofit2.Call<LoginResponse> call, Throwable t) {
        controller.onLoginError(ApiError.fromThrowable(t));
    }
}
