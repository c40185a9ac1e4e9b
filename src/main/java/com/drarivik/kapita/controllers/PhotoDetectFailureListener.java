package com.drarivik.kapita.controllers;

import android.util.Log;

/**
 * Failures are only logged under the tag "PhotoReview". The controller is not told.
 */
class PhotoDetectFailureListener implements c.d.a.a.h.f_2 {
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
