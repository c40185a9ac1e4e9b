/*
 * Builds a screen for composing a report. The user picks a place through NearbyPlacesController, a
 * report type from a single-choice dialog filled from stored types, a title, a description and any
 * number of images from the system picker. onViewBound loads the types, builds the dialog and
 * wires the horizontal image list, and onAttach shows the chosen place when the view returns.
 * onSubmit validates every input, then packs the image URIs into a Report and starts a
 * ReportUploadTask that is given this controller, whose onSuccess and onFailure update the screen.
 * The report id, place, location, type and image adapter live in fields, so they outlive a rebuilt
 * view.
 */
package com.drarivik.kapita.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.UpdateListener;
import com.drarivik.kapita.adapter.items.ImageItem;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.api.model.Report;
import com.drarivik.kapita.api.model.ReportType;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.storage.ReportTypeStorage;
import com.drarivik.kapita.tasks.ReportUploadTask;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import com.baoyz.treasure.Treasure;

public class ReportFormController extends BaseController implements NearbyPlacesController.PlaceSelectionListener, UpdateListener {
    TextView tvPlaceName;
    TextView tvPlaceAddress;
    Button btnReportType;
    TextInputLayout tilReportTitle;
    TextInputLayout tilReportDesc;
    Button btnSubmit;
    ProgressBar progressBar;
    private Place place;
    private Location location;
    private ReportType selectedReportType;
    private AlertDialog reportTypeDialog;
    ArrayAdapter<ReportType> reportTypeAdapter;
    com.mikepenz.fastadapter.adapters.ItemAdapter<ImageItem> mediaItemAdapter;
    private com.mikepenz.fastadapter.FastAdapter mediaRecyclerAdapter;
    /**
     * Generated once per controller instance, so every submit from the same form, including a
     * retry after onFailure, sends the same report id.
     */
    private String reportId = UUID.randomUUID().toString();

    /**
     * Records the type for onSubmit and shows its name on the button; btnReportType must already
     * be bound, so this works only while the view exists.
     */
    void selectReportType(ReportType reportType) {
        selectedReportType = reportType;
        btnReportType.setText(reportType.name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // 289 is the request code onAddMedia passes; results for other codes and cancelled picks
        // add nothing.
        if (requestCode == 289) {
            if (resultCode == Activity.RESULT_OK) {
                // Each successful pick appends one ImageItem holding the returned URI after any
                // images already chosen.
                Uri uri = i.getData();
                ImageItem item = new ImageItem();
                item.setUri(uri);
                mediaItemAdapter.add(item);
            }
        }
    }

    @Override
    public void onFailure(ApiError error) {
        // Skips all UI work once the controller is going away, since the upload can finish after
        // the screen has closed.
        if (isBeingDestroyed() | isDestroyed()) return;
        // A 401 logs the user out, but the method does not return here, so the button, spinner and
        // toast below are still handled.
        if (error.code == 401) {
            logoutUser(true);
        }
        // Re-enabling the button lets the user retry; the null checks cover a view that is no
        // longer bound.
        if (btnSubmit != null) btnSubmit.setEnabled(true);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        showToast(error.message);
    }

    @Override
    public void onPlaceSelected(Place place, Location location) {
        // Called by the place picker; the values are only stored here and drawn on the next
        // onAttach, when this controller's view is shown again.
        this.place = place;
        this.location = location;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_report_form, container, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Until a place is chosen, the layout's own text stays and the address row keeps its
        // layout visibility.
        if (place != null) {
            if (tvPlaceName != null) tvPlaceName.setText(place.name);
            if (tvPlaceAddress != null) {
                tvPlaceAddress.setText(place.address);
                tvPlaceAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        if (isBeingDestroyed() | isDestroyed()) return;
        // replaceTopController swaps this form for the success screen, so going back does not land
        // on an already submitted form.
        getRouter().replaceTopController(com.bluelinelabs.conductor.RouterTransaction.with(new SuccessController("Laporan berhasil terkirim")));
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // Stored report types may be absent; null becomes an empty list so the adapter below
        // always gets a list.
        List reportItems = Treasure.get(getActivity(), ReportTypeStorage.class).getReportTypes();
        if (reportItems == null) {
            reportItems = new ArrayList<>();
        }
        // With types stored, the first is picked by default only when nothing was chosen yet, e.g.
        // types [A, B] on a first bind selects A, while a later bind shows the earlier choice
        // again; with no types the choice is cleared and onSubmit refuses to send.
        if (reportItems.size() > 0) {
            if (selectedReportType == null) {
                selectReportType((ReportType) reportItems.get(0));
            } else {
                btnReportType.setText(selectedReportType.name);
            }
        } else {
            selectedReportType = null;
        }
        reportTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice, reportItems);
        // The dialog is rebuilt on every bind because it needs the current activity; taps on its
        // rows go to ReportFormTypeDialogClickListener, which holds this controller.
        DialogInterface.OnClickListener listener = new ReportFormTypeDialogClickListener(this);
        reportTypeDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Tipe Laporan")
                .setAdapter(reportTypeAdapter, listener).
                create();
        // Both adapters are created only once, so images picked earlier stay listed after the view
        // is destroyed and bound again.
        if (mediaItemAdapter == null) mediaItemAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        if (mediaRecyclerAdapter == null) {
            mediaRecyclerAdapter = com.mikepenz.fastadapter.FastAdapter.with(mediaItemAdapter);
            mediaRecyclerAdapter.withOnClickListener(new ReportFormImageClickListener(this));
            mediaRecyclerAdapter.withEventHook(new ReportFormImageRemoveCallback(this));
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Images scroll in a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mediaRecyclerAdapter);
    }

    public void onAddMedia() {
        // Asks for local image content through a chooser; the result arrives in onActivityResult
        // under request code 289.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), 289);
    }

    /**
     * The button is disabled up front and re-enabled here only if validation fails. After an
     * upload starts, only onFailure re-enables it in this class.
     */
    public void onSubmit() {
        btnSubmit.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Every check runs even after one fails, so all field errors and toasts appear in one tap
        // rather than one per attempt.
        boolean invalid = false;
        if (TextUtils.isEmpty(tilReportTitle.getEditText().getText())) {
            invalid = true;
            tilReportTitle.setError("Judul laporan tidak boleh kosong");
        } else {
            // Clearing the error and turning error mode off removes the message left by an earlier
            // failed attempt.
            tilReportTitle.setError(null);
            tilReportTitle.setErrorEnabled(false);
        }
        if (TextUtils.isEmpty(tilReportDesc.getEditText().getText())) {
            invalid = true;
            tilReportDesc.setError("Detail laporan tidak boleh kosong");
        } else {
            tilReportDesc.setError(null);
            tilReportDesc.setErrorEnabled(false);
        }
        // A place is required; the location stored with it supplies the coordinates used below.
        if (place == null) {
            invalid = true;
            showToast("Lokasi harus dipilih");
        }
        if (selectedReportType == null) {
            invalid = true;
            showToast("Tipe laporan tidak boleh kosong");
        }
        if (invalid) {
            progressBar.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
        } else {
            // Images are sent as URIs in the order they were added to the adapter.
            List<ImageItem> list = mediaItemAdapter.getAdapterItems();
            List<Uri> uriList = new ArrayList<>();
            for (ImageItem item : list) {
                uriList.add(item.getUri());
            }
            // Title and description are read again as plain strings; the last three constructor
            // arguments are passed as null.
            Report report = new Report(reportId, selectedReportType,
                    tilReportTitle.getEditText().getText().toString(),
                    tilReportDesc.getEditText().getText().toString(),
                    location.getLatitude(), location.getLongitude(), place, null, null, null);
            // The task receives the application context rather than the activity, plus the auth
            // header and the built report.
            ReportUploadTask uploadTask = new ReportUploadTask(getApplicationContext(), getAuthHeader(), report, uriList);
            uploadTask.setController(this);
            uploadTask.execute();
        }
    }

    public void showNearbyPlaces() {
        // The picker is given this controller as its PlaceSelectionListener, so its choice arrives
        // in onPlaceSelected.
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new NearbyPlacesController(this)));
    }

    public void showReportTypeDialog() {
        // reportTypeDialog exists only after onViewBound has run.
        reportTypeDialog.show();
    }
}
