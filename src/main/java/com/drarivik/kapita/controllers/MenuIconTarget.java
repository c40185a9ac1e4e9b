/*
 * Glide target that puts a loaded drawable on a menu item as its icon and then clears
 * HomeController.profileLoadRequested so a later load may start.
 */
package com.drarivik.kapita.controllers;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

class MenuIconTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
    final HomeController controller;
    final MenuItem menuItem;

    MenuIconTarget(final HomeController controller, final MenuItem item) {
        this.controller = controller;
        this.menuItem = item;
    }

    @Override
    public void onResourceReady(final Drawable resource, final com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        // The item may be null, and the flag is reset either way.
        if(menuItem != null) {
            menuItem.setIcon(resource);
        }

        controller.profileLoadRequested = false;
    }
}
