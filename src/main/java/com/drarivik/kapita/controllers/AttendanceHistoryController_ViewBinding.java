/*
 * Connects AttendanceHistoryController's recycler view, toolbar and loading animation to their
 * views in the inflated layout by id. unbind sets them back to null. A missing id fails at bind
 * time.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.R;

public class AttendanceHistoryController_ViewBinding implements Unbinder {
    private AttendanceHistoryController target;

    public AttendanceHistoryController_ViewBinding(AttendanceHistoryController controller, View view) {
        this.target = controller;
        controller.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        controller.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        controller.avLoading = Utils.findRequiredViewAsType(view, R.id.av_loading, "field 'avLoading'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        AttendanceHistoryController controller = this.target;
        // A second unbind throws, because target is set to null after the first one.
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        controller.recyclerView = null;
        controller.toolbar = null;
        controller.avLoading = null;
    }
}
