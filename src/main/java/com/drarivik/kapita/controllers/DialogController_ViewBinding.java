/*
 * Wires a DialogController to its inflated layout and later releases it. The constructor looks up
 * the title and description TextViews and puts click listeners on the dismiss button and the
 * dialog window; unbind undoes all of it. Every lookup is required, so a missing id makes
 * construction fail instead of leaving a null field.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarivik.kapita.R;

public class DialogController_ViewBinding implements Unbinder {
  private DialogController target;

  private View dismissView;

  private View dialogWindowView;

  public DialogController_ViewBinding(final DialogController target, View source) {
    this.target = target;

    View view;
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dismiss, "method 'dismissDialog'");
    dismissView = view;
    view.setOnClickListener(new DialogDismissClick(this,target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_window, "method 'dismissDialog'");
    dialogWindowView = view;
    view.setOnClickListener(new DialogCancelClick(this,target));
  }

  @Override
  public void unbind() {
    DialogController target = this.target;
    // A second unbind call fails here, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // click objects that point at the controller.
    dismissView.setOnClickListener(null);
    dismissView = null;
    dialogWindowView.setOnClickListener(null);
    dialogWindowView = null;
  }
}
