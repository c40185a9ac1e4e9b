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
public class GlideRequest<TranscodeType> extends c.c.a.m<TranscodeType>
    implements Cloneable {
  // Instances are created by GlideRequests.

  GlideRequest(
      c.c.a.e_2 glide,
      c.c.a.o requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  
  /**
   * Each override below only narrows the return type so chained calls stay on GlideRequest. The
   * cast throws ClassCastException if the base call ever returns another builder class.
   */
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> U() {
    return (GlideRequest<TranscodeType>) super.U();
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> V() {
    return (GlideRequest<TranscodeType>) super.V();
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> W() {
    return (GlideRequest<TranscodeType>) super.W();
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(float arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(c.c.a.f.a_2<?> arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(c.c.a.j arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  /**
   * Y ties the option key to its value type, so a mismatched value fails at compile time.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <Y> GlideRequest<TranscodeType> a(com.bumptech.glide.load.i<Y> arg1, Y arg2) {
    return (GlideRequest<TranscodeType>) super.a(arg1, arg2);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(com.bumptech.glide.load.g_2 arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(com.bumptech.glide.load.b.s arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(com.bumptech.glide.load.d.a.k arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(boolean arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> b(boolean arg) {
    return (GlideRequest<TranscodeType>) super.b(arg);
  }

  
  /**
   * The cast assumes the base clone keeps this runtime class; a clone of any other class fails
   * here.
   */
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  
  /**
   * Returns this instead of the super result, so the caller keeps this builder whatever the base
   * call returns.
   */
  @Override
  public GlideRequest<TranscodeType> a(c.c.a.f.g_2<TranscodeType> arg) {
    super.a(arg);
    return this;
  }

  
  /**
   * Not an override: it adds a method that forwards to the float overload of b, drops its result
   * and returns this.
   */
  public GlideRequest<TranscodeType> thumbnail(float arg) {
    super.b(arg);
    return this;
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> a(int arg1, int arg2) {
    return (GlideRequest<TranscodeType>) super.a(arg1, arg2);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> a(Class<?> arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> b(c.c.a.f.g_2<TranscodeType> arg) {
    return (GlideRequest<TranscodeType>) super.b(arg);
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> a(com.bumptech.glide.load.m<Bitmap> arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  /**
   * Like the Uri and String setters, the super result is dropped and this builder is returned.
   */
  @Override
  public GlideRequest<TranscodeType> a(Object arg) {
    super.a(arg);
    return this;
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> a(Integer arg) {
    return (GlideRequest<TranscodeType>) super.a(arg);
  }

  
  @Override
  public GlideRequest<TranscodeType> a(Uri arg) {
    super.a(arg);
    return this;
  }

  
  @Override
  public GlideRequest<TranscodeType> a(String arg) {
    super.a(arg);
    return this;
  }

  
  /**
   * Not an override: it adds a named method that forwards to e(), with the same cast condition as
   * the overrides.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> dontTransition() {
    return (GlideRequest<TranscodeType>) super.e();
  }

  
  /**
   * Not an override: it forwards to f(), with the same cast condition as the overrides.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.f();
  }

}
