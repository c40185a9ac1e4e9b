package com.drarivik.kapita;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Each overload casts the result to GlideRequests; any other returned type throws
 * ClassCastException.
 */
public final class GlideApp {

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) c.c.a.e_2.a(activity);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) c.c.a.e_2.b(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) c.c.a.e_2.a(view);
  }
}
