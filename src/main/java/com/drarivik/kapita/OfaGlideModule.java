/*
 * Extends Glide's AppGlideModule with no members, so all inherited behavior applies.
 */
package com.drarivik.kapita;

public final class OfaGlideModule extends com.bumptech.glide.module.AppGlideModule {}
