/*
 * Assigns the title, place-name and time text views of a ReportItem.ViewHolder from its item view
 * by required id lookup, and nulls all three in unbind().
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class ReportItem$ViewHolder_ViewBinding implements Unbinder {
    private ReportItem.ViewHolder target;

    public ReportItem$ViewHolder_ViewBinding(ReportItem.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing, so the item_report layout must contain all
        // three ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind() throw rather than null the fields
        // again.
        this.target = null;

        target.tvTitle = null;
        target.tvPlaceName = null;
        target.tvTime = null;
    }
}
