/*
 * Looks up the six report text views in the inflated layout and stores them in
 * ReportDetailController's fields; unbind clears them and can run only once.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class ReportDetailController_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ReportDetailController target;

  public ReportDetailController_ViewBinding(ReportDetailController target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup throw, naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", TextView.class);
    target.tvReportDesc = Utils.findRequiredViewAsType(source, R.id.tv_report_desc, "field 'tvReportDesc'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tvPlaceAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDetailController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The controller holds no references to these views after this.
    target.tvTitle = null;
    target.tvReportTitle = null;
    target.tvReportDesc = null;
    target.tvPlaceName = null;
    target.tvPlaceAddress = null;
    target.tvTime = null;
  }
}
