/*
 * Converts between Date and the API's text dates, using one pattern for both directions.
 */
package com.drarivik.kapita.network.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the API's dates: ISO 8601 to the second with the zone offset, for example
 * "2019-08-01T08:30:00+07:00" ("Z" for UTC).
 */
public final class DateUtils {
  private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssXXX";

  private DateUtils() {
  }

  public static Date parse(String date) {
    try {
      // A new formatter per call, because SimpleDateFormat keeps mutable state and is not meant to
      // be shared between threads. Unparseable text becomes an IllegalArgumentException with the
      // ParseException as its cause.
      return new SimpleDateFormat(ISO_8601, Locale.US).parse(date);
    } catch (ParseException e) {
      throw new IllegalArgumentException("Not an ISO 8601 date: " + date, e);
    }
  }

  public static String format(Date date, TimeZone timeZone) {
    SimpleDateFormat format = new SimpleDateFormat(ISO_8601, Locale.US);
    // The given zone picks the printed offset, so the same instant prints Z in UTC and +07:00 in a
    // UTC+7 zone.
    format.setTimeZone(timeZone);
    return format.format(date);
  }
}
