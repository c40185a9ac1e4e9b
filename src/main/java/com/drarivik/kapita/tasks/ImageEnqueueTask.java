/*
 * Copies each queued content URI into the app's files directory on a background thread and
 * enqueues one UploadImageWorker per copy. Each work request carries the file path, a random image
 * id, the association and the auth header as input. Callers add URIs, set the listener, then
 * execute. onPostExecute reports the outcome to the listener on the main thread.
 */
package com.drarivik.kapita.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drarivik.kapita.UpdateListener;
import com.drarivik.kapita.errors.ApiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Copies each picked image into the app's own files, where it stays readable after the picker's
 * grant ends, and queues an UploadImageWorker for it linked to one record.
 */
public class ImageEnqueueTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Set only when doInBackground fails, and read by onPostExecute.
     */
    private ApiError error;
    private final Context context;
    private final int assocType;
    private final String assocId;
    private final String authHeader;
    /**
     * The background loop iterates this list, so addUri belongs before execute.
     */
    private final List<Uri> uris = new ArrayList<>();

    private WeakReference<UpdateListener> listener;

    public ImageEnqueueTask(Context context, int assocType, String assocId, String authHeader) {
        // The application context outlives the calling screen, so the background work does not
        // hold an activity.
        this.context = context.getApplicationContext();
        this.assocType = assocType;
        this.assocId = assocId;
        this.authHeader = authHeader;
    }

    public void addUri(Uri uri) {
        uris.add(uri);
    }

    /**
     * The listener is held weakly, as in SubmitAttendanceTask.
     */
    public void setController(UpdateListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WorkManager workManager = WorkManager.getInstance(context);

        try {
            for (Uri uri : uris) {
                // One random UUID names both the copied file and the upload, so each copy gets its
                // own file name.
                String imageId = UUID.randomUUID().toString();
                File imageFile = new File(context.getFilesDir(), "upload_" + imageId + ".jpg");
                copy(uri, imageFile);

                Data inputData = new Data.Builder()
                        .putString(UploadImageWorker.KEY_ID, imageId)
                        .putInt(UploadImageWorker.KEY_ASSOC_TYPE, assocType)
                        .putString(UploadImageWorker.KEY_ASSOC_ID, assocId)
                        .putString(UploadImageWorker.KEY_PATH, imageFile.getAbsolutePath())
                        .putString(UploadImageWorker.KEY_SECURED_TOKEN, authHeader)
                        .build();

                // Same linear backoff as the uploads queued by the attendance and time sheet forms.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadImageWorker.class)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .setInputData(inputData)
                        .build();
                workManager.enqueue(request);
            }

            // An empty list also reaches here, so a task given no URIs still reports success.
            return true;
        } catch (IOException e) {
            // An IOException on any URI stops the loop. Requests already enqueued for earlier URIs
            // stay queued, and the task reports failure.
            e.printStackTrace();
            error = ApiError.fromThrowable(e);
            return false;
        }
    }

    private void copy(Uri uri, File destination) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream is turned into an IOException so that it takes the same failure path as a
        // read error.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream input = in; OutputStream output = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at end of stream, writing only the
            // count actually read.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Nothing is reported if no listener was set or if it has been garbage collected.
        if (this.listener == null || this.listener.get() == null) {
            return;
        }

        // Same reporting as SubmitAttendanceTask: success to onSuccess with a fixed text, failure to
        // onFailure with the stored error.
        if (aBoolean) {
            this.listener.get().onSuccess("Images queued");
        } else {
            this.listener.get().onFailure(this.error);
        }
    }
}
