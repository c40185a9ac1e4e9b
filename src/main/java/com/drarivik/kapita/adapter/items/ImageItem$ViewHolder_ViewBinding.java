/*
 * Assigns the image view and the remove icon of an ImageItem.ViewHolder from its item view by
 * required id lookup, and nulls both references in unbind().
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivik.kapita.R;

public class ImageItem$ViewHolder_ViewBinding implements Unbinder {
    private ImageItem.ViewHolder target;

    public ImageItem$ViewHolder_ViewBinding(ImageItem.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        // The lookup throws when iv_remove is missing, so the item_image layout must contain both
        // ids.
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The null target marks the binding as cleared, and a second unbind() then throws.
        this.target = null;

        target.imageView = null;
        target.ivRemove = null;
    }
}
