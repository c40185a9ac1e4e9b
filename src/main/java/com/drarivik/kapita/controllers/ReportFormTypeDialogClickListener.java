/*
 * Applies the choice from the report-type dialog by looking up the tapped row in reportTypeAdapter
 * and passing it to selectReportType.
 */
package com.drarivik.kapita.controllers;

import android.content.DialogInterface;

import com.drarivik.kapita.api.model.ReportType;

class ReportFormTypeDialogClickListener implements DialogInterface.OnClickListener {
    final ReportFormController controller;

    ReportFormTypeDialogClickListener(ReportFormController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, so the dialog's rows must come from reportTypeAdapter
        // in the same order.
        ReportType type = controller.reportTypeAdapter.getItem(which);
        // A null entry is ignored, and the current selection stays as it was.
        if (type != null) {
            controller.selectReportType(type);
        }
    }
}
