/*
 * Binds SelfieCameraController's camera view, face overlay, capture button and shutter view by id
 * and sends debounced capture-button clicks to takePicture; unbind nulls those fields and detaches
 * the click handler.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import butterknife.Unbinder;

import com.drarivik.kapita.R;
import com.drarivik.kapita.views.GraphicOverlay;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.fotoapparat.view.CameraView;

public class SelfieCameraController_ViewBinding implements Unbinder {
  private SelfieCameraController target;

  /**
   * Kept only so unbind can remove the capture button's listener.
   */
  private View viewCapture;

  public SelfieCameraController_ViewBinding(final SelfieCameraController target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has the wrong type, naming the
    // field in its message.
    target.cameraView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.graphicOverlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fab_capture, "field 'fabCapture' and method 'takePicture'");
    target.fabCapture = butterknife.internal.Utils.castView(view, R.id.fab_capture, "field 'fabCapture'", FloatingActionButton.class);
    viewCapture = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePicture();
      }
    });
    // The shutter is bound as a plain View, so only its presence is checked, not its type.
    target.viewShutter = butterknife.internal.Utils.findRequiredView(source, R.id.view_shutter, "field 'viewShutter'");
  }

  @Override
  public void unbind() {
    SelfieCameraController target = this.target;
    // Calling unbind twice throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling graphicOverlay is what makes the controller's onSuccess drop later face results.
    target.cameraView = null;
    target.graphicOverlay = null;
    target.fabCapture = null;
    target.viewShutter = null;

    viewCapture.setOnClickListener(null);
    viewCapture = null;
  }
}
