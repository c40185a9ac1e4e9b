/*
 * Full-screen message screen: the message travels in the arguments Bundle so it survives
 * controller recreation, is shown when the view binds, and the close icon pops this controller off
 * the router.
 */
package com.drarivik.kapita.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.ui.BundleBuilder;

public class SuccessController extends BaseController {

    @BindView(R.id.tv_message)
    TextView tvMessage;

    /**
     * Packs the message into arguments; the Bundle constructor below is the one the router uses
     * when it restores the controller.
     */
    public SuccessController(String message) {
        this(createArgs(message));
    }

    public SuccessController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_success, container, false);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        // Passing null as the message also shows the default, because getString with a default
        // returns it for a null value as well as a missing key.
        String message = getArgs().getString(KEY_MESSAGE, getResources().getString(R.string.default_success));
        tvMessage.setText(message);
    }

    @OnClick(R.id.iv_close)
    public void onCLose(){
        getRouter().popCurrentController();
    }

    private static final String KEY_MESSAGE = "SuccessController.message";

    private static Bundle createArgs(String message) {
        BundleBuilder bundleBuilder = new BundleBuilder(new Bundle());
        bundleBuilder.putString(KEY_MESSAGE, message);

        return bundleBuilder.getBundle();
    }

}
