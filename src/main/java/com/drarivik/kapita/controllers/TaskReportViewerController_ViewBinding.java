/*
 * Binds the report viewer's person image, name, time, summary and description views into the
 * controller, and gives the close button a click listener built with both this binding and the
 * controller. unbind clears those fields and removes that listener.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarivik.kapita.R;

public class TaskReportViewerController_ViewBinding implements Unbinder {
    private TaskReportViewerController target;

    /**
     * Held so unbind can remove the click listener set in the constructor.
     */
    private View closeButton;

    public TaskReportViewerController_ViewBinding(final TaskReportViewerController target, View source) {
        this.target = target;

        View view;
        target.ivPerson = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
        target.tvPersonName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvReportSummary = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_report_summary, "field 'tvReportSummary'", TextView.class);
        target.tvReportDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_report_desc, "field 'tvReportDesc'", TextView.class);
        // The description string names onClose and appears in the exception if the close button is
        // missing from the layout.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        closeButton = view;
        view.setOnClickListener(new TaskReportViewerCloseClick(this, target));
    }

    @Override
    public void unbind() {
        TaskReportViewerController target = this.target;
        // A second unbind fails fast because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPerson = null;
        target.tvPersonName = null;
        target.tvTime = null;
        target.tvReportSummary = null;
        target.tvReportDesc = null;

        // Removing the listener cuts the path from the close button back into the controller once
        // the bindings are cleared.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
