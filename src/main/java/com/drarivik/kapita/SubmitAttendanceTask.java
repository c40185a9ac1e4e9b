/*
 * Runs one multipart upload on a background thread and reports the outcome on the main thread.
 * doInBackground checks the image file, serializes the TimeRecord to JSON, sends id, action, JSON
 * and image through the API service synchronously and stores an ApiError on each failure path.
 * onPostExecute then reads that field and calls the weakly held UpdateListener. setListener must
 * be called before the task finishes, or the result is dropped.
 */
package com.drarivik.kapita;

import android.os.AsyncTask;

import com.squareup.moshi.Moshi;

import com.drarivik.kapita.api.model.Attendance;
import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.errors.ApiService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Uploads a clock-in or clock-out record with its photo to the server
 */
public class SubmitAttendanceTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Written in doInBackground and read in onPostExecute; set only on the false paths.
     */
    private ApiError error;
    private String authHeader;
    private String attendanceId;
    private TimeRecord timeRecord;
    private String imagePath;
    private int clockType;

    /**
     * Held weakly so the listener can be collected; if it is gone at completion nothing is
     * reported.
     */
    private WeakReference<UpdateListener> listener;


    public SubmitAttendanceTask(String authHeader, String attendanceId, TimeRecord timeRecord, String imagePath, int type) {
        this.authHeader = authHeader;
        this.attendanceId = attendanceId;
        this.timeRecord = timeRecord;
        this.imagePath = imagePath;
        this.clockType = type;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ApiService service = ApiClient.getService();

        try {
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                // A missing file fails before any network call, with code -1 and the same text for
                // both messages.
                error = new ApiError(-1, "Invalid image path", "Invalid image path");
                return false;
            }
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);


            // The Date adapter wrapped in nullSafe writes null dates as JSON null without reaching
            // the adapter.
            Moshi moshi = new Moshi.Builder().add(java.util.Date.class, new com.drarivik.kapita.network.adapter.DateAdapter().nullSafe()).build();
            com.squareup.moshi.JsonAdapter<TimeRecord> jsonAdapter = moshi.adapter(TimeRecord.class);
            String requestBodyText = jsonAdapter.toJson(this.timeRecord);

            RequestBody time = RequestBody.create(MultipartBody.FORM, requestBodyText);
            RequestBody attendanceIdBody = RequestBody.create(MultipartBody.FORM, attendanceId);

            MultipartBody.Part imagePart  = MultipartBody.Part.createFormData("file", imageFile.getName(), imageBody);
            // Any clockType other than RECORD_IN is sent as clock_out.
            RequestBody action = RequestBody.create(MultipartBody.FORM, clockType == TimeRecord.RECORD_IN ? "clock_in" : "clock_out");

            retrofit2.Call<Attendance> call = service.updateAttendance(authHeader, attendanceIdBody, action, time, imagePart);

            // Runs the call synchronously on this background thread; transport failures throw
            // IOException, handled below.
            Response<Attendance> response = call.execute();

            if (!response.isSuccessful()) {
                // Not a successful response
                error = ApiError.fromResponse(response);
                return false;
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // fromThrowable turns network errors into an ApiError, so onFailure gets the same type
            // on every failure path.
            error = ApiError.fromThrowable(e);
            return false;
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // A null reference means setListener was never called; a null referent means the listener
        // was collected.
        if (this.listener == null || this.listener.get() == null) {
            return;
        }

        // Success goes to onSuccess with a fixed text, and failure to onFailure with the
        // stored error.
        if (aBoolean) {
            this.listener.get().onSuccess("Record submitted");
        } else {
            this.listener.get().onFailure(this.error);

        }
    }


}
