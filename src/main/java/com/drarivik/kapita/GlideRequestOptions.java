package com.drarivik.kapita;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * The overrides only narrow the return type, so chained calls stay GlideRequestOptions without
 * casts at call sites.
 */
public final class GlideRequestOptions extends c.c.a.f.h_2 implements Cloneable {
  @Override
  public GlideRequestOptions T() {
    // Unlike the others, this calls super for its effect and returns this rather than the result
    // of super.
    super.T();
    return this;
  }

  @Override
  public GlideRequestOptions U() {
    return (GlideRequestOptions) super.U();
  }

  @Override
  public GlideRequestOptions V() {
    return (GlideRequestOptions) super.V();
  }

  @Override
  public GlideRequestOptions W() {
    return (GlideRequestOptions) super.W();
  }

  @Override
  public GlideRequestOptions a(float sizeMultiplier) {
    return (GlideRequestOptions) super.a(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions a(int lockWidth, int lockHeight) {
    return (GlideRequestOptions) super.a(lockWidth, lockHeight);
  }

  @Override
  public GlideRequestOptions a(c.c.a.f.a_2<?> o) {
    return (GlideRequestOptions) super.a(o);
  }

  @Override
  public GlideRequestOptions a(c.c.a.j priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  @Override
  public GlideRequestOptions a(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @Override
  public GlideRequestOptions a(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.a(downsampleStrategy);
  }

  @Override
  public GlideRequestOptions a(com.bumptech.glide.load.g_2 decodeFormat) {
    return (GlideRequestOptions) super.a(decodeFormat);
  }

  @Override
  public <Y> GlideRequestOptions a(Option<Y> option, Y value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  @Override
  public GlideRequestOptions a(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @Override
  public GlideRequestOptions a(Class<?> resourceClass) {
    return (GlideRequestOptions) super.a(resourceClass);
  }

  @Override
  public GlideRequestOptions a(boolean sizeMultiplier) {
    return (GlideRequestOptions) super.a(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public GlideRequestOptions b(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.b(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions clone() {
    // The cast holds only while super.clone keeps the runtime class of this object.
    return (GlideRequestOptions) super.clone();
  }
}
