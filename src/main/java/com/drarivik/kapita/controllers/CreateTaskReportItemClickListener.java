/*
 * Decides what a tap in the report's FastAdapter image list does: the add-image item opens the
 * picker, an image item pushes a PhotoViewerController for its URI, and anything else is left
 * unhandled.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.AddImageItem;
import com.drarivik.kapita.adapter.items.ImageItem;

class CreateTaskReportItemClickListener implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final CreateTaskReportController controller;

    CreateTaskReportItemClickListener(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override // com.mikepenz.fastadapter.listeners.OnClickListener
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
        // AddImageItem is tested first, so such an item goes to the picker even if it were also an
        // ImageItem.
        if (item instanceof AddImageItem) {
            this.controller.openImagePicker();
            return true;
        } else if (!(item instanceof ImageItem)) {
            // Returning false reports the click as not handled for any other item type.
            return false;
        } else {
            this.controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new PhotoViewerController(((ImageItem) item).getUri())));
            return true;
        }
    }
}
