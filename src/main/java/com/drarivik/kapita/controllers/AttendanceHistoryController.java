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
import java.util.Map;

/**
 * Lists past work schedules, with a separate loading section that shows progress while more are
 * fetched.
 */
public class AttendanceHistoryController extends BaseController {
    c.e.a.a.a_2<c.e.a.r> items;
    c.e.a.a.a_2<c.e.b.a.a_2> loadingSection;
    c.e.b.b.a_2 scrollListener;
    LottieAnimationView avLoading;
    RecyclerView recyclerView;
    Toolbar toolbar;
    private boolean initialized;
    private h.d_2<Envelop<WorkSchedule>> scheduleCallback = new AttendanceScheduleCallback(this);
    private h.d_2<Envelop<WorkSchedule>> historyCallback = new AttendanceHistoryCallback(this);
    /**
     * While employeeId is null, loadSchedules returns without showing progress or sending a
     * request.
     */
    String employeeId = null;
    private c.e.a.e_2 adapter;

    final void loadSchedules() {
        if (employeeId != null) {
            loadingSection.d();
            // Show a progress item while the next schedules are loading
            c.e.b.a.a_2 progressItem = new c.e.b.a.a_2();
            progressItem.b(false);
            loadingSection.a(new c.e.b.a.a_2[]{progressItem});
            ApiClient.getService().getMoreWorkSchedules(this.getAuthHeader(), employeeId).a(scheduleCallback);
        }
    }

    /**
     * Runs once per controller instance (guarded by initialized), so items and the adapter outlive
     * a recreated view.
     */
    private void initAdapters() {
        items = new c.e.a.a.a_2<>();
        loadingSection = new c.e.a.a.a_2<>();
        adapter = c.e.a.e_2.a(items);
        adapter.a(1, loadingSection);
        scrollListener = new AttendanceHistoryPaginationListener(this, loadingSection);
    }

    static void access$200(AttendanceHistoryController controller, List list) {
        controller.showSchedules(list);
    }

    /**
     * New schedules are appended to the current items, not substituted for them.
     */
    private void showSchedules(List<WorkSchedule> schedules) {
        List newItems = new ArrayList<>(items.b());
        if (schedules != null && schedules.size() > 0) {
            for (WorkSchedule schedule : schedules) {
                WorkScheduleItem item = new WorkScheduleItem();
                item.schedule = schedule;
                newItems.add(item);
            }
        }

        // Null or empty schedules with no existing items give a single empty-state item rather
        // than a blank list.
        if (newItems.size() == 0) {
            EmptyItem emptyItem = new EmptyItem();
            emptyItem.setImage(b.g.a.a_2.c(this.f(), R.drawable.empty_attendance));
            emptyItem.setTitle("Belum ada data kehadiran");
            emptyItem.setMessage("Mulai kerja sekarang");
            newItems.add(emptyItem);
        }

        // The diff is computed against the old list first and only then applied, so the adapter
        // receives granular change events.
        DiffUtil.DiffResult diffResult = c.e.a.b.a.c_2.a(items, newItems);
        c.e.a.b.a.c_2.a(items, diffResult);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_attendance_history, container, false);
    }

    @Override
    protected void onViewBound(View view) {
        toolbar.setNavigationOnClickListener(new AttendanceHistoryMenuClick(this));
        super.onViewBound(view);
    }

    /**
     * A 401 logs the user out; any other code only shows its message.
     */
    protected void handleError(ApiError error) {
        if (error.code == 401) {
            this.logoutUser(true);
        } else {
            this.showToast(error.message);
        }

    }

    @Override
    protected void e(View view) {
        super.e(view);
        // e can run on every view attach, so adapters are built only the first time while the list
        // itself is reset each time.
        if (!initialized) {
            initialized = true;
            initAdapters();
        }

        this.scrollListener.a();
        this.items.d();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(f()));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(f(), 1));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnScrollListener(scrollListener);
        // The first page asks for schedules before today's date, formatted as yyyy-MM-dd in the
        // default time zone and locale.
        Map<String, String> params = new HashMap<>();
        GregorianCalendar calendar = new GregorianCalendar();
        params.put("before", (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime()));
        ApiClient.getService().getWorkSchedules(this.getAuthHeader(), params).a(historyCallback);
    }
}
