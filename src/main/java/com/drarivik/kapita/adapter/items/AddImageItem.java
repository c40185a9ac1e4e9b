/*
 * Describes a list row with no data of its own: the adapter gets its view type and layout from the
 * item, and the holder's bind and unbind do nothing, so the row shows the layout exactly as
 * inflated.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;

import java.util.List;

public class AddImageItem
        extends AbstractItem<AddImageItem, AddImageItem.AddImageViewHolder>
{
    @Override
    public int getType()
    {
        return R.id.add_image_item;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_add_image;
    }

    @Override
    public AddImageViewHolder getViewHolder(View view)
    {
        return new AddImageViewHolder(view);
    }

    public static class AddImageViewHolder
            extends FastAdapter.ViewHolder<AddImageItem>
    {
        public AddImageViewHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * Nothing to reset, since bindView sets no view state.
         */
        @Override
        public void unbindView(AddImageItem addImageItem)
        {

        }

        @Override
        public void bindView(AddImageItem addImageItem, List<Object> payloads)
        {

        }
    }
}
