/*
 * Attaches the target-place screen's required RecyclerView to the controller's field on
 * construction and nulls it on unbind; a second unbind throws because target is cleared first.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class TargetPlaceController_ViewBinding implements Unbinder {
  private TargetPlaceController target;

  @UiThread
  public TargetPlaceController_ViewBinding(TargetPlaceController target, View source) {
    this.target = target;

    // Throws when the layout has no view with that id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetPlaceController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
