package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;

import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.FastAdapter;

/**
 * Attaches the remove icon of each image row on the report form and removes that row from
 * mediaItemAdapter when the icon is clicked. onBind chooses the hooked view, and onClick confirms
 * the id first.
 */
class ReportFormImageRemoveCallback extends ClickEventHook<ImageItem> {
    final ReportFormController controller;

    ReportFormImageRemoveCallback(ReportFormController controller) {
        this.controller = controller;
    }

    @Override
    public View onBind(RecyclerView.ViewHolder viewHolder) {
        View view = null;
        // Holders of other types return null, which leaves them without a click listener.
        if (viewHolder instanceof ImageItem.ViewHolder) {
            view = ((ImageItem.ViewHolder)viewHolder).ivRemove;
        }
        return view;
    }

    @Override
    public void onClick(View v, int position, FastAdapter<ImageItem> adapter, ImageItem item) {
        if (v.getId() == R.id.iv_remove) {
            // Removes by adapter position directly from mediaItemAdapter, which updates the
            // displayed list in one step.
            controller.mediaItemAdapter.remove(position);
        }
    }
}
