package com.drarivik.kapita.controllers;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs failed place lookups.
 */
class GPlacesFailureListener implements OnFailureListener {
    final GPlacesController controller;

    GPlacesFailureListener(GPlacesController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Exception e) {
        // Only ApiException failures are logged, with getStatusCode() in the message; other exceptions
        // produce no log.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException)e;
            Log.e(GPlacesController.TAG, "Place not found: " + apiException.getStatusCode());
        }
    }
}
