/*
 * Collects a report for a task (a summary, an optional description, one or more picked images and
 * the device's location) and posts it to the API. The task travels as a parcelable in the args
 * bundle. onViewBound builds the location permission dialog, the location provider and the image
 * grid, and onAttach then asks for fine location and fills the task header. Each location fix
 * replaces lastLocation, which submitTaskReport requires before sending. The response goes to
 * submitCallback; a 401 error logs the user out, and success replaces this screen with a success
 * screen.
 */
package com.drarivik.kapita.controllers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.PermissionDialog;
import com.drarivik.kapita.R;
import com.drarivik.kapita.UpdateListener;
import com.drarivik.kapita.adapter.items.AddImageItem;
import com.drarivik.kapita.adapter.items.ImageItem;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.api.model.TaskReport;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.network.adapter.DateAdapter;
import com.drarivik.kapita.ui.BundleBuilder;
import com.drarivik.kapita.ui.LocationProvider;
import com.drarivik.kapita.ui.ViewUtils;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CreateTaskReportController extends BaseController implements PermissionDialog.ActionListener, LocationProvider.LocationListener, UpdateListener {
    /**
     * Generated once per controller instance and sent as the report's id, so repeated submit
     * attempts from the same screen reuse the same id.
     */
    final String reportId = UUID.randomUUID().toString();
    /**
     * Captured when the controller is constructed, not when the user submits, and sent as the
     * report's creation date.
     */
    private final Date createdDate = new Date();

    TextInputLayout tilReportSummary;

    TextInputLayout tilReportDescription;
    Button btnSubmit;
    ProgressBar progressBar;

    /**
     * Bundle key for the task; taskBundle writes it, and onAttach and submitTaskReport read it
     * back.
     */
    private final static String KEY_TASK = "TaskReport.task";

    /**
     * Set true just before the request is enqueued and reset by onSubmitError; while true,
     * handleBack refuses to leave.
     */
    private boolean submitting;
    private PermissionDialog locationHelper;
    private LocationProvider locationProvider;
    /**
     * Stays null until the provider delivers its first fix; submit is blocked until then.
     */
    private Location lastLocation;

    private com.mikepenz.fastadapter.FastAdapter recyclerAdapter;
    /**
     * Holds the add-image item at position 0, followed by one ImageItem per picked image.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem> imageAdapter;

    private retrofit2.Callback<Task> submitCallback = new CreateTaskReportSubmitCallback(this);

    public CreateTaskReportController(Bundle args) {
        super(args);
    }

    /**
     * Wraps the task into the args bundle so the controller can be rebuilt later through the
     * Bundle constructor.
     */
    public CreateTaskReportController(Task task) {
        this(taskBundle(task));
    }

    private static Bundle taskBundle(Task task) {
        BundleBuilder bundleBuilder = new BundleBuilder(new Bundle());
        bundleBuilder.putParcelable(KEY_TASK, task);
        return bundleBuilder.getBundle();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_create_task_report, container, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // Without the permission, the dialog is shown in rationale mode if the system says an
        // explanation is due; otherwise the permission is requested directly with code 2301.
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
            // Relies on locationHelper and locationProvider having been created in onViewBound;
            // with the permission already granted, updates start at once.
            locationHelper.dismiss();
            locationProvider.startUpdates();
        }


        // The header is filled only when the args carry a task.
        Task task = getArgs().getParcelable(KEY_TASK);
        if (task != null) {
            ViewUtils.setText((TextView) view.findViewById(R.id.tv_task_name), task.name);

            // The text is the medium date, then the short start time if one is set, then " - " and
            // the end time. An end time is shown only when a start time is also present.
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
            // Assumes task.place is non-null whenever a task is present.
            ViewUtils.setText((TextView) view.findViewById(R.id.tv_place_name), task.place.name);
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

        // The null check keeps the same provider across view rebinds instead of creating a new one
        // each time.
        if (locationProvider == null) {
            locationProvider = new LocationProvider(getActivity(), this, LocationProvider.LocationPriority.HIGH, 5000L, false);
        }


        // Created only once, so picked images survive the view being destroyed and rebound; the
        // add item is therefore never added twice.
        if (imageAdapter == null) {
            imageAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();

            recyclerAdapter = com.mikepenz.fastadapter.FastAdapter.with(imageAdapter);
            // Item clicks and the remove hook go through helper classes that hold this controller.
            recyclerAdapter.withOnClickListener(new CreateTaskReportItemClickListener(this));
            recyclerAdapter.withEventHook(new CreateTaskReportImageRemoveCallback(this));

            // The first grid cell is the "add image" button
            AddImageItem addImageItem = new AddImageItem();
            imageAdapter.add(addImageItem);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Four columns per row, with the add-image cell first.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);


    }

    @Override
    protected void onDetach(View view) {
        // Stops updates whenever the view detaches; onAttach restarts them only when the
        // permission is held.
        if (locationProvider != null)
            locationProvider.stopUpdates();

        super.onDetach(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 289: image picker request
        if (requestCode == 289 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Each successful pick appends one ImageItem after the existing items.
                Uri uri = data.getData();
                ImageItem imageItem = new ImageItem();
                imageItem.setUri(uri);
                imageAdapter.add(imageItem);
            }
        } else {
            if (locationProvider != null)
                locationProvider.onActivityResult(requestCode, resultCode);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted: hide the dialog. Denied: the dialog gets false when a rationale should be shown
        // and true otherwise, so its content depends on whether the system will still prompt.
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

        // Forwarded for every request code, including 2301, so the provider can react to the
        // permission result itself.
        if (locationProvider != null)
            locationProvider.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onAccept() {
        // The dialog's accept button asks for the permission again under the same code, 2301.
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                2301
        );
    }

    /**
     * Submit requires a location, so refusing closes the dialog and pops this controller.
     */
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
        // Always returns true, so the router never pops this screen directly. Leaving goes through
        // the discard dialog or is blocked while a submit is in flight.
        if (submitting) {
            showToast("Submitting form. Please wait.");
            return true;
        }

        showDiscardDialog();
        return true;
    }

    final void openImagePicker() {
        // Opens the system document picker limited to local images; the result returns under code
        // 289.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        Intent chooser = Intent.createChooser(intent, "Select Image");
        startActivityForResult(chooser, 289);
    }

    public void submitTaskReport() {
        // Inputs are disabled and progress is shown before validation, so every early exit below
        // must undo both.
        ViewUtils.setEnabled(false, btnSubmit, tilReportSummary, tilReportDescription);
        ViewUtils.setVisibility(View.VISIBLE, progressBar);

        // All checks run even after one fails, so every problem is reported in a single tap.
        boolean skipUpload = false;

        if (TextUtils.isEmpty(ViewUtils.getText(tilReportSummary))) {
            ViewUtils.setError(tilReportSummary, "Harus menyertakan ringkasan laporan");
            skipUpload = true;
        } else
            ViewUtils.setError(tilReportSummary, null);

        if (lastLocation == null) {
            showToast("Gagal mendapatkan lokasi.");
            skipUpload = true;
        }

        // The "add image" item is always present, so at least one photo means more than one item
        if (imageAdapter.getAdapterItemCount() <= 1) {
            showToast("Harus menyertakan foto");
            skipUpload = true;
        }

        if (skipUpload) {
            ViewUtils.setVisibility(View.GONE, progressBar);
            ViewUtils.setEnabled(true, btnSubmit, tilReportSummary, tilReportDescription);
            return;
        }


        String title = ViewUtils.getText(tilReportSummary);
        String remarks = ViewUtils.getText(tilReportDescription);


        Task task = getArgs().getParcelable(KEY_TASK);
        // If there is no task in the args, the form is quietly restored with nothing sent.
        if (task != null) {

            // Registers the null-safe DateAdapter so Date fields, including null ones, serialize
            // through it.
            com.squareup.moshi.Moshi.Builder builder = new com.squareup.moshi.Moshi.Builder();
            builder.add(Date.class, new DateAdapter().nullSafe());
            com.squareup.moshi.JsonAdapter jsonAdapter = builder.build().adapter(TaskReport.class);

            // Latitude and longitude come from the most recent fix stored by onLocationReceived.
            TaskReport taskReport = new TaskReport(reportId, null, lastLocation.getLatitude(), lastLocation.getLongitude(), title, remarks, null, createdDate);


            // The report is sent as a JSON string in one multipart form part, and the task id in
            // another.
            okhttp3.RequestBody taskRequestBody =
                    okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, jsonAdapter.toJson(taskReport));
            okhttp3.RequestBody taskIdRequestBody = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, task.id);


            // Set only after the request bodies are built, right before enqueueing.
            submitting = true;

            ApiClient.getService().createTaskReport(getAuthHeader(), taskIdRequestBody, taskRequestBody)
                    .enqueue(submitCallback);
        } else {
            ViewUtils.setVisibility(View.GONE, progressBar);
            ViewUtils.setEnabled(true, btnSubmit, tilReportSummary, tilReportDescription);
        }

    }

    @Override
    public void onFailure(ApiError error) {
        // Restores the form like onSubmitError does, but leaves submitting unchanged.
        showToast("Gagal mengirimkan gambar");
        ViewUtils.setVisibility(View.GONE, progressBar);
        ViewUtils.setEnabled(true, btnSubmit, tilReportSummary, tilReportDescription);
    }

    @Override
    public void onSuccess(String message) {
        // Replacing rather than pushing removes this form from the back stack.
        getRouter()
                .replaceTopController(RouterTransaction.with(new SuccessController("Laporan berhasil terkirim")));

    }

    /**
     * Resets submitting and the form first, then handles the error: 401 logs the user out, and any
     * other code shows its message.
     */
    protected void onSubmitError(ApiError error) {
        submitting = false;
        ViewUtils.setVisibility(View.GONE, progressBar);
        ViewUtils.setEnabled(true, btnSubmit, tilReportSummary, tilReportDescription);

        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
        }
    }

    public void onCancel() {
        showDiscardDialog();
    }

    /**
     * Both buttons' listeners hold this controller; the dialog is shown each time it is called.
     */
    private void showDiscardDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("Discard changes?")
                .setPositiveButton("Discard", new CreateTaskReportCancelListener(this))
                .setNegativeButton("Cancel", new CreateTaskReportDismissListener(this))
                .create()
                .show();
    }
}
