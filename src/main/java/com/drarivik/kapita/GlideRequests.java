package com.drarivik.kapita;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Request manager that hands out {@link GlideRequest} builders and wraps plain request options
 * in {@link GlideRequestOptions}.
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {

  public GlideRequests(
      com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  
  /**
   * Every typed request made here is a GlideRequest. The casts in asBitmap(), asDrawable() and the model overloads
   * hold only while the base builds its requests through this method.
   */
  @Override
   public <ResourceType> GlideRequest<ResourceType> as(
      Class<ResourceType> arg1) {
    return new GlideRequest<>(glide, this, arg1, context);
  }

  
  @Override
  public GlideRequest<Drawable> load(Uri arg) {
    return (GlideRequest<Drawable>) super.load(arg);
  }

  
  @Override
  public GlideRequest<Drawable> load(Integer arg) {
    return (GlideRequest<Drawable>) super.load(arg);
  }

  
  @Override
  public GlideRequest<Drawable> load(String arg) {
    return (GlideRequest<Drawable>) super.load(arg);
  }

  
  /**
   * Plain options are wrapped in GlideRequestOptions so the base always gets that subclass; an
   * instance already of it passes through unwrapped.
   */
  @Override
  protected void setRequestOptions(com.bumptech.glide.request.RequestOptions arg) {
    if (arg instanceof GlideRequestOptions) {
      super.setRequestOptions(arg);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(arg));
    }
  }

}
