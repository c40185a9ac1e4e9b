package com.drarivik.kapita;

import com.drarivik.kapita.api.model.Config;

import h.u;

class MainConfigCallback implements h.d_2<Config> {
    final MainActivity activity;

    MainConfigCallback(MainActivity activity) {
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
        // Same rule as LocationConfigCallback: the forced check runs first, so version_code
        // matters only when minimum_required is at most 25.
        if (forceUpdate) {
            activity.showUpdateDialog(true);
        } else if (25 < config.version_code) {
            activity.showUpdateDialog(false);
        }
    }

    @Override
    public void a(h.b_2<Config> call, Throwable t) {

    }
}
