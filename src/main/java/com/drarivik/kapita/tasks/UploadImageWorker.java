package com.drarivik.kapita.tasks;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drarivik.kapita.api.model.Image;
import com.drarivik.kapita.errors.ApiClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one image file and links it on the server to the record it belongs to. Any failed
 * attempt asks WorkManager to retry, with the backoff the request was built with.
 */
public class UploadImageWorker extends Worker {

    public static final String KEY_ID = "UploadImage.id";
    public static final String KEY_ASSOC_TYPE = "UploadImage.assoc_type";
    public static final String KEY_ASSOC_ID = "UploadImage.assoc_id";
    public static final String KEY_PATH = "UploadImage.path";
    public static final String KEY_SECURED_TOKEN = "UploadImage.secured_token";

    public static final int ASSOC_ATTENDANCE = 100;
    public static final int ASSOC_TASK_REPORT = 200;
    public static final int ASSOC_TIME_SHEET = 300;

    public UploadImageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The record type picks the endpoint: attendances, task-reports or task-timesheets.
     */
    private static String typePath(int assocType) {
        switch (assocType) {
            case ASSOC_ATTENDANCE:
                return "attendances";
            case ASSOC_TASK_REPORT:
                return "task-reports";
            case ASSOC_TIME_SHEET:
                return "task-timesheets";
            default:
                return null;
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String imageId = data.getString(KEY_ID);
        String assocId = data.getString(KEY_ASSOC_ID);
        String path = data.getString(KEY_PATH);
        String auth = data.getString(KEY_SECURED_TOKEN);
        String type = typePath(data.getInt(KEY_ASSOC_TYPE, 0));

        // Nothing a retry could mend: no file to send or no record type to link it to.
        if (path == null || !new File(path).exists() || type == null) {
            return Result.failure();
        }

        File imageFile = new File(path);
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", imageFile.getName(), imageBody);

        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("assoc_id", RequestBody.create(MultipartBody.FORM, assocId));

        try {
            Response<Image> response = ApiClient.getService()
                    .uploadImage(auth, type,
                            RequestBody.create(MultipartBody.FORM, imageFile.getName()),
                            RequestBody.create(MultipartBody.FORM, imageId),
                            imagePart, fields)
                    .execute();

            if (!response.isSuccessful()) {
                Log.w("UploadImageWorker", "Upload refused: " + response.code());
                return Result.retry();
            }

            return Result.success();
        } catch (IOException e) {
            e.printStackTrace();
            return Result.retry();
        }
    }
}
