package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;

import c.e.a.e.a_2;
import c.e.a.e_2;

/**
 * Same remove flow as the report detail screen, but removes from the form's mediaItemAdapter.
 */
class ReportFormImageRemoveCallback extends a_2<ImageItem> {
    final ReportFormController controller;

    ReportFormImageRemoveCallback(ReportFormController controller) {
        this.controller = controller;
    }

    /**
     * Returns null for holders other than ImageItem.ViewHolder.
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
        // Only the iv_remove view removes the item at the given position.
        if (v.getId() == R.id.iv_remove) {
            controller.mediaItemAdapter.c(position);
        }
    }
}
