/*
 * Binds the activity's container field to the controller_container view and clears it again on
 * unbind.
 */
package com.drarivik.kapita;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LocationAwareActivity_ViewBinding implements Unbinder {
  private LocationAwareActivity target;

  public LocationAwareActivity_ViewBinding(LocationAwareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a ViewGroup.
    target.container = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LocationAwareActivity target = this.target;
    // A second unbind call throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
