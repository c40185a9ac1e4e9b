/*
 * Connects ReportFormController to its layout: the constructor finds each required view by id,
 * stores it in the controller's fields and attaches debounced click handlers that call
 * showReportTypeDialog, onSubmit, onAddMedia and showNearbyPlaces. The clickable views are also
 * kept here, so unbind can detach their listeners after nulling the controller's fields. One
 * instance binds one controller to one view tree and can be unbound only once.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarivik.kapita.R;
import com.google.android.material.textfield.TextInputLayout;

public class ReportFormController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private ReportFormController target;

  private View viewReportType;

  private View viewSubmit;

  private View viewAddMedia;

  private View viewPlace;

  public ReportFormController_ViewBinding(final ReportFormController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // another type, naming the field in its message.
    target.tvPlaceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tvPlaceAddress'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a Button.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_report_type, "field 'btnReportType' and method 'showReportTypeDialog'");
    target.btnReportType = butterknife.internal.Utils.castView(view, R.id.btn_report_type, "field 'btnReportType'", Button.class);
    viewReportType = view;
    // The debouncing base class drops a click that follows another too closely, so one tap opens
    // the dialog once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showReportTypeDialog();
      }
    });
    target.tilReportTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.til_report_title, "field 'tilReportTitle'", TextInputLayout.class);
    target.tilReportDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.til_report_description, "field 'tilReportDesc'", TextInputLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = butterknife.internal.Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The add-media button and the place row are bound for clicks only and get no controller
    // field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_add_media, "method 'onAddMedia'");
    viewAddMedia = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMedia();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layout_place, "method 'showNearbyPlaces'");
    viewPlace = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNearbyPlaces();
      }
    });
  }

  @Override
  public void unbind() {
    ReportFormController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the controller's view fields are null, and its null checks in onAttach and
    // onFailure depend on that.
    target.tvPlaceName = null;
    target.tvPlaceAddress = null;
    target.btnReportType = null;
    target.tilReportTitle = null;
    target.tilReportDesc = null;
    target.btnSubmit = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the controller.
    viewReportType.setOnClickListener(null);
    viewReportType = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAddMedia.setOnClickListener(null);
    viewAddMedia = null;
    viewPlace.setOnClickListener(null);
    viewPlace = null;
  }
}
