package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.TaskItem;
import com.drarivik.kapita.api.model.Task;

/**
 * Only task rows are handled: they open task details by id, and any other item returns false so
 * the click passes on.
 */
class TaskClickListener implements c.e.a.e.h_2 {
    final HomeController controller;

    TaskClickListener(final HomeController controller) {
        this.controller = controller;
    }

    @Override
    public boolean a(final View view, final c.e.a.f_2 adapter, final c.e.a.r item, final int position) {
        if(item instanceof TaskItem) {
            final Task task = ((TaskItem) item).task;
            controller.p().a(com.bluelinelabs.conductor.u.a(new TaskDetailsController(task.id)));
            return true;
        }

        return false;
    }
}
