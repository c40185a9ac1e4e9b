/*
 * Lists candidate places in a RecyclerView: on first view binding it turns each Places API
 * likelihood in the places field into a PlaceItem, wraps them in a FastAdapter whose item clicks
 * go to TargetPlaceItemListener, and attaches that adapter to the list. The places field must be
 * set before the view first binds.
 */
package com.drarivik.kapita.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.PlaceItem;
import com.drarivik.kapita.controllers.base.BaseController;

import java.util.List;

public class TargetPlaceController extends BaseController {

    /**
     * Read only when the adapter is first built; a null list gives an empty list, and later
     * changes to it are not reflected.
     */
    List<com.google.android.libraries.places.api.model.PlaceLikelihood> places;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private com.mikepenz.fastadapter.adapters.ItemAdapter<PlaceItem> itemAdapter;
    private com.mikepenz.fastadapter.FastAdapter fastAdapter;

    public TargetPlaceController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_target_place, container, false);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        // The adapters outlive the view, so a rebound view reuses the same items instead of
        // rebuilding them.
        if (itemAdapter == null) {
            // create the item adapter holding one item per place
            itemAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            if (places != null) {
                for (com.google.android.libraries.places.api.model.PlaceLikelihood likelihood : places) {
                    PlaceItem placeItem = new PlaceItem();
                    // The Places API id fills both of the first two constructor arguments; the
                    // likelihood value itself is not kept.
                    placeItem.place = new com.drarivik.kapita.api.model.Place(likelihood.getPlace().getId(), likelihood.getPlace().getId(), likelihood.getPlace().getName(), likelihood.getPlace().getAddress(), likelihood.getPlace().getLatLng().latitude, likelihood.getPlace().getLatLng().longitude, null);
                    itemAdapter.add(placeItem);
                }
            }
            // create the managing adapter from the item adapter
            fastAdapter = com.mikepenz.fastadapter.FastAdapter.with(itemAdapter);
            fastAdapter.withOnClickListener(new TargetPlaceItemListener(this));
        }

        //set the layout manager and the item decoration
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));

        //set our adapters to the RecyclerView
        recyclerView.setAdapter(fastAdapter);
    }

}
