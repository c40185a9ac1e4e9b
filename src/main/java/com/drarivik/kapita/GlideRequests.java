package com.drarivik.kapita;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Request manager that hands out {@link GlideRequest} builders and wraps plain request options
 * in {@link GlideRequestOptions}.
 */
public class GlideRequests extends c.c.a.o {

  public GlideRequests(
      c.c.a.e_2 glide, c.c.a.c.i lifecycle, c.c.a.c.o treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  
  @Override
  public GlideRequest<Bitmap> c() {
    return (GlideRequest<Bitmap>) super.c();
  }

  
  @Override
  public GlideRequest<Drawable> d() {
    return (GlideRequest<Drawable>) super.d();
  }

  
  /**
   * Every typed request made here is a GlideRequest. The casts in c(), d() and the model overloads
   * hold only while the base builds its requests through this method.
   */
  @Override
   public <ResourceType> GlideRequest<ResourceType> a(
      Class<ResourceType> arg1) {
    return new GlideRequest<>(d, this, arg1, e);
  }

  
  @Override
  public GlideRequest<Drawable> a(Uri arg) {
    return (GlideRequest<Drawable>) super.a(arg);
  }

  
  @Override
  public GlideRequest<Drawable> a(Integer arg) {
    return (GlideRequest<Drawable>) super.a(arg);
  }

  
  @Override
  public GlideRequest<Drawable> a(String arg) {
    return (GlideRequest<Drawable>) super.a(arg);
  }

  
  /**
   * Plain options are wrapped in GlideRequestOptions so the base always gets that subclass; an
   * instance already of it passes through unwrapped.
   */
  @Override
  protected void a(c.c.a.f.h_2 arg) {
    if (arg instanceof GlideRequestOptions) {
      super.a(arg);
    } else {
      super.a(new GlideRequestOptions().a(arg));
    }
  }

}
