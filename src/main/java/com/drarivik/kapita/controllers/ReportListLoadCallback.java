package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.ReportType;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.storage.ReportTypeStorage;

import java.util.List;

import c.b.a.g_2;
import h.b_2;
import h.d_2;
import h.u;

/**
 * Refreshes the stored report types from the server response.
 */
class ReportListLoadCallback implements d_2<List<ReportType>> {
    final ReportListController controller;

    ReportListLoadCallback(ReportListController controller) {
        this.controller = controller;
    }

    @Override
    public void a(b_2<List<ReportType>> call, u<List<ReportType>> resp) {
        if (resp.d()) {
            ReportTypeStorage reportTypeStorage = g_2.a(controller.f(), ReportTypeStorage.class);
            // Storage is cleared before the values are checked, so a null or empty list leaves no
            // report types stored.
            reportTypeStorage.clear();
            List<ReportType> values = resp.a();
            if (values != null && values.size() > 0) {
                reportTypeStorage.setReportTypes(values);
            }
        } else {
            // The error branch and call failures both go to handleError and leave storage
            // untouched.
            controller.handleError(ApiError.fromResponse(resp));
        }
    }

    @Override
    public void a(b_2<List<ReportType>> call, Throwable cause) {
        controller.handleError(ApiError.fromThrowable(cause));
    }
}
