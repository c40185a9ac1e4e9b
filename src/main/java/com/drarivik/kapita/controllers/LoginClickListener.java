/*
 * Click handler for the login button that calls LoginController.login. As a
 * DebouncingOnClickListener it ignores repeat clicks in quick succession, so one tap starts one
 * request.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginController_ViewBinding binding;
    final LoginController controller;

    LoginClickListener(LoginController_ViewBinding binding, LoginController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        controller.login();
    }
}
