/*
 * Binds GPlacesController's recyclerView to R.id.recycler_view when the view is created and clears
 * it on unbind. A missing view fails construction, and calling unbind twice throws because target
 * is cleared on the first call.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drarivik.kapita.R;

public class GPlacesController_ViewBinding implements Unbinder {
  private GPlacesController target;

  public GPlacesController_ViewBinding(GPlacesController target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GPlacesController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
