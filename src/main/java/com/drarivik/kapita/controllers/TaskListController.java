/*
 * Screen listing tasks queried with progress 0 in a paged RecyclerView, with a toolbar menu and a
 * route to the task history screen. onViewBound inflates the menu, builds the adapters once per
 * instance, clears the list and requests the first page with TaskListFirstLoadCallback;
 * loadNextPage requests the URL in nextCursor with TaskListLoadCallback. showTasks appends tasks
 * to the sections adapter by diff, and the loadingList adapter after it shows a progress row while
 * a next page is fetched. Toolbar listeners are set in onAttach.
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

public class TaskListController extends BaseController {
    Toolbar toolbar;

    RecyclerView recyclerView;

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
     * Next page URL passed to getTasksByUrl; while null, loadNextPage sends no request.
     */
    String nextCursor = null;

    /**
     * Makes initAdapters run once per controller instance, so adapters and their items outlive
     * later view rebinds.
     */
    private boolean initialized;
    private com.mikepenz.fastadapter.FastAdapter adapter;
    /**
     * Created with the controller and reused for every request of their kind.
     */
    private retrofit2.Callback<Envelop<Task>> nextPageCallback = new TaskListLoadCallback(this);
    private retrofit2.Callback<Envelop<Task>> firstPageCallback = new TaskListFirstLoadCallback(this);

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
        adapter.withOnClickListener(new TaskListItemClick(this));
        paginationListener = new TaskListPaginationListener(this, loadingList);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.controller_task_list, group, false);
        return view;
    }

    /**
     * Listeners are set on each attach, before super.onAttach; toolbar comes from the binding, so
     * a bound view is required.
     */
    @Override
    protected void onAttach(View view) {
        toolbar.setNavigationOnClickListener(new TaskListMenuClick(this));
        // The menu these items belong to is inflated in onViewBound.
        toolbar.setOnMenuItemClickListener(new TaskListToolbarMenuListener(this));
        super.onAttach(view);
    }

    /**
     * Appends rather than replaces: the new list starts from the current items, so callers reset
     * by clearing sections first. Example: 4 rows shown plus 1 received gives 5 rows; nothing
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
            empty.setImage(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.empty_task));
            empty.setTitle("Belum ada tugas");
            empty.setMessage("Santai dulu sejenak");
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
        // Inflated for each new view, since each binding brings a new toolbar that starts without
        // the menu.
        toolbar.inflateMenu(R.menu.menu_tasks);

        // onViewBound runs for every new view; adapters are built only the first time and reused
        // afterwards.
        if (!this.initialized) {
            this.initialized = true;
            this.initAdapters();
        }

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
        // The server filter asks for tasks with progress 0, where the history screen asks for 100.
        query.put("progress", String.valueOf(0));

        // The first page goes to firstPageCallback; later pages use nextPageCallback through
        // loadNextPage.
        ApiClient.getService()
                .getTasks(getAuthHeader(), query)
                .enqueue(firstPageCallback);
    }

    /**
     * Pushes a new TaskHistoryController on this controller's router, using
     * SimpleSwapChangeHandler for both push and pop so the screens swap without animation.
     */
    public void openTaskHistory() {
        com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(new TaskHistoryController());
        transaction.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler());
        transaction.popChangeHandler(new com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler());
        getRouter().pushController(transaction);
    }
}
