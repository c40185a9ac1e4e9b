/*
 * Pushes a PhotoViewerController for the tapped image's URI onto the report viewer's router and
 * reports the click as handled.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ImageItem;

class TaskReportViewerPhotoClick implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final TaskReportViewerController controller;

    TaskReportViewerPhotoClick(TaskReportViewerController taskReportViewerController) {
        this.controller = taskReportViewerController;
    }

    @Override // com.mikepenz.fastadapter.listeners.OnClickListener
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
        // The item is cast straight to ImageItem, so the adapter must hold only ImageItem entries;
        // any other type throws ClassCastException.
        this.controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new PhotoViewerController(((ImageItem) item).getUri())));
        return true;
    }
}
