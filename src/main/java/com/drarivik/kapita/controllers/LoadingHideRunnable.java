/*
 * Posted by TaskResponseCallback to replace HomeController's loading animation with its list: 8 is
 * View.GONE for the animation and 0 is View.VISIBLE for the recycler view.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.ui.ViewUtils;

class LoadingHideRunnable implements Runnable {
    final TaskResponseCallback callback;

    LoadingHideRunnable(TaskResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ViewUtils.setVisibility(8, this.callback.controller.avLoading);
        ViewUtils.setVisibility(0, this.callback.controller.recyclerView);
    }
}
