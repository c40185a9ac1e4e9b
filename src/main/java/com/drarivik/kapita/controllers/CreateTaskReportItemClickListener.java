package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.AddImageItem;
import com.drarivik.kapita.adapter.items.ImageItem;

class CreateTaskReportItemClickListener implements c.e.a.e.h_2 {
    final CreateTaskReportController controller;

    CreateTaskReportItemClickListener(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override // c.e.a.e.h_2
    public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
        // The AddImageItem tile opens the image picker, while ImageItem rows open a photo viewer
        // on their URI.
        if (item instanceof AddImageItem) {
            this.controller.openImagePicker();
            return true;
        } else if (!(item instanceof ImageItem)) {
            // Any other row type returns false, leaving the click unhandled.
            return false;
        } else {
            this.controller.p().a(com.bluelinelabs.conductor.u.a(new PhotoViewerController(((ImageItem) item).getUri())));
            return true;
        }
    }
}
