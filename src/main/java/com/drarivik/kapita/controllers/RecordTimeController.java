/*
 * Drives a screen that starts or finishes a work attendance, decided by whether an attendance id
 * came in the arguments. Place and selfie arrive through the listener methods and are only stored;
 * onViewBound draws them. submit checks them and hands a TimeRecord, the selfie path and the in or
 * out type to SubmitAttendanceTask. The task reports back through onFailure or onSuccess, with
 * this controller as its UpdateListener. submitting is set in submit and cleared by either result,
 * and handleBack refuses to leave while it is set.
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

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.SubmitAttendanceTask;
import com.drarivik.kapita.UpdateListener;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.storage.SessionStorage;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import com.baoyz.treasure.Treasure;

public class RecordTimeController extends BaseController implements NearbyPlacesController.PlaceSelectionListener,
        SelfieCameraController.OnPhotoCapturedListener, UpdateListener {

    TextView tvTitle;
    TextView tvTime;
    TextView tvPlaceName;
    TextView tvPlaceAddress;
    ImageView imageView;
    TextInputLayout tilRemarks;
    Button btnSubmit;
    ProgressBar progressBar;

    /**
     * Set once when the controller is built, so the record carries the time the screen opened.
     */
    private Date timestamp = new Date();
    /**
     * Null when starting an attendance; otherwise the id of the attendance being finished.
     */
    private String attendanceId;
    private Place place;
    private Location location;
    private String photoPath;
    private boolean submitting = false;
    /**
     * Holds the most recent task; each submit replaces it.
     */
    SubmitAttendanceTask submitTask;

    /**
     * Leaves attendanceId null, so an instance built this way starts a new attendance.
     */
    public RecordTimeController() {
    }

    public RecordTimeController(Bundle args) {
        super(args);
        attendanceId = getArgs().getString("RecordTimeController.attendance_id");
    }

    @Override
    public void onFailure(ApiError error) {
        // Results arriving after the controller is being or has been destroyed are dropped. Both
        // checks are evaluated because of the non-short-circuit |.
        if (isBeingDestroyed() | isDestroyed()) return;
        // The views may already be unbound, hence the null check on each one.
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
        if (tilRemarks != null)
            tilRemarks.setEnabled(true);
        if (btnSubmit != null)
            btnSubmit.setEnabled(true);
        submitting = false;
        // The form is restored for every error first; then a 401 logs the user out, and any other
        // code shows the message.
        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
        }
    }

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
        return inflater.inflate(R.layout.controller_record_time, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        if (tvTitle != null)
            tvTitle.setText(attendanceId == null ? "Mulai Kerja" : "Selesai Kerja");

        if (tvTime != null) {
            String dateStr = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault()).format(timestamp);
            tvTime.setText(dateStr);
        }

        if (place != null) {
            if (tvPlaceName != null)
                tvPlaceName.setText(place.name);
            if (tvPlaceAddress != null) {
                tvPlaceAddress.setText(place.address);
                tvPlaceAddress.setVisibility(View.VISIBLE);
            }
        }

        // Shows the selfie if captured. Otherwise a placeholder is picked from the stored gender,
        // and any other value, or none, leaves the image unchanged.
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

    @Override
    public void onSuccess(String message) {
        // Restores the editable form, the same way onFailure does, before showing the
        // message.
        if (isBeingDestroyed() | isDestroyed()) return;
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
        if (tilRemarks != null)
            tilRemarks.setEnabled(true);
        if (btnSubmit != null)
            btnSubmit.setEnabled(true);
        submitting = false;
        showToast(message);
        // After the message, everything above the root is popped, which leaves this screen.
        getRouter().popToRoot();
    }

    @Override
    public boolean handleBack() {
        if (submitting) {
            showToast("Submitting form. Please wait.");
            return true;
        }

        // Unless a submit is running, every back press asks for confirmation, even when nothing
        // was entered.
        new AlertDialog.Builder(getActivity())
                .setMessage("Discard changes?")
                .setPositiveButton("Discard", new RecordTimeNavigateBackListener(this))
                .setNegativeButton("Cancel", new RecordTimeDismissListener(this))
                .create().show();

        return true;
    }

    public void showNearbyPlaces() {
        getRouter().pushController(RouterTransaction.with(new NearbyPlacesController(this)));
    }

    public void startSelfieCamera() {
        getRouter().pushController(RouterTransaction.with(new SelfieCameraController("RecordTimeController.up")));
    }

    public void submit() {
        // These views are used without null checks, so submit assumes the view is bound.
        btnSubmit.setEnabled(false);
        tilRemarks.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // All three checks run before returning, so a missing place, location or photo each add
        // their own message.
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
            progressBar.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
            tilRemarks.setEnabled(true);
            return;
        }

        String message = (!TextUtils.isEmpty(tilRemarks.getEditText().getText()))
                ? tilRemarks.getEditText().getText().toString() : "";
        // The id and type are left empty here. The task receives the real id and the in or out
        // type as separate arguments.
        TimeRecord timeRecord = new TimeRecord(
                "", place, location.getLatitude(), location.getLongitude(),
                timestamp, "", message, null);
        submitting = true;

        // Without an attendance id a new one is started, otherwise the existing one is closed
        submitTask = (attendanceId == null) ?
                new SubmitAttendanceTask(getAuthHeader(), UUID.randomUUID().toString(), timeRecord, photoPath, TimeRecord.RECORD_IN) :
                new SubmitAttendanceTask(getAuthHeader(), attendanceId, timeRecord, photoPath, TimeRecord.RECORD_OUT);
        // Results return through this controller's onFailure and onSuccess.
        submitTask.setListener(this);
        submitTask.execute();
    }
}
