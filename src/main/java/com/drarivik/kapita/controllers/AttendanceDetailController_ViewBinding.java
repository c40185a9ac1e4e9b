/*
 * Connects AttendanceDetailController's view fields to views in its inflated layout by resource
 * id, and puts click listeners on the two photo views. The constructor must run before the
 * controller's onAttach reads those fields. unbind undoes all of this once, so the controller
 * holds no views after its view is destroyed.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class AttendanceDetailController_ViewBinding implements Unbinder {
    private AttendanceDetailController target;
    /**
     * The photo views are kept here because unbind nulls the controller's fields first but still
     * has to remove their click listeners.
     */
    private View ivInView;
    private View ivOutView;

    public AttendanceDetailController_ViewBinding(AttendanceDetailController controller, View view) {
        this.target = controller;
        // The findRequired calls fail at bind time if an id is absent from the layout or has the
        // wrong type, instead of leaving a null field.
        controller.tvPlaceNameIn = Utils.findRequiredViewAsType(view, R.id.tv_place_name_in, "field 'tvPlaceNameIn'", TextView.class);
        controller.tvPlaceNameOut = Utils.findRequiredViewAsType(view, R.id.tv_place_name_out, "field 'tvPlaceNameOut'", TextView.class);
        controller.tvTimeIn = Utils.findRequiredViewAsType(view, R.id.tv_time_in, "field 'tvTimeIn'", TextView.class);
        controller.tvTimeOut = Utils.findRequiredViewAsType(view, R.id.tv_time_out, "field 'tvTimeOut'", TextView.class);
        // Fetched as a plain View and then cast, because the same view both fills the ivIn field
        // and receives a click listener.
        View imageView = Utils.findRequiredView(view, R.id.iv_in, "field 'ivIn' and method 'viewImageIn'");
        controller.ivIn = Utils.castView(imageView, R.id.iv_in, "field 'ivIn'", ImageView.class);
        ivInView = imageView;
        imageView.setOnClickListener(new ViewImageClickListener(this, controller));
        View imageViewOut = Utils.findRequiredView(view, R.id.iv_out, "field 'ivOut' and method 'viewImageOut'");
        controller.ivOut = Utils.castView(imageViewOut, R.id.iv_out, "field 'ivOut'", ImageView.class);
        ivOutView = imageViewOut;
        imageViewOut.setOnClickListener(new AttendanceDetailViewImageClick(this, controller));
        controller.tvNotesIn = Utils.findRequiredViewAsType(view, R.id.tv_notes_in, "field 'tvNotesIn'", TextView.class);
        controller.tvNotesOut = Utils.findRequiredViewAsType(view, R.id.tv_notes_out, "field 'tvNotesOut'", TextView.class);
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: non-null from construction until the first unbind,
        // after which a second call throws.
        AttendanceDetailController controller = this.target;
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        controller.tvPlaceNameIn = null;
        controller.tvPlaceNameOut = null;
        controller.tvTimeIn = null;
        controller.tvTimeOut = null;
        controller.ivIn = null;
        controller.ivOut = null;
        controller.tvNotesIn = null;
        controller.tvNotesOut = null;
        // Detaching the listeners drops the references the views hold to the listener objects
        // built in the constructor with this binding and the controller.
        ivInView.setOnClickListener(null);
        ivInView = null;
        ivOutView.setOnClickListener(null);
        ivOutView = null;
    }
}
