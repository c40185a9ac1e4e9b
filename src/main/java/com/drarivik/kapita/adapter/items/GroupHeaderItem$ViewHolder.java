/*
 * Declares the header text view that GroupHeaderItem$ViewHolder_ViewBinding assigns from the
 * layout and later clears.
 */
package com.drarivik.kapita.adapter.items;

import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;

public abstract class GroupHeaderItem$ViewHolder extends FastAdapter.ViewHolder {

    TextView tvHeader;

    protected GroupHeaderItem$ViewHolder() {
        super(null);
    }
}
