/*
 * Binds PhotoResultController's image, card and button fields to views in its inflated layout, and
 * attaches click listeners to the proceed and cancel buttons. unbind nulls those fields and
 * detaches the listeners, and it throws if called a second time.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class PhotoResultController_ViewBinding implements Unbinder {
  private PhotoResultController target;

  private View viewProceed;

  private View viewCancel;

  public PhotoResultController_ViewBinding(final PhotoResultController target, View source) {
    this.target = target;

    View view;
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    // btn_proceed is both a bound field and a click target, so it is found once as a plain View,
    // cast to Button for the field and kept in viewProceed for unbind.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'gotoForm'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    viewProceed = view;
    view.setOnClickListener(new GotoFormClickListener(this, target));
    target.cvErrorMessage = Utils.findRequiredViewAsType(source, R.id.cv_error_message, "field 'cvErrorMessage'", CardView.class);
    target.cvProgress = Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cvProgress'", CardView.class);
    target.ivFaceDetect = Utils.findRequiredViewAsType(source, R.id.iv_face_detect, "field 'ivFaceDetect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'retakePicture'");
    viewCancel = view;
    view.setOnClickListener(new RetakePictureClickListener(this, target));
  }

  @Override
  public void unbind() {
    PhotoResultController target = this.target;
    // target serves as the bound flag, so a repeated unbind fails here before touching the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgResult = null;
    // Once this is null, PhotoResultController.onSuccess returns early, so a detection result that
    // arrives after unbind touches no views.
    target.btnProceed = null;
    target.cvErrorMessage = null;
    target.cvProgress = null;
    target.ivFaceDetect = null;

    // Detaching the listeners keeps the button views from holding this binding and the controller
    // after unbind.
    viewProceed.setOnClickListener(null);
    viewProceed = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
