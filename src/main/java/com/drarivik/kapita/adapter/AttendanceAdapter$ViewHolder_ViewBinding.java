/*
 * Fills the three text fields of an AttendanceAdapter$ViewHolder by looking up required views by
 * id in a source view, and nulls them again on unbind so the holder stops referencing those views.
 */
package com.drarivik.kapita.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class AttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AttendanceAdapter$ViewHolder target;

    public AttendanceAdapter$ViewHolder_ViewBinding(AttendanceAdapter$ViewHolder target,
                                                    View source) {
        // The target is kept so unbind() can null its fields later; a null target means the
        // bindings were already cleared.
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceAdapter$ViewHolder target = this.target;
        // A second unbind() throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvPlaceName = null;
        target.tvDuration = null;
    }
}
