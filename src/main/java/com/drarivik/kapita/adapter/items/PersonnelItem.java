/*
 * List item for a User, showing the full name and a circle-cropped avatar loaded with Glide. The
 * user field must be set before the adapter asks for the identifier or binds, since both read it.
 * The holder keeps its view's context for Glide, sets the name and starts the image load on bind,
 * and on unbind empties the name and clears the Glide request for the image view.
 */
package com.drarivik.kapita.adapter.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.User;

import java.util.List;

public class PersonnelItem extends com.mikepenz.fastadapter.items.AbstractItem<PersonnelItem, PersonnelItem.ViewHolder> {

    /**
     * Public and set directly by callers; it has no setter or constructor.
     */
    public User user;

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_personnel;
    }

    @Override
    public int getType() {
        return R.id.personnel_item;
    }

    @Override
    public long getIdentifier() {
        // The identifier is the int hash of user.id widened to long, so items for users with equal
        // ids get the same identifier.
        return user.id.hashCode();
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<PersonnelItem> {
        TextView tvPersonName;
        ImageView ivPerson;
        Context context;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Context is kept for the Glide calls in unbindView() and bindView().
            context = view.getContext();
        }

        @Override
        public void unbindView(PersonnelItem item) {
            tvPersonName.setText(null);
            // This clear is what stops a row whose new user has no image_url from showing the
            // previous avatar.
            GlideApp.with(context).clear(ivPerson);
        }

        @Override
        public void bindView(PersonnelItem item, List<Object> payloads) {
            tvPersonName.setText(item.user.full_name);
            // Without an image URL nothing is loaded, and ivPerson keeps whatever it last showed
            // unless unbindView() cleared it.
            if (item.user.image_url != null) {
                // circleCrop() has Glide crop the image to a circle before it is set into
                // ivPerson.
                GlideApp.with(context).load(item.user.image_url).circleCrop().into(ivPerson);
            }
        }
    }

}
