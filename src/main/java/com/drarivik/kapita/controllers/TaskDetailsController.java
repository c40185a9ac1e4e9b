/*
 * Shows one task fetched by id: each attach requests the task, and a loaded task is bound into the
 * toolbar, time, place, description, a running duration chronometer and the personnel and report
 * lists. From there the user can open a time sheet, stop the open one, add a report, open the
 * place in Google Maps, or mark the task finished by sending progress 100. The task id lives in
 * the arguments Bundle. The fields task, the open time sheet and running are filled by bindTask
 * and decide which actions do anything. Network results go to three callback objects built with
 * this controller.
 */
package com.drarivik.kapita.controllers;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.PersonnelItem;
import com.drarivik.kapita.adapter.items.TaskReportItem;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.api.model.TaskProgress;
import com.drarivik.kapita.api.model.TaskReport;
import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.api.model.User;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.errors.ApiService;
import com.drarivik.kapita.network.adapter.DateAdapter;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.BundleBuilder;
import com.drarivik.kapita.ui.ViewUtils;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.baoyz.treasure.Treasure;

public class TaskDetailsController extends BaseController {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cm_duration)
    Chronometer cmDuration;

    @BindView(R.id.btn_timesheet)
    ImageView btnTimesheet;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;

    @BindView(R.id.tv_place_address)
    TextView tvPlaceAddress;

    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;

    @BindView(R.id.cv_task_reporting)
    View cvTaskReporting;

    @BindView(R.id.btn_finish)
    Button btnFinish;

    @BindView(R.id.av_loading)
    LottieAnimationView avLoading;

    @BindView(R.id.ll_content)
    View llContent;

    @BindView(R.id.progress_bar)
    View progressBar;

    @BindView(R.id.rv_personnel)
    RecyclerView rvPersonnel;

    @BindView(R.id.rv_reports)
    RecyclerView rvReports;

    /**
     * Null until a task has been bound, so actions that need it ignore taps before loading
     * finishes.
     */
    private Task task;
    /**
     * The user's time sheet that has no end time, as found by bindTask; stopTimeSheet uses its id.
     */
    private TimeSheet timeSheet;
    /**
     * True when bindTask found an open time sheet for the user; decides whether the time-sheet
     * button starts or stops.
     */
    private boolean running;

    private com.mikepenz.fastadapter.adapters.ItemAdapter<PersonnelItem> personnelItemAdapter;
    private com.mikepenz.fastadapter.FastAdapter personnelAdapter;

    private com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem> reportItemAdapter;
    private com.mikepenz.fastadapter.FastAdapter reportAdapter;

    /**
     * Each callback is created once and holds this controller, so every request of the same kind
     * reports to the same object.
     */
    private retrofit2.Callback<Task> finishCallback = new TaskDetailsFinishCallback(this);
    private retrofit2.Callback<Task> loadCallback = new TaskDetailsUpdateCallback(this);
    private retrofit2.Callback<TimeSheet> timeSheetCallback = new TaskDetailsTimeSheetCallback(this);

    public TaskDetailsController(String taskId) {
        this(createArgs(taskId));
    }

    public TaskDetailsController(Bundle args) {
        super(args);
    }

    final void loadTask() {
        // With no task id in the arguments nothing is requested.
        String taskId = getArgs().getString(KEY_TASK_ID);

        if (taskId != null) {
            ApiClient.getService().getTask(getAuthHeader(), taskId).enqueue(loadCallback);
        }
    }

    final void submitFinish() {
        String taskId = getArgs().getString(KEY_TASK_ID);

        if (taskId != null) {
            // The controls are disabled and the progress bar shown before the request, so they
            // cannot be used again while it is pending.
            ViewUtils.setEnabled(false, btnFinish, btnTimesheet, cvTaskReporting);
            ViewUtils.setVisibility(View.VISIBLE, progressBar);

            // 100 is the progress value that bindTask treats as finished, hiding the task actions.
            ApiClient.getService().updateTaskProgress(getAuthHeader(), taskId, 100).enqueue(finishCallback);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_task_details, container, false);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        // Loading on every attach, not once, refreshes the task when a pushed screen such as the
        // report or time-sheet screen is popped.
        loadTask();
    }

    protected void handleError(ApiError error) {
        // A 401 logs the user out; any other error only shows its message.
        if (error.code == 401) {
            logoutUser(true);
        } else {
            showToast(error.message);
        }
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        toolbar.setNavigationOnClickListener(new TaskDetailsBackClickListener(this));

        // The adapters are kept in fields and built only when missing, so a recreated view reuses
        // the loaded items. The RecyclerViews below are new each time and get their layout
        // managers and adapters again.
        if (personnelItemAdapter == null) {
            personnelItemAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            personnelAdapter = com.mikepenz.fastadapter.FastAdapter.with(personnelItemAdapter);
        }

        if (reportItemAdapter == null) {
            reportItemAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            reportAdapter = com.mikepenz.fastadapter.FastAdapter.with(reportItemAdapter);
            // Only report items are clickable; personnel rows get no click listener.
            reportAdapter.withOnClickListener(new TaskDetailsReportItemClickListener(this));
        }

        rvPersonnel.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPersonnel.setAdapter(personnelAdapter);

        rvReports.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvReports.setAdapter(reportAdapter);
    }

    @OnClick(R.id.tv_task_reporting)
    public void onAddTaskReport() {
        if (task != null) {
            getRouter().pushController(RouterTransaction.with(new CreateTaskReportController(task)));
        }
    }

    @OnClick(R.id.btn_finish)
    public void onFinishTask() {
        // Asks for confirmation first; nothing is sent unless the positive button's listener acts.
        new AlertDialog.Builder(getActivity())
                .setMessage("Tandai tugas sudah selesai? Anda tidak dapat menambahkan laporan setelah tugas dinyatakan selesai.")
                .setPositiveButton("Selesai", new TaskDetailsDialogListener(this))
                .setNegativeButton("Batal", new DismissDialogListener2(this))
                .create()
                .show();
    }

    @OnClick(R.id.btn_timesheet)
    public void onSetTimeSheet() {
        // running picks the path: with no open sheet a time-sheet screen is pushed, otherwise a
        // confirmation dialog whose positive button calls stopTimeSheet.
        if (!running) {
            openTimeSheet();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Berhenti mengerjakan?")
                    .setPositiveButton("Berhenti", new StopTimeSheetListener(this))
                    .setNegativeButton("Batal", new DismissDialogListener(this))
                    .create()
                    .show();
        }
    }

    private void openTimeSheet() {
        if (task != null) {
            Router postCreateTaskController = getRouter();
            RouterTransaction taskTransaction = RouterTransaction.with(new CreateTimeSheetController(task));
            // The tag lets the router find this transaction later by that string.
            taskTransaction.tag("CreateTimeSheetController.up");
            postCreateTaskController.pushController(taskTransaction);
        }
    }

    final void stopTimeSheet() {
        if (task != null) {
            // Only the open sheet's id and a new Date are filled; every other field stays null.
            TimeSheet req = new TimeSheet(timeSheet.id, null, null, null, null, new Date(), null, null);
            ApiService service = ApiClient.getService();

            // The task id and the time sheet JSON go as two separate parts with the multipart form
            // media type.
            okhttp3.RequestBody taskBody = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, task.id);

            com.squareup.moshi.Moshi.Builder builder = new com.squareup.moshi.Moshi.Builder();
            // nullSafe wraps the date adapter so the null fields of req are handled without
            // reaching it.
            builder.add(Date.class, new DateAdapter().nullSafe());

            com.squareup.moshi.JsonAdapter<TimeSheet> timeSheetAdapter = builder.build().adapter(TimeSheet.class);
            okhttp3.RequestBody timeSheetBody = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, timeSheetAdapter.toJson(req));

            service.createTaskTimesheet(getAuthHeader(), taskBody, timeSheetBody).enqueue(timeSheetCallback);
        }
    }

    @OnClick(R.id.tv_place_name)
    public void onShowPlace() {
        Intent intent;
        // Without a Google Maps place id, the map search uses the stored coordinates; with one, it
        // searches by the encoded name plus the place id.
        if (task.place.gmaps_place_id == null) {
            // search by coordinates
            Uri location = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + task.place.latitude + "," + task.place.longitude);
            intent = new Intent(Intent.ACTION_VIEW, location);
        } else {
            // search by place name and Google Maps place ID
            Log.i("TaskDetails", "task place name: " + task.place.name);
            // Uri.encode escapes spaces and reserved characters in the name so it stays one query
            // value.
            Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(task.place.name) + "&query_place_id=" + task.place.gmaps_place_id);
            intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        }
        // Hands the URL to whichever app handles ACTION_VIEW.
        startActivity(intent);
    }

    private static final String KEY_TASK_ID = "TaskDetails.taskId";

    private static Bundle createArgs(String taskId) {
        BundleBuilder bundleBuilder = new BundleBuilder(new Bundle());
        bundleBuilder.putString(KEY_TASK_ID, taskId);

        return bundleBuilder.getBundle();
    }

    /**
     * Returns the user's progress, 0 when there is no progress data and -1 when the user has no entry.
     * With no stored user id there is no entry to find.
     */
    private int findProgress(String userId, List<TaskProgress> progresses) {
        // The first matching entry wins: with entries (a, 40) and (b, 100), user a gets 40, user c
        // gets -1, and a null list gives 0 for everyone.
        if (progresses != null) {
            for (TaskProgress progress : progresses) {
                if (userId != null && userId.equals(progress.personnel_id)) {
                    return progress.progress;
                }
            }
        } else {
            return 0;
        }

        return -1;
    }

    void bindTask(Task task) {
        if (task != null) {
            // The loading animation is only handled while it is visible, so a reload after it is
            // gone posts nothing; the runnable runs 800 ms later.
            if (avLoading != null && avLoading.isShown()) {
                avLoading.postDelayed(new TaskDetailsLoadingRunnable(this), 800);
            }

            this.task = task;

            // Views are nulled on unbind and a result may arrive after that, so direct view calls
            // here check for null.
            if (toolbar != null) {
                toolbar.setTitle(task.name);
            }

            // Session storage supplies the logged-in user's id, which picks out that user's time
            // sheets and progress.
            SessionStorage loginData = Treasure.get(getActivity(), SessionStorage.class);

            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            // The date uses the medium format of the default locale. The short start time is
            // appended only when present, and " - " with the end time only when both exist.
            String completeTime = dateFormat.format(task.date);
            if (task.start_time != null) {
                DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

                completeTime += " " + timeFormat.format(task.start_time);

                if (task.end_time != null) {
                    completeTime += " - " + timeFormat.format(task.end_time);
                }
            }

            ViewUtils.setText(tvTime, completeTime);
            ViewUtils.setText(tvPlaceName, task.place.name);
            ViewUtils.setText(tvPlaceAddress, task.place.address);
            ViewUtils.setText(tvTaskDescription, task.description);

            String userId = loginData.getUserId();

            long totalDuration = 0;
            // Reset before scanning so a task with no open sheet for the user shows as stopped.
            // When timesheets or userId is null, the chronometer and icon are left untouched.
            running = false;

            if (task.timesheets != null && userId != null) {
                // sum the user's time sheets; one without an end time is still running
                long endTime;
                // Example: finished sheets of 30 and 15 minutes plus an open one started 10
                // minutes ago give 55 minutes and running true; if several sheets are open, the
                // last one becomes timeSheet.
                for (TimeSheet timeSheet : task.timesheets) {
                    if (userId.equals(timeSheet.personnel.id)) {
                        if (timeSheet.end_time != null) {
                            endTime = timeSheet.end_time.getTime();
                        } else {
                            running = true;

                            this.timeSheet = timeSheet;
                            endTime = System.currentTimeMillis();
                        }

                        totalDuration += endTime - timeSheet.start_time.getTime();
                    }
                }

                if (cmDuration != null) {
                    // Backdating the base by totalDuration makes the chronometer show that elapsed
                    // time, and it counts on from there when started.
                    cmDuration.setBase(SystemClock.elapsedRealtime() - totalDuration);
                }
                if (running) {
                    if (cmDuration != null) {
                        cmDuration.start();
                    }

                    if (btnTimesheet != null) {
                        btnTimesheet.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_pause));
                    }
                } else {
                    if (cmDuration != null) {
                        cmDuration.stop();
                    }

                    if (btnTimesheet != null) {
                        btnTimesheet.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_play));
                    }
                }
            }

            int currentProgress = findProgress(userId, task.personnel_progress);
            // Only exactly 100 hides the time-sheet button, report card and finish button; 0 and
            // -1 leave them shown.
            if (currentProgress == 100) {
                ViewUtils.setVisibility(View.GONE, btnTimesheet, cvTaskReporting, btnFinish);
            }

            // Both lists are rebuilt from the task on every bind.
            listOfPersonnel(task.personnel);
            listOfReports(task.reports);
        }
    }

    /**
     * Shows the task's personnel in the personnel list.
     */
    private void listOfPersonnel(List<User> personnels) {
        List<PersonnelItem> personnelItems = new ArrayList<>();

        for (User personnel : personnels) {
            PersonnelItem personnelItem = new PersonnelItem();
            personnelItem.user = personnel;
            personnelItems.add(personnelItem);
        }

        // The diff against the adapter's current items is applied by set, so only changed rows are
        // updated.
        DiffUtil.DiffResult result = com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.calculateDiff(personnelItemAdapter, personnelItems);
        com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(personnelItemAdapter, result);
    }

    /**
     * Shows the task's reports in the report list; a missing or empty list clears it.
     */
    private void listOfReports(List<TaskReport> reports) {
        List<com.mikepenz.fastadapter.IItem> reportItems = new ArrayList<>();

        if (reports != null && reports.size() > 0) {
            for (TaskReport report : reports) {
                TaskReportItem reportItem = new TaskReportItem();
                reportItem.report = report;
                reportItems.add(reportItem);
            }
        }

        DiffUtil.DiffResult result = com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.calculateDiff(reportItemAdapter, reportItems);
        com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(reportItemAdapter, result);
    }
}
