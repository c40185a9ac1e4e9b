package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;

class CreateTaskReportImageRemoveAdapter extends c.e.a.e.a_2 {
    final CreateTaskReportController controller;

    CreateTaskReportImageRemoveAdapter(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override
    public View a(RecyclerView.ViewHolder holder) {
        // Only ImageItem rows expose a remove view. Other holders yield null.
        if (holder instanceof ImageItem.ViewHolder) {
            return ((ImageItem.ViewHolder) holder).ivRemove;
        }
        return null;
    }

    @Override
    public void a(View view, int i, c.e.a.e_2 adapter, c.e.a.r item) {
        // Acts only on the iv_remove view, passing the row position to imageAdapter.c.
        if (view.getId() == R.id.iv_remove) {
            this.controller.imageAdapter.c(i);
        }
    }
}
