/*
 * Handles toolbar menu taps for HomeController by pushing a new screen on its router. The profile
 * item opens ProfileDialogController with a fade, while reports and settings slide in
 * horizontally. Any other item returns false, leaving the click unhandled.
 */
package com.drarivik.kapita.controllers;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.drarivik.kapita.R;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

/**
 * Opens the profile dialog from the toolbar menu.
 * The report list and settings open from its overflow.
 */
class ProfileMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final HomeController controller;

    ProfileMenuClickListener(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_profile) {
            Router router = this.controller.getRouter();
            RouterTransaction transaction = RouterTransaction.with(new ProfileDialogController());
            // The false argument keeps home's view in place under the dialog during the push
            // instead of removing it.
            transaction.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false));
            transaction.popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler());
            router.pushController(transaction);
            // Returning true marks the click as consumed.
            return true;
        } else if (item.getItemId() == R.id.menu_reports || item.getItemId() == R.id.menu_settings) {
            // The overflow's screens are pushed as home pushes its lists (see listTasks).
            RouterTransaction transaction = RouterTransaction.with(item.getItemId() == R.id.menu_reports
                    ? new ReportListController() : new SettingsController());
            transaction.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler());
            transaction.popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler());
            this.controller.getRouter().pushController(transaction);
            return true;
        } else {
            // Unrecognised items are reported as not handled.
            return false;
        }
    }
}
