/*
 * Glide listener that hands each loaded bitmap to the photo result controller's detectFaces; a
 * failed load triggers nothing extra.
 */
package com.drarivik.kapita.controllers;

import android.graphics.Bitmap;

class BitmapLoadListener implements com.bumptech.glide.request.RequestListener<Bitmap> {
  final PhotoResultController controller;

  BitmapLoadListener(PhotoResultController controller) {
    this.controller = controller;
  }

  @Override
  public boolean onResourceReady(Bitmap bitmap, Object model, com.bumptech.glide.request.target.Target<Bitmap> target,
      com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
    this.controller.detectFaces(bitmap);
    // Returning false leaves Glide free to deliver the bitmap to its target as usual.
    return false;
  }

  @Override
  public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model,
      com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
    // False lets Glide's normal failure handling for the target run.
    return false;
  }
}
