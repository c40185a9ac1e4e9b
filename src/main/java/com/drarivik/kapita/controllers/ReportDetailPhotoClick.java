package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ImageItem;

class ReportDetailPhotoClick implements c.e.a.e.h_2<ImageItem> {
    final ReportDetailController controller;

    ReportDetailPhotoClick(ReportDetailController reportDetailController) {
        this.controller = reportDetailController;
    }

    @Override
    public boolean a(View view, c.e.a.f_2<ImageItem> adapter, ImageItem imageItem, int position) {
        // The handler is typed to ImageItem, so no cast or type check is needed before reading the
        // URI.
        this.controller.p().a(com.bluelinelabs.conductor.u.a(new PhotoViewerController(imageItem.getUri())));
        return false;
    }
}
