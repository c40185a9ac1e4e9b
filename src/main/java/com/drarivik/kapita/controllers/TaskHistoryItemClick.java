package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.TaskItem;

class TaskHistoryItemClick implements c.e.a.e.h_2 {
    final TaskHistoryController controller;

    TaskHistoryItemClick(TaskHistoryController taskHistoryController) {
        this.controller = taskHistoryController;
    }

    @Override // c.e.a.e.h_2
    public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
        // Rows that are not TaskItem return false and open nothing.
        if (!(item instanceof TaskItem)) {
            return false;
        }
        // Opens task details keyed by the clicked task's id, then reports the click as handled.
        this.controller.p().a(com.bluelinelabs.conductor.u.a(new TaskDetailsController(((TaskItem) item).task.id)));
        return true;
    }
}
