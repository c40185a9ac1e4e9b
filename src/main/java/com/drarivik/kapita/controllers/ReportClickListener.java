package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ReportItem;
import com.drarivik.kapita.api.model.Report;
import com.bluelinelabs.conductor.RouterTransaction;

class ReportClickListener implements c.e.a.e.h_2 {
    final ReportListController controller;

    ReportClickListener(ReportListController controller) {
        this.controller = controller;
    }

    /**
     * Returning true marks the tap as handled after the detail screen is pushed.
     */
    @Override
    public boolean a(View view, c.e.a.f_2 adapter, c.e.a.r item, int position) {
        // Every item at this position must be a ReportItem; any other item type throws
        // ClassCastException here.
        Report report = ((ReportItem) adapter.b(position)).report;
        this.controller.p().a(RouterTransaction.with(new ReportDetailController(report)));
        return true;
    }
}
