package com.drarivik.kapita;

import com.drarivik.kapita.errors.ApiError;

/**
 * Reports a finished upload: success with a message to show, failure as an ApiError.
 */
public interface UpdateListener {
    void onFailure( ApiError error );
    void onSuccess( String message );
}
