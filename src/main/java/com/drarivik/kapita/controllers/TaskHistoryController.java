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
import com.drarivik.kapita.adapter.items.TaskItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists tasks whose progress is 100. The first page uses a query, and later pages use the cursor
 * from the last response.
 */
public class TaskHistoryController extends BaseController {
    RecyclerView recyclerView;

    Toolbar toolbar;

    LottieAnimationView avLoading;

    c.e.a.a.a_2<c.e.a.r> sections;
    c.e.b.b.a_2 paginationListener;
    c.e.a.a.a_2<c.e.b.a.a_2> loadingList;
    /**
     * Null means there is no further page. It is set only by the two callbacks, from each
     * response's envelop.next.
     */
    String nextCursor = null;

    private boolean initialized;
    private c.e.a.e_2 adapter;
    private h.d_2<Envelop<Task>> nextPageCallback = new TaskHistoryCallback(this);
    private h.d_2<Envelop<Task>> firstPageCallback = new TaskHistoryRefreshCallback(this);

    /**
     * Does nothing while nextCursor is null, so paging cannot start before a response has supplied
     * a cursor.
     */
    final void loadNextPage()  {
        if (this.nextCursor != null) {
            this.loadingList.d();
            c.e.b.a.a_2 progressItem = new c.e.b.a.a_2();
            progressItem.b(false);
            this.loadingList.a(progressItem);
            // Its result goes to nextPageCallback. The first page uses firstPageCallback instead.
            ApiClient.getService()
                    .getTasks(this.getAuthHeader(), nextCursor)
                    .a(this.nextPageCallback);
        }
    }

    private void initAdapters() {
        sections = new c.e.a.a.a_2<>();
        loadingList = new c.e.a.a.a_2<>();
        adapter = c.e.a.e_2.a(sections);
        adapter.a(1, loadingList);
        adapter.a(new TaskHistoryItemClick(this));

        paginationListener = new TaskHistoryPaginationListener(this, loadingList);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.controller_task_history, group, false);
        return view;
    }

    /**
     * New tasks are appended after the items already in sections. The empty item is added only
     * when that combined list has nothing in it.
     */
    void showTasks(List<Task> data) {
        // We duplicate original item list, in order to do a diff later
        List<c.e.a.r> items = new ArrayList<>(this.sections.b());

        // Add new items
        if (data != null && data.size() > 0) {
            for (Task item : data) {
                TaskItem listItem = new TaskItem();
                listItem.task = item;
                items.add(listItem);
            }
        }

        // Add empty state
        if (items.size() == 0) {
            EmptyItem empty = new EmptyItem();
            empty.setImage(b.g.a.a_2.c(f(), R.drawable.empty_task_report));
            empty.setTitle("Belum ada tugas selesai");
            empty.setMessage("Ayo lebih produktif lagi");
            items.add(empty);
        }

        // Let's calc diff
        DiffUtil.DiffResult diff = c.e.a.b.a.c_2.a(sections, items);

        // it's time to update list
        c.e.a.b.a.c_2.a(sections, diff);
    }

    protected void handleError(ApiError error) {
        // A 401 logs the user out. Any other error only shows its message.
        if (error.code == 401) {
            logoutUser(true);
        }
        else {
            showToast(error.message);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        // The adapters are built once and kept when a new view is bound. Sections and pagination
        // are reset below instead.
        if (!this.initialized) {
            this.initialized = true;
            this.initAdapters();
        }

        toolbar.setNavigationOnClickListener(new TaskHistoryMenuClick(this));

        // Reset pagination
        paginationListener.a();
        sections.d();

        // Rebind recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(f()));
        recyclerView.addItemDecoration(new DividerItemDecoration(f(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.a(paginationListener);

        Map<String, String> query = new HashMap<>();
        // The value 100 is what limits this screen to history. TaskListController sends 0 with the
        // same key.
        query.put("progress", String.valueOf(100));

        ApiClient.getService()
                .getTasks(getAuthHeader(), query)
                .a(firstPageCallback);
    }
}
