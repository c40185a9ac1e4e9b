/*
 * Sends ReportListController's floating action button clicks to onFabClicked. The debouncing base
 * class ignores further clicks that arrive in quick succession after one is handled.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportFabClickListener extends DebouncingOnClickListener {
    final ReportListController_ViewBinding binding;
    final ReportListController controller;

    ReportFabClickListener(ReportListController_ViewBinding binding, ReportListController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View view) {
        this.controller.onFabClicked();
    }
}
