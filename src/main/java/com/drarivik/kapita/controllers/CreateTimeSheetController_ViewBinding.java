/*
 * Connects the time-sheet layout's views to the controller's fields and wires the submit and
 * camera buttons. The constructor looks up each required view and attaches click listeners that
 * call the controller. unbind clears the fields and listeners and throws if it is called a second
 * time.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;
import com.google.android.material.textfield.TextInputLayout;

public class CreateTimeSheetController_ViewBinding implements Unbinder {
    private CreateTimeSheetController target;

    /**
     * Kept so unbind can detach the submit and camera listeners.
     */
    private View submitButtonView;

    private View cameraButtonView;

    public CreateTimeSheetController_ViewBinding(final CreateTimeSheetController target, View source) {
        this.target = target;

        View view;
        // The selfie or placeholder image view, bound from R.id.img.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        target.tilRemarks = Utils.findRequiredViewAsType(source, R.id.til_remarks, "field 'tilRemarks'", TextInputLayout.class);
        // One lookup of btn_submit serves both the field and the submit click handler.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitTimeSheet'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new CreateTimeSheetSubmitClick(this, target));
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The camera button gets only a click handler, calling startSelfieCamera, and no field.
        view = Utils.findRequiredView(source, R.id.btn_camera, "method 'startSelfieCamera'");
        cameraButtonView = view;
        view.setOnClickListener(new CreateTimeSheetSelfieClick(this, target));
    }

    @Override
    public void unbind() {
        CreateTimeSheetController target = this.target;
        // Nulling target on the first call makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tilRemarks = null;
        target.btnSubmit = null;
        target.progressBar = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        cameraButtonView.setOnClickListener(null);
        cameraButtonView = null;
    }
}
