/*
 * Binds the label text view of a CardButtonItem$ViewHolder through a required id lookup in the
 * source view, and nulls it again on unbind.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class CardButtonItem$ViewHolder_ViewBinding implements Unbinder {
    private CardButtonItem$ViewHolder target;

    public CardButtonItem$ViewHolder_ViewBinding(CardButtonItem$ViewHolder target,
                                                 View source) {
        this.target = target;

        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        CardButtonItem$ViewHolder target = this.target;
        // Unbinding twice fails with IllegalStateException, since the first call already dropped
        // the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabel = null;
    }
}
