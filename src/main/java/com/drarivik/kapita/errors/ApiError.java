/*
 * Turns a failed Retrofit response or a thrown exception into an ApiError with a code, a message
 * and a detail. fromResponse keeps the HTTP status. It takes the JSON "message" field as both
 * message and detail, and each way of failing gets its own E-numbered message.
 */
package com.drarivik.kapita.errors;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError {

  public final String detail;
  public final String message;
  public final int code;

  public ApiError(int code, String message, String detail) {
    this.code = code;
    this.message = message;
    this.detail = detail;
  }

  public static ApiError fromResponse(Response response) {
    ResponseBody body = response.errorBody();
    // With no error body there is nothing to parse, so a fixed E-001 error with the response
    // status is returned.
    if (body == null) {
      return new ApiError(
          response.code(),
          "Unknown error (E-001)",
          "Unspecified error");
    }

    String detail, message;
    try {
      // string() consumes the body, so it can only be read once.
      String content = body.string();
      if (!TextUtils.isEmpty(content)) {
        JSONObject json = new JSONObject(content);
        // getString throws if "message" is absent, which ends in the E-003 branch.
        detail = message = json.getString("message");
      } else {
        message = "Unknown error (E-004)";
        detail = "Unspecified error";
      }
      return new ApiError(response.code(), message, detail);
    } catch (IOException e) {
      e.printStackTrace();
      return new ApiError(response.code(),
          "Unknown response (E-002)",
          "Error parsing body: " + e.getMessage());
    } catch (JSONException e) {
      e.printStackTrace();
      return new ApiError(response.code(),
          "Unknown response (E-003)",
          "Error parsing JSON: " + e.getMessage());
    }
  }

  public static ApiError fromThrowable(Throwable t) {
    // An IOException maps to code 100, and any other throwable to -1.
    if(t instanceof IOException) {
      return new ApiError(100, "Network error (E-005)", t.getMessage());
    }
    return new ApiError(-1, "Unexpected error (E-000)", t.getMessage());
  }
}
