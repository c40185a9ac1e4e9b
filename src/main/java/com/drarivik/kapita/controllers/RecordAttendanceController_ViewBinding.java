/*
 * Connects the inflated record-attendance layout to RecordAttendanceController. The constructor
 * looks up each required view and stores it in the controller's fields. It also wires the submit,
 * camera and place views to submit, startSelfieCamera and showNearbyPlaces. unbind reverses all of
 * this, clearing the fields and listeners, and can run only once per instance.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;
import com.google.android.material.textfield.TextInputLayout;

public class RecordAttendanceController_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private RecordAttendanceController target;

  /**
   * The clickable views are kept here so unbind can remove their listeners later.
   */
  private View viewSubmit;

  private View viewCamera;

  private View viewPlace;

  public RecordAttendanceController_ViewBinding(final RecordAttendanceController target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks that id or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tvPlaceAddress'", TextView.class);
    target.tilRemarks = Utils.findRequiredViewAsType(source, R.id.til_remarks, "field 'tilRemarks'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // Debounced listeners drop repeated clicks that arrive in quick succession, so a fast double
    // tap does not run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The camera and place views are only click targets; they are not stored in any controller
    // field.
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'startSelfieCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSelfieCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_place, "method 'showNearbyPlaces'");
    viewPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNearbyPlaces();
      }
    });
  }

  @Override
  public void unbind() {
    RecordAttendanceController target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, controller code that touches these views must expect null.
    target.toolbar = null;
    target.tvTime = null;
    target.imageView = null;
    target.tvPlaceName = null;
    target.tvPlaceAddress = null;
    target.tilRemarks = null;
    target.btnSubmit = null;
    target.progressBar = null;

    // Removing the listeners stops late clicks from reaching the controller after unbind.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewPlace.setOnClickListener(null);
    viewPlace = null;
  }
}
