/*
 * FastAdapter row click handler that opens TaskDetailsController for the tapped task by pushing it
 * onto HomeController's router.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.TaskItem;
import com.drarivik.kapita.api.model.Task;

class TaskClickListener implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final HomeController controller;

    TaskClickListener(final HomeController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onClick(final View view, final com.mikepenz.fastadapter.IAdapter adapter, final com.mikepenz.fastadapter.IItem item, final int position) {
        // Only TaskItem rows are handled here. Returning true marks the click as consumed, and
        // false for any other item leaves it unhandled.
        if(item instanceof TaskItem) {
            final Task task = ((TaskItem) item).task;
            // Only the task id is passed, so the details screen works from the id rather than from
            // this Task object.
            controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new TaskDetailsController(task.id)));
            return true;
        }

        return false;
    }
}
