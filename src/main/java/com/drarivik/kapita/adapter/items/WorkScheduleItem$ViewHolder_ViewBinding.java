/*
 * Connects a WorkScheduleItem.ViewHolder to its row: the constructor finds four text views by id
 * and assigns them to the holder, failing if any is missing or not a TextView. unbind nulls all
 * four and throws if the bindings were already cleared.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class WorkScheduleItem$ViewHolder_ViewBinding implements Unbinder {
  private WorkScheduleItem.ViewHolder target;

  public WorkScheduleItem$ViewHolder_ViewBinding(WorkScheduleItem.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeIn = Utils.findRequiredViewAsType(source, R.id.tv_time_in, "field 'tvTimeIn'", TextView.class);
    target.tvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'tvTimeOut'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkScheduleItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.tvTime = null;
    target.tvTimeIn = null;
    target.tvTimeOut = null;
    target.tvDuration = null;
  }
}
