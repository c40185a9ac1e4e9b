/*
 * Holds the three text views that the matching view-binding class fills in.
 */
package com.drarivik.kapita.adapter;

import android.widget.TextView;

class AttendanceAdapter$ViewHolder {

    TextView tvTime;
    TextView tvPlaceName;
    TextView tvDuration;
}
