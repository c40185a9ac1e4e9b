/*
 * Callback contract for showing a text message for a given duration.
 */
package com.drarivik.kapita;

public interface MessageListener {
    void showMessage(String message, int duration);
}
