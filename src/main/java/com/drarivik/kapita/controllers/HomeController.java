/*
 * Drives the home screen. On attach it requests the user's info and the tasks with progress 0 due
 * before tomorrow; saveUserInfo, showWorkSchedule and showTasks take loaded data and fill the
 * views bound by HomeController_ViewBinding. showWorkSchedule picks one of three layouts from the
 * clock-in and clock-out records and, while the shift is open, hands off to showBreaks to set the
 * work and break chronometers. The workSchedule and activeBreak fields carry state from these
 * display methods to the actions: clock in and out push RecordAttendanceController, and takeBreak
 * and backToWork post a break whose response goes to breakCallback.
 */
package com.drarivik.kapita.controllers;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarivik.kapita.GlideApp;
import com.drarivik.kapita.R;
import com.drarivik.kapita.adapter.items.EmptyItem;
import com.drarivik.kapita.adapter.items.TaskItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.api.model.TimeBreak;
import com.drarivik.kapita.api.model.User;
import com.drarivik.kapita.api.model.UserInfo;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.controllers.base.BaseController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.errors.ApiService;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import com.baoyz.treasure.Treasure;

public class HomeController extends BaseController {

    Toolbar toolbar;

    Chronometer durationChrono;

    Button clockInButton;

    Button clockOutButton;

    Button breakButton;

    TextView placeNameText;

    TextView placeOutNameText;

    TextView workStartText;

    TextView workTimeText;

    TextView clockInLabelText;

    TextView clockOutLabelText;

    TextView clockInTimeText;

    TextView clockOutTimeText;

    Chronometer breakChrono;

    Button backToWorkButton;

    RecyclerView recyclerView;

    LottieAnimationView avLoading;

    LottieAnimationView avInfoLoading;

    /**
     * Holds the list rows; created once in onViewBound and kept across view rebinds, then updated
     * by diff in showTasks.
     */
    com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem> itemAdapter;

    private com.mikepenz.fastadapter.FastAdapter fastAdapter;

    /**
     * Last schedule given to showWorkSchedule; showBreaks reads its clock-in time and the clock
     * and break actions send it or its id, so it must be set before they run.
     */
    WorkSchedule workSchedule;

    /**
     * Newest break found by showBreaks and cleared by onClockIn; takeBreak starts a break only
     * when this is null or already ended, and backToWork acts only when it is non-null.
     */
    private TimeBreak activeBreak;

    /**
     * Set once an avatar load has started, so later loadAvatar calls from onAttach or saveUserInfo
     * return early instead of starting another Glide request.
     */
    boolean profileLoadRequested = false;

    /**
     * Each callback is built once with this controller and reused for every request of its kind.
     */
    private retrofit2.Callback<WorkSchedule> breakCallback = new HomeWorkScheduleCallback(this);

    private retrofit2.Callback<UserInfo> userInfoCallback = new HomeUserInfoCallback(this);

    private retrofit2.Callback<Envelop<Task>> taskListCallback = new TaskResponseCallback(this);

    /**
     * Loads the stored profile image URL into the toolbar's profile menu item as a circle-cropped
     * drawable through MenuIconTarget. Nothing happens without a toolbar or with a null or empty
     * URL, and the flag is set only when a load actually starts, so a call made before the URL is
     * stored does not block a later one.
     */
    private void loadAvatar()
    {
        if (toolbar != null) {
            MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_profile);
            SessionStorage sessionStorage = Treasure.get(getActivity(), SessionStorage.class);
            if (sessionStorage.getProfileImage() != null &&
                sessionStorage.getProfileImage().length() > 0) {
                if (profileLoadRequested) return;
                profileLoadRequested = true;
                GlideApp.with(getActivity())
                        .asDrawable()
                        .load(sessionStorage.getProfileImage())
                        .circleCrop()
                        .into(new MenuIconTarget(this, menuItem));
            }
        }
    }

    /**
     * Copies the user's fields into SessionStorage and then calls loadAvatar, since image_url may
     * only now be stored. user.company must be non-null.
     */
    void saveUserInfo(User user) {
        SessionStorage sessionStorage = Treasure.get(getActivity(), SessionStorage.class);
        sessionStorage.setFullName(user.full_name);
        sessionStorage.setPhoneNumber(user.phone_number);
        sessionStorage.setGender(user.gender);
        sessionStorage.setUserId(user.id);
        sessionStorage.setEmail(user.email);
        sessionStorage.setCompanyId(user.company.company_id);
        sessionStorage.setCompanyName(user.company.name);
        sessionStorage.setProfileImage(user.image_url);
        sessionStorage.setJobTitle(user.job_title);
        loadAvatar();
    }

    void showWorkSchedule(final WorkSchedule workSchedule) {
        this.workSchedule = workSchedule;

        // Populate date and time text
        String dateText = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(workSchedule.work_start);
        String startTimeText = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(workSchedule.work_start);
        String endTimeText = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(workSchedule.work_end);
        ViewUtils.setText(workStartText, dateText);
        ViewUtils.setText(workTimeText, startTimeText + " - " + endTimeText);
        // Date and shift times are shown in every state; the branches below only add clock-in,
        // clock-out and chronometer views.
        ViewUtils.setVisibility(View.VISIBLE, workStartText, workTimeText);

        // WorkSchedule hadn't started
        if (workSchedule.in == null && workSchedule.out == null) {
            ViewUtils.setVisibility(View.VISIBLE, clockInButton);
        }
        // WorkSchedule has started but not ended
        else if (workSchedule.in != null && workSchedule.out == null) {
            String inTimeText = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(workSchedule.in.recorded_time);
            ViewUtils.setText(clockInTimeText, inTimeText);
            ViewUtils.setText(placeNameText, workSchedule.in.place.name);
            if (durationChrono != null) {
                // Time since clock-in; setting the base that far before elapsedRealtime makes the
                // chronometer start from that value, e.g. a clock-in 90 minutes ago shows 90
                // minutes elapsed.
                long workDuration = System.currentTimeMillis() - workSchedule.in.recorded_time.getTime();
                durationChrono.setBase(SystemClock.elapsedRealtime() - workDuration);
                durationChrono.start();
            }
            ViewUtils.setVisibility(View.VISIBLE, clockInLabelText, clockInTimeText,
                    placeNameText, clockOutButton, breakButton,
                    durationChrono);

            // showBreaks resets the chronometer with finished breaks subtracted and stops it while
            // a break is open.
            if (workSchedule.breaks != null) {
                showBreaks(workSchedule.breaks);
            }
        }
        // WorkSchedule already done
        else {
            String inTimeText = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(workSchedule.in.recorded_time);
            String outTimeText = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(workSchedule.out.recorded_time);
            ViewUtils.setText(clockInTimeText, inTimeText);
            ViewUtils.setText(clockOutTimeText, outTimeText);
            ViewUtils.setText(placeNameText, workSchedule.in.place.name);
            ViewUtils.setText(placeOutNameText, workSchedule.out.place.name);

            if (durationChrono != null) {
                // Fixed shift length from clock-in to clock-out; the chronometer is not started
                // here, so it shows this value without counting.
                long workDuration = workSchedule.out.recorded_time.getTime() - workSchedule.in.recorded_time.getTime();
                durationChrono.setBase(SystemClock.elapsedRealtime() - workDuration);
            }

            ViewUtils.setVisibility(View.VISIBLE, clockInLabelText, clockInTimeText,
                    placeNameText, clockOutLabelText, clockOutTimeText,
                    placeOutNameText, durationChrono);
        }
    }

    /**
     * Needs workSchedule set, as it reads workSchedule.in. Finds the newest break, sums the
     * finished ones, sets both chronometers from those totals and shows either the back-to-work
     * button or the break and clock-out buttons.
     */
    void showBreaks(List<TimeBreak> breaks) {
        // Iterate through breaks and check for latest break
        long duration = 0;
        TimeBreak latest = null;
        // latest starts as the first entry and is replaced by any break with a later start_time;
        // only breaks with both start and end add to duration.
        for (TimeBreak breakItem : breaks) {
            if (latest == null)
                latest = breakItem;

            if (breakItem.start_time != null && latest.start_time != null) {
                if (breakItem.start_time.after(latest.start_time)) {
                    latest = breakItem;
                }
            }

            if (breakItem.end_time != null && breakItem.start_time != null) {
                duration += breakItem.end_time.getTime() - breakItem.start_time.getTime();
            }
        }
        // Start work duration chronometer
        long workDuration;
        // With a break still open, work time is frozen at its start: clock-in 08:00, a finished
        // 30-minute break and an open break from 12:00 give 4h - 30m = 3h30m.
        if (latest != null && latest.end_time == null) {
            long from = latest.start_time.getTime();
            workDuration = (from - workSchedule.in.recorded_time.getTime()) - duration;
        }
        else {
            // Otherwise work time runs to now, minus all finished breaks.
            workDuration = (System.currentTimeMillis() - workSchedule.in.recorded_time.getTime()) - duration;
        }
        if (durationChrono != null) {
            durationChrono.setBase(SystemClock.elapsedRealtime() - workDuration);
        }
        if (durationChrono != null) {
            durationChrono.start();
        }

        // Show ongoing or finished latest break
        if (latest != null) {
            // Kept so takeBreak and backToWork know whether a break is open.
            activeBreak = latest;
            if (latest.end_time == null) {
                if (durationChrono != null) {
                    // Work time does not count during a break.
                    durationChrono.stop();
                }
                long from = latest.start_time.getTime();
                long to = System.currentTimeMillis();
                // Break chronometer shows total break time, finished breaks plus the open one so
                // far: in the example above, at 12:15 that is 30m + 15m = 45m.
                long breakDuration = duration + (to - from);
                if (breakChrono != null) {
                    breakChrono.setBase(SystemClock.elapsedRealtime() - breakDuration);
                }
                if (breakChrono != null) {
                    breakChrono.start();
                }

                // During a break only back-to-work is offered.
                if (breakButton != null) {
                    breakButton.setVisibility(View.GONE);
                }
                if (clockOutButton != null) {
                    clockOutButton.setVisibility(View.GONE);
                }
                if (backToWorkButton != null) {
                    backToWorkButton.setVisibility(View.VISIBLE);
                }
                if (breakChrono != null) {
                    breakChrono.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (breakChrono != null) {
                    // With no open break, the break chronometer shows the fixed total of finished
                    // breaks and does not run.
                    breakChrono.setBase(SystemClock.elapsedRealtime() - duration);
                }
                if (breakChrono != null) {
                    breakChrono.stop();
                }
                if (durationChrono != null) {
                    durationChrono.start();
                }

                if (breakButton != null) {
                    breakButton.setVisibility(View.VISIBLE);
                }
                if (clockOutButton != null) {
                    clockOutButton.setVisibility(View.VISIBLE);
                }
                if (backToWorkButton != null) {
                    backToWorkButton.setVisibility(View.GONE);
                }
                if (breakChrono != null) {
                    breakChrono.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Builds one TaskItem per task, or a single EmptyItem placeholder when tasks is null or empty,
     * then applies only the differences to itemAdapter so unchanged rows are kept. itemAdapter
     * must exist, so onViewBound must have run.
     */
    void showTasks(List<Task> tasks) {
        List<com.mikepenz.fastadapter.IItem> items = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            for (Task task: tasks) {
                TaskItem item = new TaskItem();
                item.task = task;
                items.add(item);
            }
        }
        else {
            EmptyItem item = new EmptyItem();
            item.setImage(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.empty_task));
            item.setTitle("Belum ada tugas");
            item.setMessage("Santai dulu sejenak");
            items.add(item);
        }

        androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.calculateDiff(itemAdapter, items);
        com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(itemAdapter, diffResult);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_home, container, false);
    }

    /**
     * Runs on every attach, so user info and tasks are requested again each time this screen is
     * shown; both calls are asynchronous and their results arrive through the reused callbacks.
     */
    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        loadAvatar();

        // Fetch user info and tasks due before tomorrow
        ApiService service = ApiClient.getService();
        service.getUserInfo(getAuthHeader())
                .enqueue(userInfoCallback);

        Map<String, String> taskOptions = new HashMap<>();
        // Task query: progress 0 and a "before" date of tomorrow.
        taskOptions.put("progress", String.valueOf(0));
        GregorianCalendar calendar = new GregorianCalendar();
        // add rolls over month and year ends, e.g. the last day of a month becomes the first day
        // of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
        taskOptions.put("before", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));

        service.getTasks(getAuthHeader(), taskOptions)
                .enqueue(taskListCallback);
    }

    /**
     * Runs after the binding has set the view fields, so toolbar and recyclerView are non-null
     * here. The adapter pair is built only once; each new view gets a fresh layout manager and
     * divider and is attached to the same FastAdapter, so items already loaded reappear.
     */
    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        toolbar.inflateMenu(R.menu.menu_home);
        toolbar.setOnMenuItemClickListener(new ProfileMenuClickListener(this));
        if (itemAdapter == null) {
            itemAdapter = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
            fastAdapter = com.mikepenz.fastadapter.FastAdapter.with(itemAdapter);
            fastAdapter.withOnClickListener(new TaskClickListener(this));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(fastAdapter);
    }

    /**
     * Pushes AttendanceHistoryController onto this controller's router with horizontal slide
     * transitions both going in and going back.
     */
    public void listAttendanceHistory() {
        com.bluelinelabs.conductor.Router parentRouter = this.getRouter();
        com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(new AttendanceHistoryController());
        transaction.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler());
        transaction.popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler());
        parentRouter.pushController(transaction);
    }

    /**
     * Same as listAttendanceHistory but opens TaskListController.
     */
    public void listTasks() {
        com.bluelinelabs.conductor.Router parentRouter = this.getRouter();
        com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(new TaskListController());
        transaction.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler());
        transaction.popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler());
        parentRouter.pushController(transaction);
    }

    /**
     * Clears activeBreak so a break from an earlier display cannot block takeBreak, then opens
     * RecordAttendanceController for the current workSchedule under a fixed tag.
     */
    public void onClockIn() {
        activeBreak = null;
        com.bluelinelabs.conductor.Router parentRouter = this.getRouter();
        com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(new RecordAttendanceController(workSchedule));
        transaction.tag("RecordAttendanceController._up");
        parentRouter.pushController(transaction);
    }

    /**
     * Opens the same attendance screen with the same tag as onClockIn, but keeps activeBreak.
     */
    public void onClockOut() {
        com.bluelinelabs.conductor.Router parentRouter = this.getRouter();
        com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(new RecordAttendanceController(workSchedule));
        transaction.tag("RecordAttendanceController._up");
        parentRouter.pushController(transaction);
    }

    /**
     * Starts a break only when none is open: builds a TimeBreak with a new random id, a start of
     * now and no end, and posts it for workSchedule through addBreak; the response goes to
     * breakCallback.
     */
    public void takeBreak() {
        if ((activeBreak == null || activeBreak.end_time != null)) {
            TimeBreak timeBreak = new TimeBreak(
                    UUID.randomUUID().toString(),
                    new Date(System.currentTimeMillis()),
                    null);
            ApiClient.getService()
                    .addBreak(getAuthHeader(), workSchedule.id, timeBreak)
                    .enqueue(breakCallback);
        }
    }

    /**
     * Closes the open break by posting a TimeBreak with the same id and start time and an end of
     * now, through the same addBreak call and callback as takeBreak.
     */
    public void backToWork() {
        if (activeBreak != null) {
            TimeBreak timeBreak = new TimeBreak(
                    activeBreak.id,
                    activeBreak.start_time,
                    new Date(System.currentTimeMillis())
            );
            ApiClient.getService()
                    .addBreak(getAuthHeader(), workSchedule.id, timeBreak)
                    .enqueue(breakCallback);
        }
    }

    /**
     * A 401 logs the user out with logoutUser(true); any other error is shown as a toast with its
     * message.
     */
    protected void handleError(ApiError error) {
        if (error.code == 401) {
            logoutUser(true);
        }
        else {
            showToast(error.message);
        }
    }
}
