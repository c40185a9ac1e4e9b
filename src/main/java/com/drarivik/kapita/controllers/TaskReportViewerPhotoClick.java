package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ImageItem;

class TaskReportViewerPhotoClick implements c.e.a.e.h_2 {
    final TaskReportViewerController controller;

    TaskReportViewerPhotoClick(TaskReportViewerController taskReportViewerController) {
        this.controller = taskReportViewerController;
    }

    @Override // c.e.a.e.h_2
    public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
        // Every item here is treated as an ImageItem and opens a photo viewer on its URI.
        this.controller.p().a(com.bluelinelabs.conductor.u.a(new PhotoViewerController(((ImageItem) item).getUri())));
        return true;
    }
}
