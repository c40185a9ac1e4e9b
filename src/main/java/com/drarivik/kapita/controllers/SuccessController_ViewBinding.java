/*
 * Binds a success screen's view: the constructor stores the required message TextView on the
 * controller and routes debounced clicks on the close icon to onCLose, keeping that view so unbind
 * can detach the listener.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class SuccessController_ViewBinding implements Unbinder {
  private SuccessController target;

  private View closeView;

  @UiThread
  public SuccessController_ViewBinding(final SuccessController target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    View view;
    // Throws an exception naming the method if the layout has no close icon.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCLose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    // Removing the listener drops the anonymous listener's reference to the controller.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
