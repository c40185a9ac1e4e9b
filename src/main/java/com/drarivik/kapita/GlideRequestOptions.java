/*
 * Subclasses Glide's RequestOptions so that every chained option call returns GlideRequestOptions
 * instead of the base type. Each override delegates to the superclass and casts the result, which
 * lets callers keep chaining on the subclass. The casts hold as long as the superclass returns
 * this object or a clone of it. Object.clone keeps the runtime class, so a clone still passes the
 * cast.
 */
package com.drarivik.kapita;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
  @Override
  public GlideRequestOptions lock() {
    // Calls super.lock for its effect and returns this directly, so no cast is needed.
    super.lock();
    return this;
  }

  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions override(int lockWidth, int lockHeight) {
    return (GlideRequestOptions) super.override(lockWidth, lockHeight);
  }

  @Override
  public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> o) {
    // Merges the options held by o into this instance through the superclass, then narrows the
    // returned type.
    return (GlideRequestOptions) super.apply(o);
  }

  @Override
  public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideRequestOptions format(com.bumptech.glide.load.DecodeFormat decodeFormat) {
    return (GlideRequestOptions) super.format(decodeFormat);
  }

  @Override
  public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
    // The type parameter Y ties value to the option's type, so a mismatched pair fails to compile.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  public GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean sizeMultiplier) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions autoClone() {
    // After autoClone, a later option call on a locked instance works on a clone, and that clone
    // is still a GlideRequestOptions because clone preserves the class.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions clone() {
    // The covariant return type spares callers a cast of their own.
    return (GlideRequestOptions) super.clone();
  }
}
