package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.TaskItem;

class TaskListItemClick implements c.e.a.e.h_2 {
    final TaskListController controller;

    TaskListItemClick(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override // c.e.a.e.h_2
    public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
        // Non-TaskItem rows return false and open nothing.
        if (!(item instanceof TaskItem)) {
            return false;
        }
        // Opens details for the clicked task's id and marks the click handled.
        this.controller.p().a(com.bluelinelabs.conductor.u.a(new TaskDetailsController(((TaskItem) item).task.id)));
        return true;
    }
}
