/*
 * Assigns the image, title and message views of an EmptyItem.ViewHolder from its item view, and
 * clears them on unbind so the holder no longer references those views.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class EmptyItem$ViewHolder_ViewBinding implements Unbinder {
    private EmptyItem.ViewHolder target;

    public EmptyItem$ViewHolder_ViewBinding(EmptyItem.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the source view, so the item_empty layout
        // must contain all three ids.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        EmptyItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() throw instead of nulling the fields
        // twice.
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.tvMessage = null;
    }
}
