/*
 * Screen that lists tasks queried with progress 100 in a paged RecyclerView. onViewBound builds
 * the adapters once per instance, clears the list and requests the first page with
 * TaskHistoryRefreshCallback; loadNextPage requests the URL in nextCursor with
 * TaskHistoryCallback. Both callbacks write nextCursor and pass tasks to showTasks, which appends
 * them to the sections adapter by diff. The loadingList adapter sits after sections and holds a
 * progress row while a next page is being fetched.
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

public class TaskHistoryController extends BaseController {
    RecyclerView recyclerView;

    Toolbar toolbar;

    LottieAnimationView avLoading;

    /**
     * Task rows, or a single empty-state row; showTasks diffs its new list against these items.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem> sections;
    com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener paginationListener;
    /**
     * Second sub-adapter, added at index 1 so its progress row appears below the tasks;
     * loadNextPage clears it before adding, so it holds one row at most.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter_extensions.items.ProgressItem> loadingList;
    /**
     * Next page URL taken from the response envelope; while null, loadNextPage sends no request.
     */
    String nextCursor = null;

    /**
     * Makes initAdapters run once per controller instance, so adapters and their items outlive
     * later view rebinds.
     */
    private boolean initialized;
    private com.mikepenz.fastadapter.FastAdapter adapter;
    /**
     * Created with the controller; the first-page callback also hides the loading animation, the
     * next-page one clears the progress row.
     */
    private retrofit2.Callback<Envelop<Task>> nextPageCallback = new TaskHistoryCallback(this);
    private retrofit2.Callback<Envelop<Task>> firstPageCallback = new TaskHistoryRefreshCallback(this);

    /**
     * Needs initAdapters to have run, since loadingList is used without a null check.
     */
    final void loadNextPage()  {
        if (this.nextCursor != null) {
            this.loadingList.clear();
            com.mikepenz.fastadapter_extensions.items.ProgressItem progressItem = new com.mikepenz.fastadapter_extensions.items.ProgressItem();
            // The progress row is marked disabled so the adapter does not handle it like a task
            // row.
            progressItem.withEnabled(false);
            this.loadingList.add(progressItem);
            ApiClient.getService()
                    .getTasksByUrl(this.getAuthHeader(), nextCursor)
                    .enqueue(this.nextPageCallback);
        }
    }

    /**
     * Called only from onViewBound behind the initialized flag; the scroll listener is built with
     * loadingList so it works on the same progress adapter.
     */
    private void initAdapters() {
        sections = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        loadingList = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        adapter = com.mikepenz.fastadapter.FastAdapter.with(sections);
        adapter.addAdapter(1, loadingList);
        adapter.withOnClickListener(new TaskHistoryItemClick(this));

        paginationListener = new TaskHistoryPaginationListener(this, loadingList);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.controller_task_history, group, false);
        return view;
    }

    /**
     * Appends rather than replaces: the new list starts from the current items, so callers reset
     * by clearing sections first. Example: 3 rows shown plus 2 received gives 5 rows; nothing
     * shown and a null or empty page gives one empty-state row.
     */
    void showTasks(List<Task> data) {
        // We duplicate original item list, in order to do a diff later
        List<com.mikepenz.fastadapter.IItem> items = new ArrayList<>(this.sections.getAdapterItems());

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
            // Only reached when there would be no rows at all, so an empty later page does not add
            // this row under existing tasks.
            EmptyItem empty = new EmptyItem();
            empty.setImage(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.empty_task_report));
            empty.setTitle("Belum ada tugas selesai");
            empty.setMessage("Ayo lebih produktif lagi");
            items.add(empty);
        }

        // Let's calc diff
        DiffUtil.DiffResult diff = com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.calculateDiff(sections, items);

        // it's time to update list
        com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(sections, diff);
    }

    /**
     * A 401 code logs the user out; any other code shows the error's message as a toast.
     */
    protected void handleError(ApiError error) {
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

        // onViewBound runs for every new view of this controller; adapters are built only the
        // first time, while the listeners below are attached to each new view.
        if (!this.initialized) {
            this.initialized = true;
            this.initAdapters();
        }

        toolbar.setNavigationOnClickListener(new TaskHistoryMenuClick(this));

        // Reset pagination
        paginationListener.resetPageCount();
        // Clearing before the first-page request keeps showTasks from appending onto tasks left
        // from an earlier view.
        sections.clear();

        // Rebind recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Layout manager, divider and scroll listener go onto the freshly bound RecyclerView,
        // which starts without them.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(paginationListener);

        Map<String, String> query = new HashMap<>();
        // The server filter sent with the first page asks for tasks with progress 100.
        query.put("progress", String.valueOf(100));

        // The first page goes to firstPageCallback, which also hides the loading animation after a
        // successful reply.
        ApiClient.getService()
                .getTasks(getAuthHeader(), query)
                .enqueue(firstPageCallback);
    }
}
