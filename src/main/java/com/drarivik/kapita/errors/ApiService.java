/*
 * Declares the app's HTTP endpoints for Retrofit. ApiClient.getService creates the implementation,
 * and each method returns an unexecuted Call. Every method takes the complete Authorization header
 * value as its first argument, so the caller picks the scheme and token per request. Responses are
 * decoded into the model types by the Moshi converter.
 */
package com.drarivik.kapita.errors;

import com.drarivik.kapita.api.model.Attendance;
import com.drarivik.kapita.api.model.Config;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Image;
import com.drarivik.kapita.api.model.LoginResponse;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.api.model.Report;
import com.drarivik.kapita.api.model.ReportType;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.api.model.TimeBreak;
import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.api.model.UserInfo;
import com.drarivik.kapita.api.model.WorkSchedule;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface ApiService {

  /**
   * Sends the fcm value as a form-encoded field in the POST body.
   */
  @FormUrlEncoded
  @POST("token")
  Call<Void> registerToken(
      @Header("Authorization") String authorization,
      @Field("fcm") String token);

  @FormUrlEncoded
  @POST("login")
  Call<LoginResponse> login(
      @Header("Authorization") String authorization,
      @Field("username") String username,
      @Field("password") String password,
      @Field("company") String company);

  @Multipart
  @POST("reports")
  Call<Report> createReport(
      @Header("Authorization") String authorization,
      @Part("data") RequestBody data,
      @Part List<MultipartBody.Part> files);

  /**
   * Each options entry becomes a query parameter.
   */
  @GET("work-schedules")
  Call<Envelop<WorkSchedule>> getWorkSchedules(
      @Header("Authorization") String authorization,
      @QueryMap Map<String, String> options);

  @GET
  Call<Envelop<WorkSchedule>> getWorkSchedulesByUrl(
      @Header("Authorization") String authorization,
      @Url String url);

  /**
   * Shares the attendances endpoint with createTimeRecord but sends different parts and decodes
   * the reply as an Attendance.
   */
  @Multipart
  @POST("attendances")
  Call<Attendance> updateAttendance(
      @Header("Authorization") String authorization,
      @Part("attendance_id") RequestBody id,
      @Part("type") RequestBody type,
      @Part("data") RequestBody data,
      @Part MultipartBody.Part image);

  @GET("info")
  Call<UserInfo> getUserInfo(
      @Header("Authorization") String authorization);

  @GET("config")
  Call<Config> getConfig(
      @Header("Authorization") String authorization);

  /**
   * The TimeBreak is serialized to the JSON request body by the Moshi converter, and the id fills
   * the {id} segment.
   */
  @PUT("work-schedules/{id}/breaks")
  Call<WorkSchedule> addBreak(
      @Header("Authorization") String authorization,
      @Path("id") String id,
      @retrofit2.http.Body TimeBreak timeBreak);

  @FormUrlEncoded
  @POST("tasks/{id}/progress")
  Call<Task> updateTaskProgress(
      @Header("Authorization") String authorization,
      @Path("id") String id,
      @Field("progress") Integer progress);

  /**
   * Posts to the same attendances endpoint as updateAttendance, with only a schedule id and data,
   * and decodes a TimeRecord.
   */
  @Multipart
  @POST("attendances")
  Call<TimeRecord> createTimeRecord(
      @Header("Authorization") String authorization,
      @Part("work_schedule_id") RequestBody id,
      @Part("data") RequestBody data);

  @GET("tasks")
  Call<Envelop<Task>> getTasks(
      @Header("Authorization") String authorization,
      @QueryMap Map<String, String> options);

  @GET
  Call<Envelop<Task>> getTasksByUrl(
      @Header("Authorization") String authorization,
      @Url String url);

  @GET("tasks/{id}")
  Call<Task> getTask(
      @Header("Authorization") String authorization,
      @Path("id") String id);

  @GET("report-types")
  Call<List<ReportType>> getReportTypes(
      @Header("Authorization") String authorization);

  @GET("reports")
  Call<Envelop<Report>> getReports(
      @Header("Authorization") String authorization);

  @GET("places")
  Call<Envelop<Place>> getPlaces(
      @Header("Authorization") String authorization,
      @QueryMap Map<String, String> options);

  @Multipart
  @POST("task-timesheets")
  Call<TimeSheet> createTaskTimesheet(
      @Header("Authorization") String authorization,
      @Part("task_id") RequestBody taskId,
      @Part("data") RequestBody data);

  @Multipart
  @POST("task-reports")
  Call<Task> createTaskReport(
      @Header("Authorization") String authorization,
      @Part("task_id") RequestBody taskId,
      @Part("data") RequestBody data);

  /**
   * The type argument picks the resource segment before /images, and PartMap adds one extra named
   * part per map entry.
   */
  @Multipart
  @POST("{type}/images")
  Call<Image> uploadImage(
      @Header("Authorization") String authorization,
      @Path("type") String type,
      @Part("caption") RequestBody caption,
      @Part("id") RequestBody imageId,
      @Part MultipartBody.Part image,
      @PartMap Map<String, RequestBody> fields);
}
