/*
 * Full-screen image viewer. The image URI is stored as a string in the controller's argument
 * bundle and, once the view is bound, parsed back into a Uri and loaded by Glide into a PhotoView.
 */
package com.drarivik.kapita.controllers;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.ui.BundleBuilder;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewerController extends BaseController {

  PhotoView photoView;

  public PhotoViewerController(Uri imageUri) {
    this(createArgs(imageUri));
  }

  /**
   * The Uri is stored in its string form; imageUri must not be null, since toString is called on
   * it.
   */
  private static Bundle createArgs(Uri imageUri) {
    BundleBuilder builder = new BundleBuilder(new Bundle());

    builder.putString("PhotoViewer.image_uri", imageUri.toString());

    return builder.getBundle();
  }

  /**
   * Both constructors end here, so the URI is always read back from args, including when the
   * controller is rebuilt from them.
   */
  public PhotoViewerController(Bundle args) {
    super(args);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.controller_photo_viewer, container, false);
  }

  @Override
  protected void onViewBound(View view) {
    super.onViewBound(view);

    // When the key is absent, nothing is loaded and the PhotoView shows only what its layout gives
    // it.
    if (getArgs().getString("PhotoViewer.image_uri") != null) {
      Uri imgUri = Uri.parse(getArgs().getString("PhotoViewer.image_uri"));
      GlideApp.with(getActivity()).load(imgUri).into(photoView);
    }
  }
}
