/*
 * Builds Authorization header values and lazily creates one shared Retrofit ApiService. Each
 * header value is a scheme followed by the Base64 of the token. userAuthorization first joins the
 * API key, company, username and secret key with colons. getService assembles the OkHttp client, a
 * Moshi instance with the Date adapter, and Retrofit on its first call, then caches the result in
 * a static field.
 */
package com.drarivik.kapita.errors;

import android.util.Base64;

import com.drarivik.kapita.network.adapter.DateAdapter;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ApiClient {

  private static final String BASE_URL = "https://api.worktrack.example/";
  private static final String API_KEY = "YOUR_API_KEY";

  private static ApiService service;

  public static String defaultAuthorization() {
    return bearerAuthorization(API_KEY);
  }

  public static String bearerAuthorization(String token) {
    return encodeAuthorization("Bearer", token);
  }

  public static String encodeAuthorization(String authScheme, String token) {
    // Base64.DEFAULT wraps long output and appends a newline, so trim and replace remove them to
    // keep the header on one line; getBytes uses the platform default charset.
    String encodedToken = Base64.encodeToString(token.getBytes(), Base64.DEFAULT)
        .trim()
        .replace("\n", "");
    return String.format("%s %s", authScheme, encodedToken);
  }

  // Bearer token built from the API key and the user's company and credentials
  public static String userAuthorization(String company, String username, String secretKey) {
    return bearerAuthorization(String.format("%s:%s:%s:%s", API_KEY, company, username, secretKey));
  }

  public static ApiService getService() {
    // Built once and then reused, so a later change to the kapita.api.url property has no effect.
    if (service == null) {
      OkHttpClient client = new OkHttpClient.Builder()
          .connectTimeout(30, TimeUnit.SECONDS)
          .writeTimeout(30, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .build();
      Moshi moshi = new Moshi.Builder()
          .add(Date.class, new DateAdapter().nullSafe())
          .build();
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(System.getProperty("kapita.api.url", BASE_URL))
          .client(client)
          .addConverterFactory(MoshiConverterFactory.create(moshi))
          .build();
      service = retrofit.create(ApiService.class);
    }
    return service;
  }
}
