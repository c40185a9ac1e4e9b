/*
 * Binds the header text view of a GroupHeaderItem$ViewHolder by required id lookup in the source
 * view, and nulls it again when unbind() is called.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class GroupHeaderItem$ViewHolder_ViewBinding implements Unbinder {
    private GroupHeaderItem$ViewHolder target;

    public GroupHeaderItem$ViewHolder_ViewBinding(GroupHeaderItem$ViewHolder target,
                                                  View source) {
        this.target = target;

        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupHeaderItem$ViewHolder target = this.target;
        // Only the first unbind() succeeds; any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
    }
}
