package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.LoginResponse;
import com.drarivik.kapita.errors.ApiError;

/**
 * Sends the login result to LoginController, either the body or an ApiError.
 */
class LoginResponseCallback implements h.d_2<LoginResponse> {
    final LoginController controller;

    LoginResponseCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void a(h.b_2<LoginResponse> call, h.u<LoginResponse> response) {
        // When d() holds, the body goes to handleLoginResponse; any other response is turned into
        // an ApiError.
        if (response.d()) {
            controller.handleLoginResponse(response.a());
        }
        else {
            controller.onLoginError(ApiError.fromResponse(response));
        }
    }

    /**
     * A call that produced no response is also reported through onLoginError.
     */
    @Override
    public void a(h.b_2<LoginResponse> call, Throwable t) {
        controller.onLoginError(ApiError.fromThrowable(t));
    }
}
