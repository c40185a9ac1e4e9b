/*
 * Shows the user's past work schedules as an endlessly scrolling list. Each attach clears the
 * list, sets up the RecyclerView and asks the API for the first page of schedules dated before
 * today, handing the reply to firstPageCallback. Later pages go through loadSchedules, which
 * requests the URL held in nextCursor and reports to nextPageCallback while a single progress row
 * is shown. showSchedules merges schedules into the existing rows through a diff and puts in an
 * empty-state item when there is nothing to list. The item adapters and scroll listener are built
 * only once and are reused on every later attach.
 */
package com.drarivik.kapita.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.EmptyItem;
import com.drarivik.kapita.adapter.items.WorkScheduleItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttendanceHistoryController extends BaseController {
    /**
     * The schedule rows. This adapter is at order 0 of the FastAdapter, so these rows come before
     * the loading row.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem> items;
    /**
     * Added at order 1, so its progress item always sits below the schedules. It holds at most one
     * item because loadSchedules clears it before adding one.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter_extensions.items.ProgressItem> loadingSection;
    com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener scrollListener;
    LottieAnimationView avLoading;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Guards initAdapters so a later attach reuses the same adapters and scroll listener instead
     * of replacing them.
     */
    private boolean initialized;
    /**
     * Both callbacks are created once with this controller and reused for every request.
     */
    private retrofit2.Callback<Envelop<WorkSchedule>> nextPageCallback = new AttendanceHistoryLoadCallback(this);
    private retrofit2.Callback<Envelop<WorkSchedule>> firstPageCallback = new AttendanceHistoryFirstLoadCallback(this);
    /**
     * While nextCursor is null, loadSchedules returns without showing progress or sending a
     * request.
     */
    String nextCursor = null;
    private com.mikepenz.fastadapter.FastAdapter adapter;

    final void loadSchedules() {
        if (nextCursor != null) {
            loadingSection.clear();
            // Show a progress item while the next schedules are loading
            com.mikepenz.fastadapter_extensions.items.ProgressItem progressItem = new com.mikepenz.fastadapter_extensions.items.ProgressItem();
            // A disabled progress item does not react to clicks, so tapping the loading row does
            // nothing.
            progressItem.withEnabled(false);
            loadingSection.add(progressItem);
            // nextCursor is passed as the full request URL, not as a query parameter.
            ApiClient.getService().getWorkSchedulesByUrl(this.getAuthHeader(), nextCursor).enqueue(nextPageCallback);
        }
    }

    private void initAdapters() {
        items = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        loadingSection = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        adapter = com.mikepenz.fastadapter.FastAdapter.with(items);
        adapter.addAdapter(1, loadingSection);
        adapter.withOnClickListener(new AttendanceHistoryItemClick(this));
        scrollListener = new AttendanceHistoryPaginationListener(this, loadingSection);
    }

    void showSchedules(List<WorkSchedule> schedules) {
        // Starts from a copy of the current rows, so the new schedules are appended after the
        // existing ones instead of replacing them.
        List newItems = new ArrayList<>(items.getAdapterItems());
        if (schedules != null && schedules.size() > 0) {
            for (WorkSchedule schedule : schedules) {
                WorkScheduleItem item = new WorkScheduleItem();
                item.schedule = schedule;
                newItems.add(item);
            }
        }

        // Only reached when both the existing rows and the incoming schedules are empty. For
        // example, after onAttach clears the list, a first page of zero schedules gives a single
        // EmptyItem.
        if (newItems.size() == 0) {
            EmptyItem emptyItem = new EmptyItem();
            emptyItem.setImage(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), R.drawable.empty_attendance));
            emptyItem.setTitle("Belum ada data kehadiran");
            emptyItem.setMessage("Mulai kerja sekarang");
            newItems.add(emptyItem);
        }

        // The diff compares the old rows with newItems and applies only the changed positions, so
        // rows that were already shown are not redrawn.
        DiffUtil.DiffResult diffResult = com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.calculateDiff(items, newItems);
        com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(items, diffResult);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_attendance_history, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        // Routes the toolbar's navigation button to AttendanceHistoryMenuClick. The toolbar is
        // usable here because the binding has already filled it.
        toolbar.setNavigationOnClickListener(new AttendanceHistoryMenuClick(this));
        super.onViewBound(view);
    }

    protected void handleError(ApiError error) {
        // A 401 status logs the user out. Any other error only shows its message as a toast.
        if (error.code == 401) {
            this.logoutUser(true);
        } else {
            this.showToast(error.message);
        }

    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // onAttach runs on every view attach, so adapters are built only the first time while the list
        // itself is reset each time.
        if (!initialized) {
            initialized = true;
            initAdapters();
        }

        // The page count restarts together with the emptied list, so endless scrolling counts from
        // the first page again.
        this.scrollListener.resetPageCount();
        this.items.clear();
        // A view attached again (the activity stopped and started) keeps what an earlier attach
        // gave it: its layout manager stays, as the scroll listener measures with it, and its
        // divider and scroll listener are dropped first, so there is one of each.
        if (this.recyclerView.getLayoutManager() == null)
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        while (this.recyclerView.getItemDecorationCount() > 0) this.recyclerView.removeItemDecorationAt(0);
        // After every earlier decoration has been removed, exactly one vertical divider is added.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView.addOnScrollListener(scrollListener);
        // The first page asks for schedules before today's date, formatted as yyyy-MM-dd in the
        // default time zone, with Latin digits whatever the locale.
        Map<String, String> params = new HashMap<>();
        GregorianCalendar calendar = new GregorianCalendar();
        params.put("before", (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(calendar.getTime()));
        // This request uses firstPageCallback, while loadSchedules uses nextPageCallback for the
        // pages after it.
        ApiClient.getService().getWorkSchedules(this.getAuthHeader(), params).enqueue(firstPageCallback);
    }
}
