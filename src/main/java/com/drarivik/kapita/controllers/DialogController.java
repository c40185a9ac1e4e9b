/*
 * A Conductor screen that shows a title and description taken from its args Bundle. BaseController
 * binds the two views before onViewBound, which then fills them. dismissDialog removes this
 * controller from its router.
 */
package com.drarivik.kapita.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.ui.BundleBuilder;

/**
 * Small dialog screen with a title and a description. The dismiss button and a tap on the window
 * around it both close it.
 */
public class DialogController extends BaseController {

    /**
     * Not private, so the ButterKnife binding can assign them; they hold views only between bind
     * and unbind.
     */
    TextView tvTitle;
    TextView tvDescription;

    private static final String KEY_TITLE = "DialogController.title";
    private static final String KEY_DESCRIPTION = "DialogController.description";

    public DialogController(String title, String description) {
        // Both values go through the Bundle so the screen can be rebuilt from args alone.
        this(createArgs(title, description));
    }

    public DialogController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_dialog, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        tvTitle.setText(getArgs().getString(KEY_TITLE));
        tvDescription.setText(getArgs().getString(KEY_DESCRIPTION));
    }

    public void dismissDialog() {
        // Pops this exact controller, even if another one was pushed above it.
        getRouter().popController(this);
    }

    private static Bundle createArgs(String title, String description) {
        BundleBuilder bundleBuilder = new BundleBuilder(new Bundle());
        bundleBuilder.putString(KEY_TITLE, title);
        bundleBuilder.putString(KEY_DESCRIPTION, description);

        return bundleBuilder.getBundle();
    }
}
