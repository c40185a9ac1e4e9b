/*
 * Connects HomeController to its inflated layout. The constructor looks up each required view by
 * id, casts it into the controller's field, and gives six views a debounced click listener that
 * calls the matching controller action. The clickable views are kept here so unbind can detach
 * their listeners; unbind then clears every view field on the controller and drops the controller
 * reference, so the controller holds no views after its layout is gone.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.R;

public class HomeController_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as already cleared.
   */
  private HomeController target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View breakView;

  private View clockInView;

  private View clockOutView;

  private View backToWorkView;

  private View attendanceHistoryView;

  private View tasksView;

  /**
   * Every lookup is required: a missing id or wrong type throws, with the quoted field or method
   * description in the message. A view with a click action is found once, cast into its field if
   * it has one, stored, and given a listener that holds both this binding and the controller.
   */
  public HomeController_ViewBinding(final HomeController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.durationChrono = Utils.findRequiredViewAsType(source, R.id.duration_chrono, "field 'durationChrono'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.clock_in_button, "field 'clockInButton' and method 'onClockIn'");
    target.clockInButton = Utils.castView(view, R.id.clock_in_button, "field 'clockInButton'", Button.class);
    clockInView = view;
    view.setOnClickListener(new ClockInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clock_out_button, "field 'clockOutButton' and method 'onClockOut'");
    target.clockOutButton = Utils.castView(view, R.id.clock_out_button, "field 'clockOutButton'", Button.class);
    clockOutView = view;
    view.setOnClickListener(new ClockOutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.break_button, "field 'breakButton' and method 'takeBreak'");
    target.breakButton = Utils.castView(view, R.id.break_button, "field 'breakButton'", Button.class);
    breakView = view;
    view.setOnClickListener(new BreakClickListener(this, target));
    target.placeNameText = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeNameText'", TextView.class);
    target.placeOutNameText = Utils.findRequiredViewAsType(source, R.id.place_out_name, "field 'placeOutNameText'", TextView.class);
    target.workStartText = Utils.findRequiredViewAsType(source, R.id.work_date_start, "field 'workStartText'", TextView.class);
    target.workTimeText = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTimeText'", TextView.class);
    target.clockInLabelText = Utils.findRequiredViewAsType(source, R.id.clock_in_label, "field 'clockInLabelText'", TextView.class);
    target.clockOutLabelText = Utils.findRequiredViewAsType(source, R.id.clock_out_label, "field 'clockOutLabelText'", TextView.class);
    target.clockInTimeText = Utils.findRequiredViewAsType(source, R.id.clock_in_time, "field 'clockInTimeText'", TextView.class);
    target.clockOutTimeText = Utils.findRequiredViewAsType(source, R.id.clock_out_time, "field 'clockOutTimeText'", TextView.class);
    target.breakChrono = Utils.findRequiredViewAsType(source, R.id.break_chrono, "field 'breakChrono'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.back2work_button, "field 'backToWorkButton' and method 'backToWork'");
    target.backToWorkButton = Utils.castView(view, R.id.back2work_button, "field 'backToWorkButton'", Button.class);
    backToWorkView = view;
    view.setOnClickListener(new BackToWorkClickListener(this, target));
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tasks_recycler, "field 'recyclerView'", RecyclerView.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", LottieAnimationView.class);
    target.avInfoLoading = Utils.findRequiredViewAsType(source, R.id.av_info_loading, "field 'avInfoLoading'", LottieAnimationView.class);
    // These two buttons have click actions but no field in the controller.
    view = Utils.findRequiredView(source, R.id.attendance_history_button, "method 'listAttendanceHistory'");
    attendanceHistoryView = view;
    view.setOnClickListener(new AttendanceHistoryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tasks_button, "method 'listTasks'");
    tasksView = view;
    view.setOnClickListener(new TasksClickListener(this, target));
  }

  /**
   * Can run only once; a second call throws IllegalStateException. Afterwards the controller's
   * view fields are null, which is why showBreaks checks its chronometers and buttons before using
   * them.
   */
  @Override
  public void unbind() {
    HomeController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.durationChrono = null;
    target.clockInButton = null;
    target.clockOutButton = null;
    target.breakButton = null;
    target.placeNameText = null;
    target.placeOutNameText = null;
    target.workStartText = null;
    target.workTimeText = null;
    target.clockInLabelText = null;
    target.clockOutLabelText = null;
    target.clockInTimeText = null;
    target.clockOutTimeText = null;
    target.breakChrono = null;
    target.backToWorkButton = null;
    target.recyclerView = null;
    target.avLoading = null;
    target.avInfoLoading = null;

    // Listeners are removed before the views are dropped, so the views stop referencing the
    // controller through them.
    clockInView.setOnClickListener(null);
    clockInView = null;
    clockOutView.setOnClickListener(null);
    clockOutView = null;
    breakView.setOnClickListener(null);
    breakView = null;
    backToWorkView.setOnClickListener(null);
    backToWorkView = null;
    attendanceHistoryView.setOnClickListener(null);
    attendanceHistoryView = null;
    tasksView.setOnClickListener(null);
    tasksView = null;
  }
}
