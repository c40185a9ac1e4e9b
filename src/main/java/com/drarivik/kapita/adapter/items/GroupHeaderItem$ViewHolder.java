package com.drarivik.kapita.adapter.items;

import android.widget.TextView;

import c.e.a.e_2;

public class GroupHeaderItem$ViewHolder extends e_2.b_2<Object> {

    TextView tvHeader;

    /**
     * The superclass receives null; tvHeader is set by the binding class.
     */
    protected GroupHeaderItem$ViewHolder() {
        super(null);
    }
}
