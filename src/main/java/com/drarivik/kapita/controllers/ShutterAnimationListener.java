/*
 * Hides the controller's shutter view once its animation ends. Start and repeat events are
 * ignored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.view.animation.Animation;

class ShutterAnimationListener implements Animation.AnimationListener {
    final SelfieCameraController controller;

    ShutterAnimationListener(final SelfieCameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE also removes the view from layout, so it takes no space until it is shown again.
        controller.viewShutter.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
