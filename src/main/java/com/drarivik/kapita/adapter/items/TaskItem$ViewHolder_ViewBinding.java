/*
 * Connects a TaskItem.ViewHolder to its row: the constructor looks up five views in the source
 * view by id and assigns them to the holder's fields, and unbind later nulls those fields so the
 * holder no longer references the views.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class TaskItem$ViewHolder_ViewBinding implements Unbinder {
  private TaskItem.ViewHolder target;

  public TaskItem$ViewHolder_ViewBinding(TaskItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, so the
    // row layout must contain all five views.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.layoutChrono = Utils.findRequiredViewAsType(source, R.id.layout_chrono, "field 'layoutChrono'", FrameLayout.class);
    target.cmDuration = Utils.findRequiredViewAsType(source, R.id.duration_chrono, "field 'cmDuration'", Chronometer.class);
  }

  @Override
  public void unbind() {
    TaskItem.ViewHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvTime = null;
    target.tvPlaceName = null;
    target.layoutChrono = null;
    target.cmDuration = null;
  }
}
