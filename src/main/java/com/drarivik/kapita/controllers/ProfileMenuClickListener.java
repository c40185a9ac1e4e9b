package com.drarivik.kapita.controllers;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.drarivik.kapita.R;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

/**
 * Opens the profile dialog from the toolbar menu.
 */
class ProfileMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final HomeController controller;

    ProfileMenuClickListener(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_profile) {
            Router router = this.controller.p();
            RouterTransaction transaction = RouterTransaction.with(new ProfileDialogController());
            transaction.b(new com.bluelinelabs.conductor.a.c_2(false));
            transaction.a(new com.bluelinelabs.conductor.a.c_2());
            router.a(transaction);
            return true;
        } else {
            // Other menu ids return false so they stay unhandled here and can be processed
            // elsewhere.
            return false;
        }
    }
}
