package com.drarivik.kapita.controllers;

import android.util.Log;

/**
 * Failures are only logged under the tag "PhotoReview". The controller is not told.
 */
class PhotoDetectFailureListener implements com.google.android.gms.tasks.OnFailureListener {
  final PhotoResultController controller;

  PhotoDetectFailureListener(PhotoResultController controller) {
    this.controller = controller;
  }

  @Override
  public void onFailure(Exception e) {
    Log.e("PhotoReview", "Failed to detect image: " + e.getMessage());
    e.printStackTrace();
  }
}
