package com.drarivik.kapita.controllers;

import androidx.recyclerview.widget.n;

import com.drarivik.kapita.adapter.items.ReportItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Report;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;
import java.util.List;

import c.e.a.b.a.c_2;
import c.e.a.r;
import h.b_2;
import h.d_2;
import h.u;

/**
 * Replaces the report list items with the reports in the response envelope.
 */
class ReportListDataCallback implements d_2<Envelop<Report>> {
    final ReportListController controller;

    ReportListDataCallback(ReportListController controller) {
        this.controller = controller;
    }

    @Override
    public void a(b_2<Envelop<Report>> call, u<Envelop<Report>> resp) {
        if (resp.d()) {
            // A null envelope keeps the current items but still updates the empty state.
            Envelop envelop = resp.a();
            if (envelop != null) {
                List<Report> reportList = envelop.data;
                List<r> items = new ArrayList<>();
                for (Report report : reportList) {
                    ReportItem item = new ReportItem();
                    item.report = report;
                    items.add((r)item);
                }
                n.b_2 diffResult = c_2.a(controller.reportItemAdapter, items);
                c_2.a(controller.reportItemAdapter, diffResult);
            }
        } else {
            controller.handleError(ApiError.fromResponse(resp));
        }
        // Runs on both branches of resp.d(), including after handleError.
        controller.updateEmptyState();
    }

    @Override
    public void a(b_2<Envelop<Report>> call, Throwable cause) {
        controller.handleError(ApiError.fromThrowable(cause));
    }
}
