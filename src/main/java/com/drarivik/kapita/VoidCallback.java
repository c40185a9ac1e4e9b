package com.drarivik.kapita;

import h.u;

/**
 * Both outcomes are ignored: there is no success check and no failure logging.
 */
class VoidCallback implements h.d_2<Void> {
    final LocationAwareActivity activity;

    VoidCallback(LocationAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h.b_2<Void> call, u<Void> response) {
    }

    @Override
    public void a(h.b_2<Void> call, Throwable t) {
    }
}
