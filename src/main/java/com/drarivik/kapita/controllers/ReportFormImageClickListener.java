/*
 * Opens a full-screen photo viewer for a tapped image on the report form by pushing a
 * PhotoViewerController built from the item's URI onto the router.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ImageItem;

import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.IAdapter;

class ReportFormImageClickListener implements OnClickListener<ImageItem> {
    final ReportFormController controller;

    ReportFormImageClickListener(ReportFormController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onClick(View v, IAdapter<ImageItem> adapter, ImageItem item, int position) {
        controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new PhotoViewerController(item.getUri())));
        // Returning false leaves the click unconsumed, so other FastAdapter click handling still
        // runs after the push.
        return false;
    }
}
