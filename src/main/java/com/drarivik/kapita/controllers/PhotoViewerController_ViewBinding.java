/*
 * Binds PhotoViewerController's photoView field to the photo_view view of its layout, and clears
 * it on unbind; the lookup throws if that id is missing or is not a PhotoView.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewerController_ViewBinding implements Unbinder {
  private PhotoViewerController target;

  public PhotoViewerController_ViewBinding(PhotoViewerController target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PhotoViewerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a second unbind throws instead of repeating
    // silently.
    this.target = null;

    target.photoView = null;
  }
}
