package com.drarivik.kapita.controllers;

import android.view.View;

class TaskListMenuClick implements View.OnClickListener {
    final TaskListController controller;

    TaskListMenuClick(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override
    public void onClick(View view) {
        // Every click calls getRouter().popCurrentController(). The clicked view is not used.
        this.controller.getRouter().popCurrentController();
    }
}
