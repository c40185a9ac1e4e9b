/*
 * Wires the task-details layout into the controller: the constructor looks up every required view,
 * stores it on the matching field, and attaches debounced click listeners that call
 * onSetTimeSheet, onShowPlace, onFinishTask and onAddTaskReport. The four clickable views are also
 * kept in fields so unbind can remove their listeners after clearing the controller's view fields.
 * A missing view, or one of the wrong type, fails construction with an exception naming the field
 * or method, and unbind throws if called twice.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.R;

public class TaskDetailsController_ViewBinding implements Unbinder {
  private TaskDetailsController target;

  /**
   * Each clicked view is kept here only so unbind can detach its listener.
   */
  private View finishView;

  private View timesheetView;

  private View placeNameView;

  private View taskReportingView;

  @UiThread
  public TaskDetailsController_ViewBinding(final TaskDetailsController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cmDuration = Utils.findRequiredViewAsType(source, R.id.cm_duration, "field 'cmDuration'", Chronometer.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btn_timesheet, "field 'btnTimesheet' and method 'onSetTimeSheet'");
    target.btnTimesheet = Utils.castView(view, R.id.btn_timesheet, "field 'btnTimesheet'", ImageView.class);
    timesheetView = view;
    // The debouncing base class ignores further clicks until the main thread has processed the
    // current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetTimeSheet();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_place_name, "field 'tvPlaceName' and method 'onShowPlace'");
    target.tvPlaceName = Utils.castView(view, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    placeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPlace();
      }
    });
    target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tvPlaceAddress'", TextView.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    // Stored as a plain View, so no cast is needed.
    target.cvTaskReporting = Utils.findRequiredView(source, R.id.cv_task_reporting, "field 'cvTaskReporting'");
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinishTask'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishTask();
      }
    });
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", LottieAnimationView.class);
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.rvPersonnel = Utils.findRequiredViewAsType(source, R.id.rv_personnel, "field 'rvPersonnel'", RecyclerView.class);
    target.rvReports = Utils.findRequiredViewAsType(source, R.id.rv_reports, "field 'rvReports'", RecyclerView.class);
    // The reporting text view is bound only for its click; the controller has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_task_reporting, "method 'onAddTaskReport'");
    taskReportingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTaskReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws above before any field is touched.
    this.target = null;

    // After this the controller's view fields are null, which is why code that may run later
    // checks views before use.
    target.toolbar = null;
    target.cmDuration = null;
    target.btnTimesheet = null;
    target.tvTime = null;
    target.tvPlaceName = null;
    target.tvPlaceAddress = null;
    target.tvTaskDescription = null;
    target.cvTaskReporting = null;
    target.btnFinish = null;
    target.avLoading = null;
    target.llContent = null;
    target.progressBar = null;
    target.rvPersonnel = null;
    target.rvReports = null;

    // Detaching the listeners drops the anonymous listeners' hold on the controller once the view
    // is gone.
    timesheetView.setOnClickListener(null);
    timesheetView = null;
    placeNameView.setOnClickListener(null);
    placeNameView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    taskReportingView.setOnClickListener(null);
    taskReportingView = null;
  }
}
