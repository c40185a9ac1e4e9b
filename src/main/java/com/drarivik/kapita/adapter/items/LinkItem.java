/*
 * List item that shows one text label taken from its public label field. FastAdapter inflates
 * R.layout.item_link and builds a ViewHolder whose tvLabel is bound through ButterKnife; the
 * holder writes the label on bind and empties it on unbind.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;

import java.util.List;

public class LinkItem extends com.mikepenz.fastadapter.items.AbstractItem<LinkItem, LinkItem.ViewHolder> {

    /**
     * Public and mutable; a change shows only after the row is bound again.
     */
    public String label;

    public LinkItem(String label) {
        this.label = label;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_link;
    }

    @Override
    public int getType() {
        return R.id.link_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<LinkItem> {
        TextView tvLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void unbindView(LinkItem item) {
            // Emptying the text keeps a recycled row from showing an old label before its next
            // bind.
            tvLabel.setText(null);
        }

        @Override
        public void bindView(LinkItem item, List<Object> payloads) {
            tvLabel.setText(item.label);
        }
    }

}
