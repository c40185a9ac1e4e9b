/*
 * Wires the remove button of each image row on the create task report screen to the controller's
 * image adapter.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;

class CreateTaskReportImageRemoveCallback extends com.mikepenz.fastadapter.listeners.ClickEventHook {
    final CreateTaskReportController controller;

    CreateTaskReportImageRemoveCallback(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override
    public View onBind(RecyclerView.ViewHolder holder) {
        // Only ImageItem rows expose a remove view. Other holders yield null.
        if (holder instanceof ImageItem.ViewHolder) {
            // The view returned here is the one the hook listens on, and onClick then receives it.
            return ((ImageItem.ViewHolder) holder).ivRemove;
        }
        return null;
    }

    @Override
    public void onClick(View view, int position, com.mikepenz.fastadapter.FastAdapter adapter, com.mikepenz.fastadapter.IItem item) {
        // Acts only on the iv_remove view, passing the row position to imageAdapter.remove.
        if (view.getId() == R.id.iv_remove) {
            // position is the adapter position FastAdapter reports for the clicked row, so the
            // matching image is dropped from imageAdapter.
            this.controller.imageAdapter.remove(position);
        }
    }
}
