/*
 * Shows the list of reports. onViewBound sets up a vertical, divided list backed by a FastAdapter
 * kept across view rebinds, then asks the API service for report types and reports, each through
 * its own Retrofit callback object. updateEmptyState switches between the empty placeholder and
 * the list by item count, and onRequestError turns API errors into a logout or a toast. The
 * toolbar's navigation goes back, and the floating button opens a new ReportFormController.
 */
package com.drarivik.kapita.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.ReportItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Report;
import com.drarivik.kapita.api.model.ReportType;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.errors.ApiService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ReportListController extends BaseController {

    RecyclerView recyclerView;
    com.mikepenz.fastadapter.adapters.ItemAdapter<ReportItem> reportItemAdapter;
    private com.mikepenz.fastadapter.FastAdapter reportRecyclerAdapter;
    Toolbar toolbar;
    FloatingActionButton fab;
    /**
     * Both callbacks are created once per controller and hold it, so every request made by this
     * controller reports to the same instance.
     */
    private retrofit2.Callback<List<ReportType>> reportTypesListener = new ReportListLoadCallback(this);
    private retrofit2.Callback<Envelop<Report>> reportsListener = new ReportListDataCallback(this);

    final void updateEmptyState() {
        // Does nothing while the controller is being destroyed or already has been.
        if (isBeingDestroyed() || isDestroyed()) return;
        // With no rows, group_empty is shown and the list hidden, and the reverse otherwise. getView()
        // is checked before each lookup.
        if (reportRecyclerAdapter.getItemCount() <= 0) {
            if (getView() != null)
                getView().findViewById(R.id.group_empty).setVisibility(View.VISIBLE);
            if (getView() != null)
                getView().findViewById(R.id.recycler_view).setVisibility(View.GONE);
        } else {
            if (getView() != null)
                getView().findViewById(R.id.group_empty).setVisibility(View.GONE);
            if (getView() != null)
                getView().findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_report_list, container, false);
    }

    @Override
    protected void onAttach(View view) {
        toolbar.setNavigationOnClickListener(new ReportListBackClickListener(this));
        super.onAttach(view);
    }

    protected void onRequestError(ApiError error) {
        // A 401 logs the user out with no toast; any other code shows the error's message.
        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // The adapters are made only on the first bind, so loaded rows survive a rebuilt view; the
        // click listener is attached along with them.
        if (reportItemAdapter == null) {
            reportItemAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            reportRecyclerAdapter = com.mikepenz.fastadapter.FastAdapter.with(reportItemAdapter);
            reportRecyclerAdapter.withOnClickListener(new ReportClickListener(this));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(reportRecyclerAdapter);
        // Runs before any response arrives, so a first bind with no rows shows the empty group.
        updateEmptyState();
        ApiService service = ApiClient.getService();
        // Both requests are queued at once with the same auth header; Retrofit completes them
        // independently, in no fixed order.
        service.getReportTypes(getAuthHeader()).enqueue(reportTypesListener);
        service.getReports(getAuthHeader()).enqueue(reportsListener);
    }

    public void onFabClicked() {
        // A fresh form is pushed each time, so each new form gets its own report id.
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new ReportFormController()));
    }
}
