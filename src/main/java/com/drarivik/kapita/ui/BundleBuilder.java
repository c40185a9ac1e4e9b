/*
 * Chainable wrapper that writes entries straight into the Bundle passed in, so getBundle() returns
 * that same object with every put applied.
 */
package com.drarivik.kapita.ui;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleBuilder {

    private final Bundle bundle;

    public BundleBuilder(Bundle bundle) {

        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BundleBuilder putParcelable(String key, Parcelable parcelable) {

        bundle.putParcelable(key, parcelable);

        // Returning this lets puts be chained.
        return this;
    }

    public BundleBuilder putString(String key, String string) {

        bundle.putString(key, string);

        return this;
    }

}
