/*
 * Assigns the name and address text views of a PlaceItem.ViewHolder from its item view by required
 * id lookup, and nulls both in unbind().
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class PlaceItem$ViewHolder_ViewBinding implements Unbinder {
    private PlaceItem.ViewHolder target;

    public PlaceItem$ViewHolder_ViewBinding(PlaceItem.ViewHolder target, View source) {
        this.target = target;

        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
        // Throws when tv_place_address is missing, so the item_place layout must contain both ids.
        target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address,
                "field 'tvPlaceAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        PlaceItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, the binding counts as cleared, and a repeated unbind() throws
        // IllegalStateException.
        this.target = null;

        target.tvPlaceName = null;
        target.tvPlaceAddress = null;
    }
}
