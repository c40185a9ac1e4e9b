package com.drarivik.kapita.adapter.items;

import android.widget.TextView;

import c.e.a.e_2;

public class AttendanceItem$ViewHolder extends e_2.b_2<Object> {

    TextView tvTime;
    TextView tvPlaceName;
    TextView tvDuration;

    /**
     * The superclass receives null; the three fields are set by
     * AttendanceItem$ViewHolder_ViewBinding.
     */
    protected AttendanceItem$ViewHolder() {
        super(null);
    }
}
