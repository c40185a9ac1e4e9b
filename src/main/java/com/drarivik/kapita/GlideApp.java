/*
 * Returns Glide's request manager for an activity, context or view, cast to GlideRequests.
 */
package com.drarivik.kapita;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class GlideApp {

  public static GlideRequests with(Activity activity) {
    // The cast throws ClassCastException if Glide hands back a manager of any other type.
    return (GlideRequests) com.bumptech.glide.Glide.with(activity);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) com.bumptech.glide.Glide.with(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) com.bumptech.glide.Glide.with(view);
  }
}
