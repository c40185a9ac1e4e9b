package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.a.b_2;

/**
 * Sends a click on the tasks button to HomeController.listTasks.
 */
class TasksClickListener extends b_2 {
  final HomeController_ViewBinding binding;

  final HomeController target;

  TasksClickListener(HomeController_ViewBinding binding, HomeController target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.listTasks();
  }
}
