/*
 * Handles a back click on the report list by popping whichever controller is on top of the router.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class ReportListBackClickListener implements View.OnClickListener {
    final ReportListController controller;

    ReportListBackClickListener(ReportListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.getRouter().popCurrentController();
    }
}
