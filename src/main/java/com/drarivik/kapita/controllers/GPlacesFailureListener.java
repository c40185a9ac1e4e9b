package com.drarivik.kapita.controllers;

import android.util.Log;

import com.google.android.gms.common.api.b_2;

import c.d.a.a.h.f_2;

/**
 * Logs failed place lookups.
 */
class GPlacesFailureListener implements f_2 {
    final GPlacesController controller;

    GPlacesFailureListener(GPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Exception e) {
        // Only b_2 exceptions are logged, with apiException.a() in the message; other exceptions
        // produce no log.
        if (e instanceof b_2) {
            b_2 apiException = (b_2)e;
            Log.e(GPlacesController.TAG, "Place not found: " + apiException.a());
        }
    }
}
