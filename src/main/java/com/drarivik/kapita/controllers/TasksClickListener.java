/*
 * Debounced click handler for the tasks button, set by HomeController_ViewBinding; each accepted
 * click opens the task list through HomeController.listTasks.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TasksClickListener extends DebouncingOnClickListener {
  final HomeController_ViewBinding binding;

  final HomeController target;

  TasksClickListener(HomeController_ViewBinding binding, HomeController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.listTasks();
  }
}
