/*
 * Supplies WorkManager's configuration from the Application object.
 */
package com.drarivik.kapita;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Lets WorkManager initialise on demand: the library's own initializer is not registered, so
 * WorkManager.getInstance(context) takes its configuration from here.
 */
public class KapitaApplication extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Every builder default is kept, and a new Configuration is built on each call.
        return new Configuration.Builder().build();
    }
}
