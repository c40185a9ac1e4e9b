/*
 * Declares the three text view fields that AttendanceItem$ViewHolder_ViewBinding assigns from the
 * layout and later clears.
 */
package com.drarivik.kapita.adapter.items;

import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;

public abstract class AttendanceItem$ViewHolder extends FastAdapter.ViewHolder {

    TextView tvTime;
    TextView tvPlaceName;
    TextView tvDuration;

    protected AttendanceItem$ViewHolder() {
        super(null);
    }
}
