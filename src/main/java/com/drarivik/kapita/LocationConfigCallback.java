/*
 * Reads the server's version config and asks the location screen for an update prompt, forced or
 * optional, when this build is older.
 */
package com.drarivik.kapita;

import com.drarivik.kapita.api.model.Config;

import retrofit2.Response;

class LocationConfigCallback implements retrofit2.Callback<Config> {
    final LocationAwareActivity activity;

    LocationConfigCallback(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Config> call, Response<Config> response) {
        // Failed responses and empty bodies end here silently, so no dialog appears.
        if (!response.isSuccessful()) {
            return;
        }

        Config config = response.body();
        if (config == null) {
            return;
        }
        // 25 is this build's version code
        boolean forceUpdate = 25 < config.minimum_required;
        if (forceUpdate) {
            activity.showUpdateDialog(true);
        } else if (25 < config.version_code) {
            activity.showUpdateDialog(false);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Config> call, Throwable t) {

    }
}
