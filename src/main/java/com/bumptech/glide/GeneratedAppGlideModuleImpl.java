/*
 * Forwards each hook Glide calls at start-up to one OfaGlideModule instance, made in the
 * constructor and held for the object's life. Options and registered components are therefore
 * changed in that module, not here.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarivik.kapita.OfaGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The half of Glide's generated API that Glide looks up by name: it hands Glide the app's module
 * (OfaGlideModule) and the factory that makes GlideRequests.
 */
@SuppressWarnings("deprecation")
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final OfaGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new OfaGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty set, so no module found by manifest parsing is skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call; the factory keeps no state of its own.
    return new GeneratedRequestManagerFactory();
  }
}
