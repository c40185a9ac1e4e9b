package com.drarivik.kapita.adapter.items;

import android.widget.TextView;

import c.e.a.e_2;

public class CardButtonItem$ViewHolder extends e_2.b_2<Object> {

    TextView tvLabel;

    /**
     * The superclass receives null; tvLabel is set by the binding class.
     */
    protected CardButtonItem$ViewHolder() {
        super(null);
    }
}
