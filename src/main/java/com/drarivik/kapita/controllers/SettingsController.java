/*
 * Shows the settings screen: it inflates controller_settings and points the toolbar's navigation
 * click at SettingsBackListener, which holds this controller; the toolbar field must already be
 * bound when onAttach runs.
 */
package com.drarivik.kapita.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;

public class SettingsController extends BaseController {
    Toolbar toolbar;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_settings, container, false);
    }

    @Override
    protected void onAttach(View view) {
        // The navigation click is wired before super.onAttach runs, the same order as in
        // ReportListController.
        toolbar.setNavigationOnClickListener(new SettingsBackListener(this));
        super.onAttach(view);
    }
}
