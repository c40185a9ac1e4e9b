/*
 * Opens a PhotoViewerController for the URI of a tapped ImageItem in the report detail list by
 * pushing it onto the controller's router.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ImageItem;

class ReportDetailPhotoClick implements com.mikepenz.fastadapter.listeners.OnClickListener<ImageItem> {
    final ReportDetailController controller;

    ReportDetailPhotoClick(ReportDetailController reportDetailController) {
        this.controller = reportDetailController;
    }

    @Override
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter<ImageItem> adapter, ImageItem imageItem, int position) {
        this.controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new PhotoViewerController(imageItem.getUri())));
        // The result is false, so FastAdapter treats the click as not consumed even though the
        // viewer was pushed.
        return false;
    }
}
