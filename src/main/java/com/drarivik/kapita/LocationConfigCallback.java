package com.drarivik.kapita;

import com.drarivik.kapita.api.model.Config;

import h.u;

class LocationConfigCallback implements h.d_2<Config> {
    final LocationAwareActivity activity;

    LocationConfigCallback(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h.b_2<Config> call, u<Config> response) {
        if (!response.d()) {
            return;
        }

        Config config = response.a();
        if (config == null) {
            return;
        }
        // 25 is this build's version code
        boolean forceUpdate = 25 < config.minimum_required;
        // A forced update wins over an optional one. With minimum_required 26 the update is
        // forced; with minimum 20 and version_code 27 it is only offered.
        if (forceUpdate) {
            activity.showUpdateDialog(true);
        } else if (25 < config.version_code) {
            activity.showUpdateDialog(false);
        }
    }

    /**
     * Network failures are ignored; no dialog is shown.
     */
    @Override
    public void a(h.b_2<Config> call, Throwable t) {

    }
}
