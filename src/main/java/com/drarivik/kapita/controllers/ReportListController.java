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

/**
 * Lists reports with an empty-state view. Report types and reports are both requested on every
 * view bind.
 */
public class ReportListController extends BaseController {

    RecyclerView recyclerView;
    c.e.a.a.a_2<ReportItem> reportItemAdapter;
    private c.e.a.e_2 reportRecyclerAdapter;
    Toolbar toolbar;
    FloatingActionButton fab;
    /**
     * The callbacks are created once with the controller, so every request reuses the same
     * instances.
     */
    private h.d_2<List<ReportType>> reportTypesListener = new ReportListLoadCallback(this);
    private h.d_2<Envelop<Report>> reportsListener = new ReportListDataCallback(this);

    final void updateEmptyState() {
        if (u() || v()) return;
        // With no rows, group_empty is shown and the list hidden, and the reverse otherwise. r()
        // is checked before each lookup.
        if (reportRecyclerAdapter.getItemCount() <= 0) {
            if (r() != null)
                r().findViewById(R.id.group_empty).setVisibility(View.VISIBLE);
            if (r() != null)
                r().findViewById(R.id.recycler_view).setVisibility(View.GONE);
        } else {
            if (r() != null)
                r().findViewById(R.id.group_empty).setVisibility(View.GONE);
            if (r() != null)
                r().findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_report_list, container, false);
    }

    @Override
    protected void b(View view) {
        toolbar.setNavigationOnClickListener(new ReportListBackClickListener(this));
        super.b(view);
    }

    /**
     * A 401 logs the user out without a toast; any other code shows the message.
     */
    protected void onRequestError(ApiError error) {
        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // Created on the first bind only, so rows already loaded survive view recreation.
        if (reportItemAdapter == null) {
            reportItemAdapter = new c.e.a.a.a_2<>();
            reportRecyclerAdapter = c.e.a.e_2.a(reportItemAdapter);
            reportRecyclerAdapter.a(new ReportClickListener(this));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(f()));
        recyclerView.a(new androidx.recyclerview.widget.o(f(), 1));
        recyclerView.setAdapter(reportRecyclerAdapter);
        // Sets visibility from the adapter as it is now, before either response arrives.
        updateEmptyState();
        ApiService service = ApiClient.getService();
        service.getReportTypes(getAuthHeader()).a(reportTypesListener);
        service.getReports(getAuthHeader()).a(reportsListener);
    }

    public void onFabClicked() {
        // A new form each time, so each one gets its own report id.
        p().a(com.bluelinelabs.conductor.u.a(new ReportFormController()));
    }
}
