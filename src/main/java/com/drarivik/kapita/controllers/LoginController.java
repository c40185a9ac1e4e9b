/*
 * Shows the login form, prefilled from SessionStorage, and validates its three fields before
 * sending the login request through ApiClient. While the request runs, the form is disabled and a
 * progress bar is shown. handleLoginResponse saves the email, secret key and company ID and makes
 * HomeController the root; onLoginError re-enables the form and shows the message. The fields and
 * the click handler are attached by LoginController_ViewBinding.
 */
package com.drarivik.kapita.controllers;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.LoginResponse;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.ViewUtils;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;
import com.baoyz.treasure.Treasure;

public class LoginController extends BaseController {
    TextInputLayout tilUsername;
    TextInputLayout tilPassword;
    TextInputLayout tilCompanyId;
    Button btnLogin;
    View progressBar;

    /**
     * Created once per controller and passed to every enqueue in login, so repeated attempts share
     * one callback object.
     */
    private retrofit2.Callback<LoginResponse> callback = new LoginResponseCallback(this);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_login, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // Prefills username and company ID from the last stored session, so a returning user only
        // types the password.
        SessionStorage sessionStorage = Treasure.get(getActivity(), SessionStorage.class);
        ViewUtils.setText(tilUsername.getEditText(), sessionStorage.getEmail());
        ViewUtils.setText(tilCompanyId.getEditText(), sessionStorage.getCompanyId());
    }

    protected void login() {
        boolean pass = true;
        // Each field is checked on its own instead of returning at the first empty one, so all
        // missing fields show their errors at once. setError(null) with setErrorEnabled(false)
        // removes an earlier message.
        if(TextUtils.isEmpty(tilUsername.getEditText().getText())) {
            tilUsername.setError("Username harus diisi");
            pass = false;
        } else {
            tilUsername.setError(null);
            tilUsername.setErrorEnabled(false);
        }
        if(TextUtils.isEmpty(tilPassword.getEditText().getText())) {
            tilPassword.setError("Password harus diisi");
            pass = false;
        } else {
            tilPassword.setError(null);
            tilPassword.setErrorEnabled(false);
        }
        if(TextUtils.isEmpty(tilCompanyId.getEditText().getText())) {
            tilCompanyId.setError("Company harus diisi");
            pass = false;
        } else {
            tilCompanyId.setError(null);
            tilCompanyId.setErrorEnabled(false);
        }

        if(!pass) return;

        // Disabling the fields keeps their text fixed while the request runs, so
        // handleLoginResponse stores the same username and company ID that were sent.
        btnLogin.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        tilUsername.setEnabled(false);
        tilPassword.setEnabled(false);
        tilCompanyId.setEnabled(false);

        // Username and company ID are trimmed, but the password is sent as typed, so spaces at its
        // ends are kept.
        ApiClient.getService().login(ApiClient.defaultAuthorization(),
                    tilUsername.getEditText().getText().toString().trim(),
                    tilPassword.getEditText().getText().toString(),
                    tilCompanyId.getEditText().getText().toString().trim())
                    .enqueue(callback);
    }

    protected void handleLoginResponse(LoginResponse loginResponse) {
        SessionStorage sessionStorage = Treasure.get(getActivity(), SessionStorage.class);
        sessionStorage.setEmail(tilUsername.getEditText().getText().toString().trim());
        sessionStorage.setSecretKey(loginResponse.secret_key);
        sessionStorage.setCompanyId(tilCompanyId.getEditText().getText().toString().trim());

        // setRoot replaces the whole back stack, so Back from HomeController does not return to
        // the login form.
        getRouter().setRoot(RouterTransaction.with(new HomeController()));
    }

    protected void onLoginError(ApiError apiError) {
        progressBar.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
        tilUsername.setEnabled(true);
        tilPassword.setEnabled(true);
        tilCompanyId.setEnabled(true);
        showToast(apiError.message);
    }
}
