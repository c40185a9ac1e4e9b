/*
 * Binds ReportListController's list, toolbar and floating button by id and routes debounced
 * floating-button clicks to onFabClicked; unbind nulls the three fields and removes the click
 * listener.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drarivik.kapita.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ReportListController_ViewBinding implements Unbinder {
  private ReportListController target;

  /**
   * Held only so unbind can detach the floating button's listener.
   */
  private View viewFab;

  public ReportListController_ViewBinding(final ReportListController target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately if the id is absent or the view has the wrong type.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    target.fab = butterknife.internal.Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportListController target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.fab = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
