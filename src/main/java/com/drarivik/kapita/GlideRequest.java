/*
 * Narrows the return type of the image library's request builder so every chained option call
 * keeps the GlideRequest type and its generic parameter. Each method forwards to the same base
 * method. Most cast the base result back, while addListener, thumbnail and the Object, Uri and
 * String load overloads drop the base result and return this. GlideRequests.as builds instances,
 * so the casts depend on the base handing back objects of this class.
 */
package com.drarivik.kapita;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Request builder whose chained calls return {@code GlideRequest<TranscodeType>} instead of the
 * base builder type.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType>
    implements Cloneable {
  // Instances are created by GlideRequests.

  GlideRequest(
      com.bumptech.glide.Glide glide,
      com.bumptech.glide.RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    // Passes its four arguments straight to the base builder; GlideRequests.as supplies the
    // library instance, itself as manager, the requested resource class and its context.
    super(glide, requestManager, transcodeClass, context);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // Because of erasure the unchecked cast only checks at run time that the base returned a
    // GlideRequest; any other class would throw ClassCastException, and the same holds for every
    // casting override below.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float arg) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> arg) {
    return (GlideRequest<TranscodeType>) super.apply(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority arg) {
    return (GlideRequest<TranscodeType>) super.priority(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public <Y> GlideRequest<TranscodeType> set(com.bumptech.glide.load.Option<Y> arg1, Y arg2) {
    // Y ties the value's type to the option key, so a mismatched value fails to compile.
    return (GlideRequest<TranscodeType>) super.set(arg1, arg2);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> format(com.bumptech.glide.load.DecodeFormat arg) {
    return (GlideRequest<TranscodeType>) super.format(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy arg) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy arg) {
    return (GlideRequest<TranscodeType>) super.downsample(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean arg) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean arg) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> clone() {
    // The cast holds when the base copy keeps the runtime class, as Object.clone does, so copies
    // stay GlideRequest instances.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  
  @Override
  public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> arg) {
    // The base return value is discarded and this is returned, so chaining continues on this same
    // builder whatever the base hands back.
    super.addListener(arg);
    return this;
  }

  
  /**
   * Overrides thumbnail(float): it forwards to the base thumbnail(float), drops its result
   * and returns this.
   */
  public GlideRequest<TranscodeType> thumbnail(float arg) {
    super.thumbnail(arg);
    return this;
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> override(int arg1, int arg2) {
    return (GlideRequest<TranscodeType>) super.override(arg1, arg2);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> decode(Class<?> arg) {
    return (GlideRequest<TranscodeType>) super.decode(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> arg) {
    return (GlideRequest<TranscodeType>) super.listener(arg);
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> arg) {
    // Accepts only a Bitmap transformation, so a transformation of another resource type does not
    // compile against this overload.
    return (GlideRequest<TranscodeType>) super.transform(arg);
  }

  
  @Override
  public GlideRequest<TranscodeType> load(Object arg) {
    // Object, Uri and String models return this after the base call; only the Integer overload
    // below returns the cast base result.
    super.load(arg);
    return this;
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(Integer arg) {
    // Here the builder returned is whatever the base produced, cast back, rather than this.
    return (GlideRequest<TranscodeType>) super.load(arg);
  }

  
  @Override
  public GlideRequest<TranscodeType> load(Uri arg) {
    super.load(arg);
    return this;
  }

  
  @Override
  public GlideRequest<TranscodeType> load(String arg) {
    super.load(arg);
    return this;
  }

  
  /**
   * Not an override: it adds a named method that forwards to dontTransform(), with the same cast condition as
   * the overrides.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> dontTransition() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  
  /**
   * Overrides dontAnimate(): it forwards to the base one, with the same cast condition as the overrides.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

}
