/*
 * Reads the server's version config and asks the main screen for a forced or optional update
 * prompt when this build is older.
 */
package com.drarivik.kapita;

import com.drarivik.kapita.api.model.Config;

import retrofit2.Response;

class MainConfigCallback implements retrofit2.Callback<Config> {
    final MainActivity activity;

    MainConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Config> call, Response<Config> response) {
        // Unsuccessful responses and null bodies are dropped without any prompt.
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
