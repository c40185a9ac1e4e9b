/*
 * Retrofit callback for calls with no response body; both the success and the failure handler do
 * nothing.
 */
package com.drarivik.kapita;

import retrofit2.Response;

class VoidCallback implements retrofit2.Callback<Void> {
    final LocationAwareActivity activity;

    VoidCallback(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
    }
}
