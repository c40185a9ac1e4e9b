/*
 * Binds ProfileDialogController's text and image fields to its layout and wires two click targets:
 * the dialog_window view to ProfileDialogDismissClick and the logout button to
 * ProfileDialogLogoutClick. unbind nulls the fields, detaches both listeners and throws if called
 * twice.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class ProfileDialogController_ViewBinding implements Unbinder {
  private ProfileDialogController target;

  private View viewDialogWindow;

  private View viewLogout;

  public ProfileDialogController_ViewBinding(final ProfileDialogController target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tvJobTitle'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // dialog_window is a click target only, so it gets no controller field and is kept in
    // viewDialogWindow solely so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.dialog_window, "method 'dismissDialog'");
    viewDialogWindow = view;
    view.setOnClickListener(new ProfileDialogDismissClick(this, target));
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogout'");
    viewLogout = view;
    view.setOnClickListener(new ProfileDialogLogoutClick(this, target));
  }

  @Override
  public void unbind() {
    ProfileDialogController target = this.target;
    // A null target means the bindings were already cleared, so repeat calls fail here instead of
    // reaching the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvJobTitle = null;
    target.tvCompanyName = null;
    target.ivProfile = null;
    target.tvAppVersion = null;

    // Both listeners hold this binding and the controller, so they are removed from views that may
    // outlive the dialog.
    viewDialogWindow.setOnClickListener(null);
    viewDialogWindow = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
