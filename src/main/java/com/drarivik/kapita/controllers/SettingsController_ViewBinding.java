/*
 * Connects a settings controller to its inflated layout: the constructor looks up the required
 * toolbar and stores it on the controller, and unbind clears that field again.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class SettingsController_ViewBinding implements Unbinder {
  private SettingsController target;

  @UiThread
  public SettingsController_ViewBinding(SettingsController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsController target = this.target;
    // Because target is cleared just below, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
