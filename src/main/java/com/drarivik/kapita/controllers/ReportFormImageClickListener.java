package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ImageItem;

import c.e.a.e.h_2;
import c.e.a.f_2;

class ReportFormImageClickListener implements h_2<ImageItem> {
    final ReportFormController controller;

    ReportFormImageClickListener(ReportFormController controller) {
        this.controller = controller;
    }

    /**
     * Opens a PhotoViewerController for the tapped image's URI and always returns false.
     */
    @Override
    public boolean a(View v, f_2<ImageItem> adapter, ImageItem item, int position) {
        controller.p().a(com.bluelinelabs.conductor.u.a(new PhotoViewerController(item.getUri())));
        return false;
    }
}
