/*
 * Attaches the remove icon of each image row on the report detail screen and deletes that image
 * from the controller's photoItems when the icon is clicked. onBind picks the view the hook
 * listens on, and onClick checks the id before removing.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;

import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.FastAdapter;

class ReportDetailImageRemoveCallback extends ClickEventHook<ImageItem> {
    final ReportDetailController controller;

    ReportDetailImageRemoveCallback(ReportDetailController controller) {
        this.controller = controller;
    }

    @Override
    public View onBind(RecyclerView.ViewHolder viewHolder) {
        View view = null;
        // Holders of other types get null, so FastAdapter attaches no listener to them.
        if (viewHolder instanceof ImageItem.ViewHolder) {
            view = ((ImageItem.ViewHolder)viewHolder).ivRemove;
        }
        return view;
    }

    @Override
    public void onClick(View v, int position, FastAdapter<ImageItem> adapter, ImageItem item) {
        // Only clicks whose view id is iv_remove remove anything.
        if (v.getId() == R.id.iv_remove) {
            // The position is taken as an index into photoItems, so its order must match the order
            // of the adapter rows.
            controller.photoItems.remove(position);
        }
    }
}
