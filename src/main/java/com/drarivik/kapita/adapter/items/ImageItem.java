/*
 * List item that shows an image loaded from a Uri with Glide, plus a remove icon that can be
 * hidden. bindView starts the load into the holder's image view and sets the icon's visibility;
 * unbindView clears the Glide request for that view so a recycled row does not get a late image.
 * Here the holder is a plain RecyclerView.ViewHolder, so all binding work lives in the item.
 */
package com.drarivik.kapita.adapter.items;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;

import java.util.List;

public class ImageItem extends com.mikepenz.fastadapter.items.AbstractItem<ImageItem, ImageItem.ViewHolder> {

    private Uri uri;
    /**
     * Defaults to true, so the remove icon shows unless setShowRemove(false) is called.
     */
    private boolean showRemove = true;

    public ImageItem setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ImageItem setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image;
    }

    @Override
    public int getType() {
        return R.id.image_item;
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        // Clearing cancels any pending load for this ImageView and frees the image it showed.
        GlideApp.with(holder.itemView.getContext()).clear(holder.imageView);
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // The load runs asynchronously, so the image may appear after bindView returns.
        GlideApp.with(holder.itemView.getContext()).load(uri).into(holder.imageView);
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        holder.ivRemove.setVisibility(!showRemove ? View.GONE : View.VISIBLE);
    }

    public Uri getUri() {
        return uri;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView ivRemove;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
