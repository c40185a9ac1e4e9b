/*
 * Opens ReportDetailController for the report row the user tapped in ReportListController's list,
 * pushed on that controller's router.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import com.drarivik.kapita.adapter.items.ReportItem;
import com.drarivik.kapita.api.model.Report;
import com.bluelinelabs.conductor.RouterTransaction;

class ReportClickListener implements com.mikepenz.fastadapter.listeners.OnClickListener {
    final ReportListController controller;

    ReportClickListener(ReportListController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onClick(View view, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
        // Reads the row again from the adapter at the given position and casts it, so every row in
        // that adapter must be a ReportItem.
        Report report = ((ReportItem) adapter.getAdapterItem(position)).report;
        this.controller.getRouter().pushController(RouterTransaction.with(new ReportDetailController(report)));
        // Returning true consumes the click.
        return true;
    }
}
