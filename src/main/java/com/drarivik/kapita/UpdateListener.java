package com.drarivik.kapita;

import com.drarivik.kapita.errors.ApiError;

/**
 * Reports the loaded version result as an ApiError, or a failure as a message.
 */
public interface UpdateListener {
    void onVersionLoaded( ApiError errors );
    void onError( String errorMessage );
}
