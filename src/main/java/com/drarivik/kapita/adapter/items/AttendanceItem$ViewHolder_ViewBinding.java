/*
 * Fills the time, place-name and duration views of an AttendanceItem$ViewHolder from a source view
 * by required id lookup, and drops the references again in unbind().
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class AttendanceItem$ViewHolder_ViewBinding implements Unbinder {
    private AttendanceItem$ViewHolder target;

    public AttendanceItem$ViewHolder_ViewBinding(AttendanceItem$ViewHolder target,
                                                 View source) {
        // The reference is held only until unbind(), which sets it to null as a marker that the
        // fields were cleared.
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceItem$ViewHolder target = this.target;
        // Calling unbind() twice throws IllegalStateException, because the first call already
        // dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvPlaceName = null;
        target.tvDuration = null;
    }
}
