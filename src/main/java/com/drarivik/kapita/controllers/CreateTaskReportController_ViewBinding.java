/*
 * Connects the task-report layout's views to the controller's fields and wires its submit and
 * cancel buttons. The constructor looks up each required view and sets click listeners that call
 * the controller. unbind clears those fields and listeners and can run only once per binding.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;
import com.google.android.material.textfield.TextInputLayout;

public class CreateTaskReportController_ViewBinding implements Unbinder {
    private CreateTaskReportController target;

    /**
     * The submit and cancel views are kept so unbind can remove their listeners.
     */
    private View submitButtonView;

    private View cancelButtonView;

    public CreateTaskReportController_ViewBinding(final CreateTaskReportController target, View source) {
        this.target = target;

        View view;
        target.tilReportSummary = Utils.findRequiredViewAsType(source, R.id.til_report_summary, "field 'tilReportSummary'", TextInputLayout.class);
        target.tilReportDescription = Utils.findRequiredViewAsType(source, R.id.til_report_description, "field 'tilReportDescription'", TextInputLayout.class);
        // One lookup of btn_submit serves both the btnSubmit field and the submit click handler.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitTaskReport'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new CreateTaskReportSubmitClick(this, target));
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The cancel button gets only a click handler, calling onCancel, and no field.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new CreateTaskReportCancelClick(this, target));
    }

    @Override
    public void unbind() {
        CreateTaskReportController target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tilReportSummary = null;
        target.tilReportDescription = null;
        target.btnSubmit = null;
        target.progressBar = null;

        // Clearing the listeners drops their references to this binding and the controller.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
