/*
 * Shows one report, passed in the arguments as a parcelable, with its type name, title,
 * description, place, modification time and a horizontal strip of photos. The report is read again
 * each time the view is bound, while the photo adapter and its item list live on the controller.
 * Because of that, photosLoaded keeps the photos from being added again on later binds. Clicks and
 * item events on the photos go to ReportDetailPhotoClick and ReportDetailImageRemoveCallback.
 */
package com.drarivik.kapita.controllers;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ImageItem;
import com.drarivik.kapita.api.model.Report;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.ui.BundleBuilder;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ReportDetailController extends BaseController {

    TextView tvTitle;
    TextView tvReportTitle;
    TextView tvReportDesc;
    TextView tvPlaceName;
    TextView tvPlaceAddress;
    TextView tvTime;

    /**
     * Set on the first bind that fills photoItems. photoItems outlives the view, so without this
     * flag each rebind would append the photos again.
     */
    private boolean photosLoaded;
    private com.mikepenz.fastadapter.FastAdapter adapter;
    com.mikepenz.fastadapter.adapters.ItemAdapter<ImageItem> photoItems;

    public ReportDetailController(Bundle args) {
        super(args);
    }

    /**
     * Stores the report in the bundle so the Bundle constructor alone can rebuild the controller.
     */
    public ReportDetailController(Report report) {
        this(new BundleBuilder(new Bundle())
                .putParcelable("ReportDetail", report)
                .getBundle());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_report_detail, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        Report report = getArgs().getParcelable("ReportDetail");
        // Without a report, nothing is filled in and the photo list is not set up.
        if (report != null) {
            tvTitle.setText(report.type.name);
            tvReportTitle.setText(report.title);
            tvReportDesc.setText(report.description);
            tvPlaceName.setText(report.place.name);
            tvPlaceAddress.setText(report.place.address);

            // modified is stored in seconds
            final Date modified = new Date(report.modified * 1000L);
            // Medium date with short time in the device locale.
            String modifiedStr = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(modified);
            tvTime.setText(modifiedStr);

            // Created once and then reused, so the items survive when the view is rebuilt.
            if (photoItems == null)
                photoItems = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            if (adapter == null) {
                adapter = com.mikepenz.fastadapter.FastAdapter.with(photoItems);
                adapter.withOnClickListener(new ReportDetailPhotoClick(this));
                adapter.withEventHook(new ReportDetailImageRemoveCallback(this));
            }
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            // Each bind brings a new RecyclerView, so it needs a new layout manager and the
            // adapter set again, even though the adapter itself is reused.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

            if (!photosLoaded) {
                photosLoaded = true;
                for (String photo : report.photos) {
                    ImageItem item = new ImageItem();
                    item.setUri(Uri.parse(photo));
                    // Each photo is added with its remove control hidden.
                    item.setShowRemove(false);
                    photoItems.add(item);
                }
            }
        }
    }
}
