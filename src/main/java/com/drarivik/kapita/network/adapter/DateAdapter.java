/*
 * Moshi adapter that reads a JSON string into a Date and writes one back through DateUtils in the
 * device's default time zone; ApiClient wraps it with nullSafe so nulls never reach it.
 */
package com.drarivik.kapita.network.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public final class DateAdapter extends JsonAdapter<Date> {
  @Override
  public synchronized Date fromJson(JsonReader reader) throws IOException {
    String date = reader.nextString();
    return DateUtils.parse(date);
  }

  @Override
  public synchronized void toJson(JsonWriter writer, Date date) throws IOException {
    writer.value(DateUtils.format(date, TimeZone.getDefault()));
  }
}
