/*
 * List item for an empty-state placeholder showing an image, a title and a message. Callers set
 * the three values through chained setters; FastAdapter inflates R.layout.item_empty and creates a
 * ViewHolder, which copies the values into its views on bind and empties them on unbind so a
 * recycled row shows nothing stale.
 */
package com.drarivik.kapita.adapter.items;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;

import java.util.List;

public class EmptyItem extends com.mikepenz.fastadapter.items.AbstractItem<EmptyItem, EmptyItem.ViewHolder> {

    private Drawable image;

    private String title;

    private String message;

    /**
     * Each setter returns this so calls chain, e.g. new EmptyItem().setTitle(t).setMessage(m).
     */
    public EmptyItem setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public EmptyItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public EmptyItem setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty;
    }

    @Override
    public int getType() {
        // This view-type id keeps holders of this item apart from those of other item types in the
        // same adapter.
        return R.id.empty_item;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<EmptyItem> {
        ImageView imageView;
        TextView tvTitle;
        TextView tvMessage;

        public ViewHolder(View view) {
            super(view);
            // The bind call assigns imageView, tvTitle and tvMessage; they are null until it runs.
            ButterKnife.bind(this, view);
        }

        @Override
        public void unbindView(EmptyItem item) {
            imageView.setImageDrawable(null);
            tvTitle.setText(null);
            tvMessage.setText(null);
        }

        @Override
        public void bindView(EmptyItem item, List<Object> payloads) {
            // A value never set is passed as null, which leaves that view blank.
            imageView.setImageDrawable(item.image);
            tvTitle.setText(item.title);
            tvMessage.setText(item.message);
        }
    }


}
