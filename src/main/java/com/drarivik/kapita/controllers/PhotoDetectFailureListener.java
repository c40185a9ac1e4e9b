package com.drarivik.kapita.controllers;

import android.util.Log;

/**
 * Failures are logged under the tag "PhotoReview", and the controller shows them as a photo with
 * no face found, so the user can retake it.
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
    controller.onSuccess(java.util.Collections.emptyList());
  }
}
