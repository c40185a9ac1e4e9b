/*
 * Binds NearbyPlacesController's view fields and click handlers to the views of an inflated
 * layout, and later undoes that binding. The constructor looks up each required view by id, writes
 * it into the controller's package-visible fields, and attaches a listener object to each of five
 * buttons, keeping those button views in private fields. unbind nulls the controller's fields and
 * detaches the listeners; it works once per binding, and a second call throws.
 */
package com.drarivik.kapita.controllers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;

public class NearbyPlacesController_ViewBinding implements Unbinder {
  private NearbyPlacesController target;

  /**
   * The button views are held here only so that unbind can detach their listeners, since the
   * controller has no fields for them.
   */
  private View viewProceedSelected;

  private View viewProceedCreate;

  private View viewCancelCreate;

  private View viewCurrLoc;

  private View viewCancelSelected;

  /**
   * Each Utils lookup throws when the id is missing from source or has the wrong type, and the
   * quoted field or method string goes into that error message, so a layout lacking any of these
   * ids cannot be bound at all.
   */
  public NearbyPlacesController_ViewBinding(final NearbyPlacesController target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", Group.class);
    target.groupDetail = Utils.findRequiredViewAsType(source, R.id.group_detail, "field 'groupDetail'", Group.class);
    target.groupAv = Utils.findRequiredViewAsType(source, R.id.group_av, "field 'groupAv'", Group.class);
    // layoutCreate is looked up without a type, so any View subclass in the layout is accepted for
    // cl_create.
    target.layoutCreate = Utils.findRequiredView(source, R.id.cl_create, "field 'layoutCreate'");
    target.tilPlaceName = Utils.findRequiredViewAsType(source, R.id.til_place_name, "field 'tilPlaceName'", TextInputLayout.class);
    target.tilPlaceAddress = Utils.findRequiredViewAsType(source, R.id.til_place_address, "field 'tilPlaceAddress'", TextInputLayout.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tvPlaceAddress'", TextView.class);
    // The one local `view` is reused for every button, so each result is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_proceed_selected, "method 'onProceedSelectedPlace'");
    viewProceedSelected = view;
    view.setOnClickListener(new ProceedButtonListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_proceed_create, "method 'onProceedCreatePlace'");
    viewProceedCreate = view;
    view.setOnClickListener(new ProceedPlaceClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel_create, "method 'hideLocationForm'");
    viewCancelCreate = view;
    view.setOnClickListener(new HideLocationFormClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_curr_loc, "method 'showLocationForm'");
    viewCurrLoc = view;
    view.setOnClickListener(new ShowLocationFormClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel_selected, "method 'onClearSelectedPlace'");
    viewCancelSelected = view;
    view.setOnClickListener(new ClearSelectedPlaceClickListener(this, target));
  }

  @Override
  public void unbind() {
    NearbyPlacesController target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of dereferencing the button fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.groupList = null;
    target.groupDetail = null;
    target.groupAv = null;
    target.layoutCreate = null;
    target.tilPlaceName = null;
    target.tilPlaceAddress = null;
    target.tvPlaceName = null;
    target.tvPlaceAddress = null;

    // Setting each listener to null drops the listener objects, which hold this binding and the
    // controller, from views that may outlive the controller.
    viewProceedSelected.setOnClickListener(null);
    viewProceedSelected = null;
    viewProceedCreate.setOnClickListener(null);
    viewProceedCreate = null;
    viewCancelCreate.setOnClickListener(null);
    viewCancelCreate = null;
    viewCurrLoc.setOnClickListener(null);
    viewCurrLoc = null;
    viewCancelSelected.setOnClickListener(null);
    viewCancelSelected = null;
  }
}
