package com.airbnb.lottie.e;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

class x {

  static com.airbnb.lottie.a.b.h_2 a(JsonReader reader, com.airbnb.lottie.i composition) throws IOException {

    boolean isDynamicAmount = false;
    // The flag depends only on whether the next token opens an object, and it is passed unchanged
    // into the parse below.
    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
      isDynamicAmount = true;
    }

    com.airbnb.lottie.g.a_2 animatedPoint =
        r.a(reader, composition, com.airbnb.lottie.f.f_2.a(), y.a, isDynamicAmount);

    return new com.airbnb.lottie.a.b.h_2(composition, animatedPoint);
  }
}
