/*
 * Assigns the name text view and the person image view of a PersonnelItem.ViewHolder from its item
 * view, and nulls both references in unbind().
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class PersonnelItem$ViewHolder_ViewBinding implements Unbinder {
    private PersonnelItem.ViewHolder target;

    public PersonnelItem$ViewHolder_ViewBinding(PersonnelItem.ViewHolder target, View source) {
        this.target = target;

        // Throws when tv_person_name is missing, so the item_personnel layout must contain both
        // ids.
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'",
                TextView.class);
        target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    }

    @Override
    public void unbind() {
        PersonnelItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target marks the binding as released, so a second unbind() throws.
        this.target = null;

        target.tvPersonName = null;
        target.ivPerson = null;
    }
}
