/*
 * Handles toolbar menu taps for TaskListController: only the menu_history item opens the task
 * history and returns true, and every other item returns false so it stays unhandled.
 */
package com.drarivik.kapita.controllers;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.drarivik.kapita.R;

class TaskListToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final TaskListController controller;

    TaskListToolbarMenuListener(TaskListController taskListController) {
        this.controller = taskListController;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_history) {
            return false;
        }
        this.controller.openTaskHistory();
        return true;
    }
}
