/*
 * Binds the label text view of a LinkItem.ViewHolder by required id lookup in the source view, and
 * nulls it again when unbind() is called.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class LinkItem$ViewHolder_ViewBinding implements Unbinder {
    private LinkItem.ViewHolder target;

    public LinkItem$ViewHolder_ViewBinding(LinkItem.ViewHolder target, View source) {
        this.target = target;

        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        LinkItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes a repeated unbind() throw IllegalStateException.
        this.target = null;

        target.tvLabel = null;
    }
}
