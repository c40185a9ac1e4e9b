/*
 * Looks up the login views in the inflated layout, assigns them to LoginController's fields and
 * attaches a LoginClickListener to the button. unbind nulls those fields and clears the listener
 * again. A second unbind throws, because target is already null by then.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginController_ViewBinding implements Unbinder {
  private LoginController target;

  private View btnLoginView;

  public LoginController_ViewBinding(final LoginController target, View source) {
    this.target = target;

    View view;
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.tilCompanyId = Utils.findRequiredViewAsType(source, R.id.til_company_id, "field 'tilCompanyId'", TextInputLayout.class);
    // The button is fetched as a plain View and kept in btnLoginView, so unbind can still clear
    // its listener after the controller's btnLogin is nulled.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new LoginClickListener(this, target));
    // findRequiredView throws if the id is absent, so every listed view must exist in
    // controller_login.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    LoginController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilUsername = null;
    target.tilPassword = null;
    target.tilCompanyId = null;
    target.btnLogin = null;
    target.progressBar = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
