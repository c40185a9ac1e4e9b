package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;

import c.e.a.e.a_2;
import c.e.a.e_2;

/**
 * Routes clicks on an image row's remove view to the detail controller's photoItems.
 */
class ReportDetailImageRemoveCallback extends a_2<ImageItem> {
    final ReportDetailController controller;

    ReportDetailImageRemoveCallback(ReportDetailController controller) {
        this.controller = controller;
    }

    /**
     * Returns null for any holder that is not an ImageItem.ViewHolder.
     */
    @Override
    public View a(RecyclerView.x viewHolder) {
        View view = null;
        if (viewHolder instanceof ImageItem.ViewHolder) {
            view = ((ImageItem.ViewHolder)viewHolder).ivRemove;
        }
        return view;
    }

    @Override
    public void a(View v, int position, e_2<ImageItem> adapter, ImageItem item) {
        // Other view ids are ignored.
        if (v.getId() == R.id.iv_remove) {
            controller.photoItems.c(position);
        }
    }
}
