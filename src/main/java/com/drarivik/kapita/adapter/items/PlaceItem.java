/*
 * List item for a Place showing its name and address. The place field must be set before the
 * adapter asks for the identifier or binds, since both read it; the holder writes both strings on
 * bind and empties them on unbind.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Place;

import java.util.List;

public class PlaceItem extends com.mikepenz.fastadapter.items.AbstractItem<PlaceItem, PlaceItem.ViewHolder> {

    public Place place;

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_place;
    }

    @Override
    public int getType() {
        return R.id.place_item;
    }

    @Override
    public long getIdentifier() {
        // Derived from the int hash of place.id widened to long, so two items with equal ids get
        // equal identifiers.
        return place.id.hashCode();
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<PlaceItem> {
        TextView tvPlaceName;
        TextView tvPlaceAddress;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void unbindView(PlaceItem item) {
            tvPlaceName.setText(null);
            tvPlaceAddress.setText(null);
        }

        @Override
        public void bindView(PlaceItem item, List<Object> payloads) {
            // Null name or address strings leave the matching view blank.
            tvPlaceName.setText(item.place.name);
            tvPlaceAddress.setText(item.place.address);
        }
    }

}
