/*
 * Connects a TaskReportItem.ViewHolder to its row: the constructor finds the time and summary text
 * views by id and stores them on the holder, and unbind nulls both fields and throws if called a
 * second time.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class TaskReportItem$ViewHolder_ViewBinding implements Unbinder {
  private TaskReportItem.ViewHolder target;

  public TaskReportItem$ViewHolder_ViewBinding(TaskReportItem.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_task_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskReportItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvSummary = null;
  }
}
