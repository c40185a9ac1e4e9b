/*
 * Declares the single label text view that CardButtonItem$ViewHolder_ViewBinding assigns from the
 * layout and clears on unbind.
 */
package com.drarivik.kapita.adapter.items;

import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;

public abstract class CardButtonItem$ViewHolder extends FastAdapter.ViewHolder {

    TextView tvLabel;

    protected CardButtonItem$ViewHolder() {
        super(null);
    }
}
