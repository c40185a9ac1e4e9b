package com.drarivik.kapita.controllers;

import android.graphics.Bitmap;

/**
 * Runs face detection on the bitmap Glide has just loaded.
 */
class BitmapLoadListener implements c.c.a.f.g_2<Bitmap> {
  final PhotoResultController controller;

  BitmapLoadListener(PhotoResultController controller) {
    this.controller = controller;
  }

  @Override
  public boolean onResourceReady(Bitmap bitmap, Object model, c.c.a.f.a.h_2<Bitmap> target,
      com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
    this.controller.detectFaces(bitmap);
    // Returning false lets Glide still deliver the bitmap to its target.
    return false;
  }

  @Override
  public boolean onLoadFailed(com.bumptech.glide.load.b.B exception, Object model,
      c.c.a.f.a.h_2<Bitmap> target, boolean isFirstResource) {
    // Returning false keeps Glide's own failure handling. No detection runs.
    return false;
  }
}
