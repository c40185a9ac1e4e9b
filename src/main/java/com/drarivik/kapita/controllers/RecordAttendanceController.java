/*
 * Drives a screen that records a clock-in or clock-out against a work schedule passed in the
 * arguments. The user picks a place through NearbyPlacesController and takes a selfie through
 * SelfieCameraController. Both report back through the listener methods, which only store values
 * that onViewBound later draws. submit checks those values and posts the time record as a
 * multipart request whose result goes to submitCallback. It also queues a separate WorkManager job
 * that uploads the selfie tagged with the same record id, and the submitting flag it sets makes
 * handleBack refuse to leave until onSubmitError clears it.
 */
package com.drarivik.kapita.controllers;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.network.adapter.DateAdapter;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.tasks.UploadImageWorker;
import com.drarivik.kapita.ui.BundleBuilder;
import com.drarivik.kapita.ui.ViewUtils;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import com.baoyz.treasure.Treasure;

public class RecordAttendanceController extends BaseController implements SelfieCameraController.OnPhotoCapturedListener,
        NearbyPlacesController.PlaceSelectionListener {
    /**
     * Bound by RecordAttendanceController_ViewBinding and set back to null when it unbinds, so
     * code here may see these as null.
     */
    Toolbar toolbar;
    TextView tvTime;
    ImageView imageView;
    TextView tvPlaceName;
    TextView tvPlaceAddress;
    TextInputLayout tilRemarks;
    Button btnSubmit;
    ProgressBar progressBar;

    /**
     * Captured once when the controller is built, so the recorded time is when the screen opened,
     * not when submit is pressed, and it stays the same across view rebinds and retries.
     */
    private final Date timestamp = new Date();
    /**
     * Generated once per controller. It is both the time record's id and the upload job's
     * assoc_id, which ties the selfie to the record, and a retry after a failed submit reuses it.
     */
    private final String recordId = UUID.randomUUID().toString();
    private Place place;
    private Location location;
    private String photoPath;
    /**
     * Either "in" or "out", chosen in onViewBound from the schedule and read by submit when
     * building the record.
     */
    private String attendanceType;
    /**
     * True from just before the record request is enqueued until onSubmitError clears it; while
     * true, handleBack blocks navigation.
     */
    boolean submitting = false;
    private WorkSchedule workSchedule;

    /**
     * Receives the createTimeRecord result for every submit made on this controller.
     */
    private retrofit2.Callback<TimeRecord> submitCallback = new RecordAttendanceSubmitCallback(this);

    /**
     * Wraps the schedule in an arguments bundle so the controller can be rebuilt from the Bundle
     * constructor alone.
     */
    public RecordAttendanceController(WorkSchedule workSchedule) {
        this(new BundleBuilder(new Bundle())
                .putParcelable("RecordAttendanceController.work_schedule", workSchedule)
                .getBundle());
    }

    public RecordAttendanceController(Bundle args) {
        super(args);
        // Reads back the schedule stored under the same key the other constructor writes.
        workSchedule = getArgs().getParcelable("RecordAttendanceController.work_schedule");
    }

    /**
     * Only stores the values. They appear on screen the next time onViewBound runs.
     */
    @Override
    public void onPlaceSelected(Place place, Location location) {
        this.place = place;
        this.location = location;
    }

    @Override
    public void onPhotoCaptured(String path) {
        this.photoPath = path;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_record_attendance, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // A schedule with no in value yet means this screen clocks in; once in is set, it clocks
        // out.
        if (workSchedule.in == null) {
            attendanceType = "in"; // Record in;
            if(toolbar != null) {
                toolbar.setTitle("Masuk Kerja");
            }
        } else {
            attendanceType = "out";
            if(toolbar != null) {
                toolbar.setTitle("Selesai Kerja");
            }
        }


        // Long date and long time in the device locale, always formatted from the fixed timestamp
        // rather than the current time.
        String dateStr = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault()).format(timestamp);

        ViewUtils.setText(tvTime, dateStr);
        if (place != null) {
            ViewUtils.setText(tvPlaceName, place.name);
            ViewUtils.setText(tvPlaceAddress, place.address);
            ViewUtils.setVisibility(View.VISIBLE, tvPlaceAddress);
        }

        // Shows the captured selfie if there is one. Otherwise the image gets a placeholder picked
        // from the stored gender, and any other value, or none, leaves the image as it was.
        if (photoPath != null) {
            GlideApp.with(view)
                    .load(photoPath)
                    .into(imageView);
        } else {
            final SessionStorage storage = Treasure.get(getApplicationContext(), SessionStorage.class);
            if(storage.getGender() != null) {
                if (storage.getGender().equals("male")) {
                    if (imageView != null) {
                        imageView.setBackground(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.profile_m));
                    }
                } else if (storage.getGender().equals("female")) {
                    if (imageView != null) {
                        imageView.setBackground(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.profile_f));
                    }
                }
            }


        }

    }

    /**
     * A 401 logs the user out without restoring the form. Any other error shows its message, hides
     * the progress bar, re-enables input and clears submitting so the user can try again.
     */
    protected void onSubmitError(ApiError error) {
        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
            ViewUtils.setVisibility(View.GONE, progressBar);
            ViewUtils.setEnabled(true, tilRemarks, btnSubmit);
            submitting = false;
        }
    }

    @Override
    public boolean handleBack() {
        // Returning true consumes the back press, so the screen stays put while the request runs.
        if (submitting) {
            showToast("Submitting form. Please wait.");
            return true;
        }

        // Asks for confirmation only when something was entered: a photo, a place, or non-empty
        // remarks. With nothing entered it returns false and the back press is handled normally.
        if (photoPath != null || place != null ||
                !TextUtils.isEmpty(tilRemarks.getEditText().getText())) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Discard changes?")
                    .setPositiveButton("Discard", new RecordAttendanceNavigateBackListener(this))
                    .setNegativeButton("Cancel", new RecordAttendanceDismissListener(this))
                    .create().show();
            return true;
        }
        return false;
    }

    public void showNearbyPlaces() {
        // Passes this controller as the listener, so a chosen place comes back through
        // onPlaceSelected.
        getRouter().pushController(RouterTransaction.with(new NearbyPlacesController(this)));
    }

    public void startSelfieCamera() {
        getRouter().pushController(RouterTransaction.with(new SelfieCameraController("RecordAttendanceController._up")));
    }

    public void submit() {
        // Input is disabled before validation. Every check below runs, so several messages can
        // appear at once, and any failure restores the controls and returns before anything is
        // sent.
        ViewUtils.setEnabled(false, btnSubmit, tilRemarks);
        ViewUtils.setVisibility(View.VISIBLE, progressBar);

        boolean error = false;
        if (place == null) {
            showToast("Lokasi belum dipilih");
            error = true;
        }
        if (location == null) {
            showToast("Lokasi belum dipilih");
            error = true;
        }

        if (photoPath == null) {
            showToast("Harus menyertakan foto selfie");
            error = true;
        }

        if (error) {
            ViewUtils.setVisibility(View.GONE, progressBar);
            ViewUtils.setEnabled(true, btnSubmit, tilRemarks);
            return;
        }

        // Empty remarks become an empty string rather than null.
        String message = (!TextUtils.isEmpty(tilRemarks.getEditText().getText()))
                ? tilRemarks.getEditText().getText().toString() : "";
        TimeRecord timeRecord = new TimeRecord(
                recordId, place, location.getLatitude(), location.getLongitude(),
                timestamp, attendanceType, message, null);
        // Set before the request is enqueued, so back navigation is blocked for the whole call.
        submitting = true;

        // Form parts: the schedule id and the record serialized as JSON
        okhttp3.RequestBody workScheduleIdPart = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, workSchedule.id);
        com.squareup.moshi.Moshi.Builder jsonBuilder = new com.squareup.moshi.Moshi.Builder();
        // Date fields in the JSON are written by DateAdapter; nullSafe lets a null Date serialize
        // as null without reaching the adapter.
        jsonBuilder.add(Date.class, new DateAdapter().nullSafe());
        com.squareup.moshi.JsonAdapter<TimeRecord> recordAdapter = jsonBuilder.build().adapter(TimeRecord.class);
        okhttp3.RequestBody timeRecordPart = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, recordAdapter.toJson(timeRecord));
        // The outcome is delivered to submitCallback.
        ApiClient.getService().createTimeRecord(getAuthHeader(), workScheduleIdPart, timeRecordPart).enqueue(submitCallback);

        // The selfie is uploaded in the background and linked to this record
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        // The upload job is queued right after the record request, without waiting for its result.
        // Each job gets its own fresh id, while assoc_id carries recordId.
        Data inputData = new Data.Builder()
                .putString("UploadImage.id", UUID.randomUUID().toString())
                .putInt("UploadImage.assoc_type", UploadImageWorker.ASSOC_ATTENDANCE)
                .putString("UploadImage.assoc_id", recordId)
                .putString("UploadImage.path", photoPath)
                .putString("UploadImage.secured_token", getAuthHeader()).build();

        // Linear backoff with a 10000 ms base: after failed attempts WorkManager waits about 10 s,
        // then 20 s, then 30 s, and so on.
        WorkRequest uploadRequest = new OneTimeWorkRequest.Builder(UploadImageWorker.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .setInputData(inputData).build();
        workManager.enqueue(uploadRequest);
    }
}
