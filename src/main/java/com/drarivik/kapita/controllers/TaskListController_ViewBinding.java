/*
 * Binds the task list layout's toolbar, recycler view and loading animation into the controller's
 * package-private fields, and sets them back to null on unbind.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.R;

public class TaskListController_ViewBinding implements Unbinder {
    private TaskListController target;

    public TaskListController_ViewBinding(TaskListController target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all three views.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.avLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'avLoading'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        TaskListController target = this.target;
        // A second unbind fails fast because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The controller's onAttach uses toolbar, so it must not run after these fields are
        // cleared.
        target.toolbar = null;
        target.recyclerView = null;
        target.avLoading = null;
    }
}
