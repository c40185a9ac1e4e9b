/*
 * Read-only screen for one task report. The report travels as a Parcelable in the controller's
 * args under "TaskReport.report", so the controller can be recreated from its Bundle. onViewBound
 * sets up a four-column photo grid once per instance and attaches it to each new view; onAttach
 * then fills the person, time, texts and photos from the args. Photo taps go to
 * TaskReportViewerPhotoClick and the close button calls onClose.
 */
package com.drarivik.kapita.controllers;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;
import com.drarivik.kapita.api.model.Image;
import com.drarivik.kapita.api.model.TaskReport;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.ui.BundleBuilder;
import com.drarivik.kapita.ui.ViewUtils;

import java.text.DateFormat;
import java.util.Locale;

public class TaskReportViewerController extends BaseController {
    ImageView ivPerson;

    TextView tvPersonName;

    TextView tvTime;

    TextView tvReportSummary;

    TextView tvReportDesc;

    private com.mikepenz.fastadapter.FastAdapter imageAdapter;
    private com.mikepenz.fastadapter.adapters.ItemAdapter<ImageItem> imageSection;

    /**
     * Convenience constructor that packs the report and goes through the Bundle constructor, which
     * Conductor uses when restoring the controller.
     */
    public TaskReportViewerController(TaskReport report) {
        this(bundleOf(report));
    }

    public TaskReportViewerController(Bundle args) {
        super(args);
    }

    /**
     * Builds the args Bundle; the key must match the one read in onAttach.
     */
    private static Bundle bundleOf(TaskReport report) {
        BundleBuilder builder = new BundleBuilder(new Bundle());
        builder.putParcelable("TaskReport.report", report);
        return builder.getBundle();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(R.layout.controller_task_report_viewer, group, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // Read again on every attach; without a report the views stay as inflated.
        TaskReport report = getArgs().getParcelable("TaskReport.report");
        if (report != null) {
            // Without personnel, the name and photo views are left unset; circleCrop draws the
            // photo as a circle.
            if (report.personnel != null) {
                ViewUtils.setText(tvPersonName, report.personnel.full_name);
                GlideApp.with(getActivity())
                        .load(report.personnel.image_url)
                        .circleCrop()
                        .into(ivPerson);
            }

            // Medium date style with short time style in the device's default locale.
            DateFormat format = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
            // report_time must be a date or number and not null, otherwise DateFormat.format
            // throws IllegalArgumentException.
            String dateString = format.format(report.report_time);
            ViewUtils.setText(tvTime, dateString);
            ViewUtils.setText(tvReportSummary, report.summary);
            ViewUtils.setText(tvReportDesc, report.description);

            // Photos are rebuilt only when the report has some; clearing first stops repeated
            // attaches from adding the same photos twice.
            if (report.images != null && report.images.size() > 0) {
                imageSection.clear();
                for (Image image: report.images) {
                    ImageItem item =  new ImageItem();
                    item.setUri(Uri.parse(image.url));
                    // The viewer hides each thumbnail's remove control.
                    item.setShowRemove(false);
                    imageSection.add(item);
                }
            }
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // The adapter is created once per controller instance and reused when a new view is bound,
        // keeping its items.
        if (this.imageSection == null) {
            this.imageSection = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            this.imageAdapter = com.mikepenz.fastadapter.FastAdapter.with(imageSection);
            this.imageAdapter.withOnClickListener(new TaskReportViewerPhotoClick(this));
        }

        // The grid is looked up by id here rather than through the view binding, with four columns
        // per row.
        RecyclerView rvPhotos = (RecyclerView) view.findViewById(R.id.recycler_view);
        rvPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvPhotos.setAdapter(this.imageAdapter);
    }

    /**
     * Reached from the close button wired in the view binding; removes this screen from the
     * router's back stack.
     */
    public void onClose() {
        getRouter().popCurrentController();
    }
}
