package com.drarivik.kapita.adapter.items;

import android.view.View;

import c.e.a.d.a_2;
import c.e.a.e_2;

import com.drarivik.kapita.R;

import java.util.List;

/**
 * Row with a fixed layout and no data. Its holder binds no views, so both callbacks have nothing
 * to fill or clear.
 */
public class AddImageItem
        extends a_2<AddImageItem, AddImageItem.AddImageViewHolder>
{
    @Override
    public int getType()
    {
        return R.id.add_image_item;
    }

    @Override
    public int b()
    {
        return R.layout.item_add_image;
    }

    @Override
    public AddImageViewHolder a(View view)
    {
        return new AddImageViewHolder(view);
    }

    public static class AddImageViewHolder
            extends e_2.b_2<AddImageItem>
    {
        public AddImageViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void d(AddImageItem addImageItem)
        {

        }

        @Override
        public void a(AddImageItem addImageItem, List<Object> list)
        {

        }
    }
}
