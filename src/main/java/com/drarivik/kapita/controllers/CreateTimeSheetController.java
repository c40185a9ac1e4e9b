/*
 * Records a time-sheet check-in for a task: a selfie, the device location, optional remarks and
 * the current time as the time in. The task travels in the args bundle. onViewBound builds the
 * permission dialog and location provider, and onAttach asks for location, fills the header and
 * shows either the selfie or a placeholder. The selfie path arrives from SelfieCameraController
 * through onPhotoCaptured. submitTimeSheet posts the time sheet as JSON and enqueues a WorkManager
 * job that uploads the selfie tied to the same time-sheet id.
 */
package com.drarivik.kapita.controllers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.PermissionDialog;
import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.network.adapter.DateAdapter;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.tasks.UploadImageWorker;
import com.drarivik.kapita.ui.BundleBuilder;
import com.drarivik.kapita.ui.LocationProvider;
import com.drarivik.kapita.ui.ViewUtils;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import com.baoyz.treasure.Treasure;

public class CreateTimeSheetController extends BaseController implements PermissionDialog.ActionListener, LocationProvider.LocationListener, SelfieCameraController.OnPhotoCapturedListener {
    /**
     * Used as the time sheet's id and also as the upload job's assoc_id, so the uploaded selfie is
     * linked to this time sheet.
     */
    private final String requestId = UUID.randomUUID().toString();

    ImageView imageView;

    TextInputLayout tilRemarks;
    Button btnSubmit;
    ProgressBar progressBar;

    private final static String KEY_TASK = "TimeSheet.task";

    private boolean submitting;
    private PermissionDialog locationHelper;
    private LocationProvider locationProvider;
    private Location lastLocation;
    /**
     * Null until a selfie is captured; submit refuses to send without it.
     */
    private String selfiePath;

    private retrofit2.Callback<TimeSheet> submitCallback = new CreateTimeSheetSubmitCallback(this);

    public CreateTimeSheetController(Bundle args) {
        super(args);
    }

    public CreateTimeSheetController(Task task) {
        this(taskBundle(task));
    }

    private static Bundle taskBundle(Task task) {
        BundleBuilder bundleBuilder = new BundleBuilder(new Bundle());
        bundleBuilder.putParcelable(KEY_TASK, task);
        return bundleBuilder.getBundle();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_create_time_sheet, container, false);
    }

    @Override
    protected void onAttach(View view) {
        // The toolbar is optional in the layout; its back arrow is wired only when it exists.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null)
            toolbar.setNavigationOnClickListener(new CreateTimeSheetBackClickListener(this));


        super.onAttach(view);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                locationHelper.updateContent(false);
            else {
                // 2301: location permission request
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        2301
                );
            }
        } else {
            locationHelper.dismiss();
            locationProvider.startUpdates();
        }


        // The header is built as in the task report: the date, then the start time, and the end
        // time only when a start time is set.
        Task task = getArgs().getParcelable(KEY_TASK);
        if (task != null) {
            ViewUtils.setText((TextView) view.findViewById(R.id.tv_task_name), task.name);

            String text = DateFormat.getDateInstance(DateFormat.MEDIUM,
                    Locale.getDefault()).format(task.date);
            if (task.start_time != null) {
                text += " " + DateFormat.getTimeInstance(DateFormat.SHORT,
                        Locale.getDefault()).format(task.start_time);

                if (task.end_time != null) {
                    text += " - " + DateFormat.getTimeInstance(DateFormat.SHORT,
                            Locale.getDefault()).format(task.end_time);
                }
            }

            ViewUtils.setText((TextView) view.findViewById(R.id.tv_time), text);
            ViewUtils.setText((TextView) view.findViewById(R.id.tv_place_name), task.place.name);
        }

        // A captured selfie is loaded into the image view; otherwise a placeholder is chosen from
        // the stored gender. Any value other than "male" or "female", or none, leaves the view as
        // it is.
        if (selfiePath != null) {
            GlideApp.with(view).load(selfiePath).into(imageView);
        } else {
            // No selfie yet: show a placeholder matching the user's gender
            SessionStorage storage = Treasure.get(getApplicationContext(), SessionStorage.class);
            if (storage.getGender() != null) {
                if (storage.getGender().equals("male")) {
                    if (imageView != null)
                        imageView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.profile_m));
                } else if (storage.getGender().equals("female")) {
                    if (imageView != null)
                        imageView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.profile_f));
                }
            }
        }

    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        locationHelper = new PermissionDialog(getActivity());
        locationHelper.setListener(this);
        locationHelper.setImage(ContextCompat.getDrawable(getActivity(),
                R.drawable.location_permission));
        locationHelper.setRationaleText("<strong>Location access required to find nearby places" +
                ".</strong>");
        locationHelper.setSettingsText("<strong>Location access required to find nearby places" +
                ".</strong><br>Enable this permission in Settings.");

        // Created once and kept across view rebinds.
        if (locationProvider == null) {
            locationProvider = new LocationProvider(getActivity(), this, LocationProvider.LocationPriority.HIGH, 5000L, false);
        }

    }

    @Override
    public void onPhotoCaptured(String path) {
        // Only stores the path; the image appears the next time onAttach runs.
        selfiePath = path;
    }

    @Override
    protected void onDetach(View view) {
        if (locationProvider != null)
            locationProvider.stopUpdates();

        super.onDetach(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the location provider, since this screen starts no other activity
        // for a result.
        if (locationProvider != null)
            locationProvider.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2301) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.dismiss();
            } else {
                if (this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    locationHelper.updateContent(false);
                else {
                    locationHelper.updateContent(true);
                }
            }
        }

        if (locationProvider != null)
            locationProvider.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onAccept() {
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                2301
        );
    }

    @Override
    public void onRefuse() {
        if (locationHelper != null)
            locationHelper.dismiss();

        getRouter().popCurrentController();
    }

    @Override
    public void onLocationUnavailable() {

    }

    @Override
    public void onLocationStatus(LocationProvider.LocationStatus status, String message) {

    }

    @Override
    public void onLocationReceived(Location location) {
        this.lastLocation = location;
    }

    @Override
    public void onResolutionRequired() {
        // 381: location settings resolution request
        registerForActivityResult(381);
        locationProvider.resolveLocationSettings();
    }

    @Override
    public void setDialogListeners(View.OnClickListener positiveButton,
                                   DialogInterface.OnClickListener negativeButton) {

    }

    @Override
    public void setPermissionDialogListeners(View.OnClickListener positiveButton,
                                             DialogInterface.OnClickListener negativeButton) {

    }

    @Override
    public void setSettingsListeners(View.OnClickListener positiveButton, DialogInterface.OnClickListener negativeButton) {

    }

    @Override
    public boolean handleBack() {
        if (submitting) {
            showToast("Submitting form. Please wait.");
            return true;
        }
        // Unlike the task report, going back defers to the base class and shows no discard dialog.
        return super.handleBack();
    }

    public void startSelfieCamera() {
        getRouter().pushController(RouterTransaction.with(new SelfieCameraController("CreateTimeSheetController.up")));
    }

    public void submitTimeSheet() {
        // Inputs are disabled before validation, so every early return must re-enable them.
        ViewUtils.setEnabled(false, btnSubmit, tilRemarks);
        ViewUtils.setVisibility(View.VISIBLE, progressBar);

        boolean skipUpload = false;

        File file = null;
        // A missing path and a path whose file no longer exists are reported separately; either
        // one blocks the upload.
        if (selfiePath == null) {
            showToast("Harus menyertakan foto selfie");
            skipUpload = true;
        } else {
            file = new File(selfiePath);
            if (!file.exists()) {
                showToast("Gagal menyalin foto");
                skipUpload = true;
            }
        }


        if (lastLocation == null) {
            showToast("Gagal mendapatkan lokasi.");
            skipUpload = true;
        }

        if (skipUpload) {
            ViewUtils.setVisibility(View.GONE, progressBar);
            ViewUtils.setEnabled(true, btnSubmit, tilRemarks);
            return;
        }

        // Gives an empty string when the field is missing or blank.
        String remarks = tilRemarks != null && !TextUtils.isEmpty(tilRemarks.getEditText().getText()) ? tilRemarks.getEditText().getText().toString() : "";
        // The check-in time is taken at submit time, and the time out is left null.
        Date timeIn = new Date();
        Date timeOut = null;


        TimeSheet timeSheet =
                new TimeSheet(requestId, null, lastLocation.getLatitude(),
                        lastLocation.getLongitude(), timeIn, timeOut, remarks, null);

        Task task = getArgs().getParcelable(KEY_TASK);


        // The file is always non-null once validation has passed, so in practice only a missing
        // task restores the form without sending.
        if (file != null && task != null) {

            // Set before serialization and enqueueing, so back is blocked from here on.
            submitting = true;

            com.squareup.moshi.Moshi.Builder builder = new com.squareup.moshi.Moshi.Builder();
            builder.add(Date.class, new DateAdapter().nullSafe());
            com.squareup.moshi.JsonAdapter jsonAdapter = builder.build().adapter(TimeSheet.class);

            okhttp3.RequestBody timeSheetRequestBody =
                    okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, jsonAdapter.toJson(timeSheet));
            okhttp3.RequestBody taskIdRequestBody = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, task.id);


            // The API call and the upload job are both queued here; the job does not wait for the
            // call's response.
            ApiClient.getService().createTaskTimesheet(getAuthHeader(), taskIdRequestBody, timeSheetRequestBody)
                    .enqueue(submitCallback);


            // The selfie is uploaded separately in the background
            WorkManager workManager = WorkManager.getInstance(getApplicationContext());

            // Each job gets a fresh upload id and carries the image path, the association type and
            // id, and the auth header value as its token.
            Data data = new Data.Builder()
                    .putString("UploadImage.id", UUID.randomUUID().toString())
                    .putInt("UploadImage.assoc_type", UploadImageWorker.ASSOC_TIME_SHEET)
                    .putString("UploadImage.assoc_id", timeSheet.id)
                    .putString("UploadImage.path", selfiePath)
                    .putString("UploadImage.secured_token", getAuthHeader())
                    .build();
            // Linear backoff starting at 10000 ms, so retries wait about 10 s, then 20 s, then 30
            // s, growing by one step per attempt.
            OneTimeWorkRequest request =
                    new OneTimeWorkRequest.Builder(UploadImageWorker.class)
                            .setBackoffCriteria(
                                    BackoffPolicy.LINEAR,
                                    10000L,
                                    TimeUnit.MILLISECONDS)
                            .setInputData(data)
                            .build();
            workManager.enqueue(request);
        } else {
            ViewUtils.setVisibility(View.GONE, progressBar);
            ViewUtils.setEnabled(true, btnSubmit, tilRemarks);
        }
    }

    /**
     * progressBar and btnSubmit are null-checked, since unbind sets both fields to null.
     */
    protected void onSubmitError(ApiError error) {
        submitting = false;
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (btnSubmit != null)
            btnSubmit.setEnabled(true);
        ViewUtils.setEnabled(true, tilRemarks);

        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
        }
    }

}
