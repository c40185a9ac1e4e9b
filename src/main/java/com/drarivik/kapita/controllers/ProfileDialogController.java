/*
 * Profile dialog that, when its view is bound, fills the name, job title, company, avatar and app
 * version from SessionStorage. It offers dismiss and logout actions, which the view binding wires
 * to clicks on the dialog window and the logout button.
 */
package com.drarivik.kapita.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.ViewUtils;
import com.baoyz.treasure.Treasure;

public class ProfileDialogController extends BaseController {

  TextView tvName;
  TextView tvJobTitle;
  TextView tvCompanyName;
  ImageView ivProfile;
  TextView tvAppVersion;

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.controller_profile_dialog, container, false);
  }

  @Override
  protected void onViewBound(View view) {
    super.onViewBound(view);

    SessionStorage session = Treasure.get(getActivity(), SessionStorage.class);

    // Glide is skipped when the stored image is null or empty, leaving ivProfile with its layout
    // image; otherwise the image is cropped to a circle.
    if (session.getProfileImage() != null && session.getProfileImage().length() > 0) {
      GlideApp.with(getActivity())
              .load(session.getProfileImage())
              .circleCrop()
              .into(ivProfile);
    }

    ViewUtils.setText(tvName, session.getFullName());
    ViewUtils.setText(tvJobTitle, session.getJobTitle());
    ViewUtils.setText(tvCompanyName, session.getCompanyName());

    // The version label is the app_name string followed by a fixed version suffix, for example the
    // app name plus " v0.9.2".
    String versionName = getResources().getString(R.string.app_name) + " v0.9.2";
    ViewUtils.setText(tvAppVersion, versionName);
  }

  /**
   * popController(this) removes this dialog itself, not whichever controller is on top.
   */
  public void dismissDialog() {
    getRouter().popController(this);
  }

  /**
   * Delegates to BaseController's logoutUser, passing false.
   */
  public void onLogout() {
    logoutUser(false);
  }

  @Override
  public boolean handleBack() {
    return super.handleBack();
  }
}
