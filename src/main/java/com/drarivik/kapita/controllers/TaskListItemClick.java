/*
 * Opens a TaskDetailsController for the task behind a tapped TaskItem in the task list, passing
 * that task's id.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.TaskItem;

class TaskListItemClick implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final TaskListController controller;

    TaskListItemClick(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override // com.mikepenz.fastadapter.listeners.OnClickListener
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
        // Any other item type returns false and stays unhandled; a TaskItem is pushed and reported
        // as handled with true.
        if (!(item instanceof TaskItem)) {
            return false;
        }
        this.controller.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new TaskDetailsController(((TaskItem) item).task.id)));
        return true;
    }
}
