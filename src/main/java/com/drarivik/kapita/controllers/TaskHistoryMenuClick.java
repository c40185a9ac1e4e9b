package com.drarivik.kapita.controllers;

import android.view.View;

class TaskHistoryMenuClick implements View.OnClickListener {
    final TaskHistoryController controller;

    TaskHistoryMenuClick(TaskHistoryController taskHistoryController) {
        this.controller = taskHistoryController;
    }

    @Override
    public void onClick(View view) {
        // Every click calls getRouter().popCurrentController() with no checks. The clicked view is not read.
        this.controller.getRouter().popCurrentController();
    }
}
