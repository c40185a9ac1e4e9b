/*
 * Drives the home screen against the backend's seed data as the first seeded user. It checks the
 * profile saved to the session, today's schedule in each state (not started, running, on a break,
 * done), the task list, navigation to other screens, the profile dialog and logging out. Each test
 * starts the backend before building the activity. Attendance changes are made straight through
 * ApiClient by record() and then read back with today(), while helpers settle the looper so that
 * debounced clicks and delayed view updates happen before assertions.
 */
package com.drarivik.kapita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.api.model.TimeBreak;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.controllers.AttendanceHistoryController;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.LoginController;
import com.drarivik.kapita.controllers.ProfileDialogController;
import com.drarivik.kapita.controllers.RecordAttendanceController;
import com.drarivik.kapita.controllers.TaskDetailsController;
import com.drarivik.kapita.controllers.TaskListController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.storage.SessionStorage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTest {

    private static final String KEY = "sk-budi-5e1f0a";
    /**
     * Authorization header built from the company id, the username and the key, and reused for
     * every direct API call these tests make.
     */
    private static final String AUTH = ApiClient.userAuthorization("DEMO", "budi", KEY);

    private MainActivity activity;

    /** Starts the app with budi's session and waits for today's schedule. */
    private void startHome() {
        // The session must hold the key before the activity is built, because the activity decides
        // its first screen when it is set up.
        AppScreens.logIn(KEY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The schedule's time row is shown only after the user-info answer has arrived, so it
        // marks the point where the home screen has loaded.
        Harness.idleUntil("schedule", () -> view(R.id.work_time).isShown());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean visible(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** Lets posted and delayed work (list reveal, change handlers, debounce) run. */
    private static void settle() {
        // Advances the looper's clock by one second, so tasks posted with a delay of up to a
        // second also run, not only those that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(View view) {
        // Settling first lets the debounced listener accept the click, and settling after lets the
        // click's handlers and any resulting screen change finish.
        settle();
        view.performClick();
        settle();
    }

    private boolean running(int id) {
        try {
            // Chronometer has no public getter for whether it is ticking, so its private started
            // flag is read. This tells a visible but stopped chronometer apart from a running one.
            Field started = Chronometer.class.getDeclaredField("mStarted");
            started.setAccessible(true);
            return started.getBoolean(view(id));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String time(Date date) {
        // Uses the short time style in the default locale, so expected strings match the screen
        // whatever locale the test runs under.
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date);
    }

    private static WorkSchedule today() throws IOException {
        // A synchronous call on the test thread that returns the schedule as the server now holds
        // it, including its id and breaks.
        return ApiClient.getService().getUserInfo(AUTH).execute().body().work_schedule;
    }

    /** Clocks budi in or out of today's schedule at a place, as the attendance form would. */
    private static Date record(String type, String place) throws IOException {
        // Milliseconds are cut to whole seconds (for example 12345 ms becomes 12000 ms), because
        // the sent timestamp has second precision. The returned Date then matches what the server
        // stores.
        Date now = new Date(System.currentTimeMillis() / 1000 * 1000);
        String at = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(now);
        MediaType plain = MediaType.parse("text/plain");
        // Sends two text/plain parts: the id of today's schedule, fetched fresh by today(), and a
        // JSON record with the type, the timestamp with its zone offset, and a place.
        ApiClient.getService().createTimeRecord(AUTH, RequestBody.create(plain, today().id), RequestBody.create(plain,
                "{\"type\":\"" + type + "\",\"recorded_time\":\"" + at + "\",\"place\":{\"id\":\"p1\",\"name\":\"" + place + "\"}}"))
                .execute();
        return now;
    }

    @Test
    public void homeShowsProfileScheduleAndTasks() {
        // The backend is restarted with its seed state first, so no attendance from an earlier
        // test remains.
        Harness.backend();
        startHome();

        SessionStorage session = AppScreens.session();
        assertEquals("Budi Santoso", session.getFullName());
        assertEquals("male", session.getGender());
        assertEquals("u1", session.getUserId());
        assertEquals("budi@demo.test", session.getEmail());
        assertEquals("DEMO", session.getCompanyId());
        assertEquals("PT Demo Sejahtera", session.getCompanyName());
        assertEquals("Teknisi Lapangan", session.getJobTitle());
        // Only checked for presence; the image itself is awaited through the menu icon just below.
        assertNotNull(session.getProfileImage());
        MenuItem profile = ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_profile);
        // The profile menu icon turns into a BitmapDrawable once the avatar has been downloaded
        // and set.
        Harness.idleUntil("avatar in the menu", () -> profile.getIcon() instanceof BitmapDrawable);

        // not started: date, hours and the clock-in button only
        Calendar start = Calendar.getInstance();
        // The seeded schedule runs from 08:00 to 17:00 today. Seconds stay as they are, but the
        // short time format leaves them out.
        start.set(Calendar.HOUR_OF_DAY, 8);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, 17);
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(start.getTime()), text(R.id.work_date_start));
        assertEquals(time(start.getTime()) + " - " + time(end.getTime()), text(R.id.work_time));
        assertTrue(visible(R.id.clock_in_button));
        // Before clock-in, neither the clock-out and break buttons nor the work chronometer may be
        // visible.
        assertFalse(visible(R.id.clock_out_button) || visible(R.id.break_button) || visible(R.id.duration_chrono));

        // open tasks due before tomorrow, earliest first; no tomorrow's or finished ones
        RecyclerView list = (RecyclerView) view(R.id.tasks_recycler);
        Harness.idleUntil("task list", () -> {
            // Settling inside the wait lets the delayed reveal of the list run on each pass.
            settle();
            return AppScreens.withText(list, "Pemasangan CCTV") != null;
        });
        // Three rows: the seed's open tasks due before tomorrow. The task due later is asserted
        // absent below.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(AppScreens.withText(list, "Perbaikan AC ruang rapat"));
        assertNotNull(AppScreens.withText(list, "Pemeriksaan panel listrik"));
        assertNull(AppScreens.withText(list, "Servis genset"));

        // a task row opens its details; the buttons open history, tasks and the attendance form
        click(list.getChildAt(0));
        assertTrue(AppScreens.top(activity) instanceof TaskDetailsController);
        activity.onBackPressed();
        click(view(R.id.attendance_history_button));
        assertTrue(AppScreens.top(activity) instanceof AttendanceHistoryController);
        activity.onBackPressed();
        click(view(R.id.tasks_button));
        assertTrue(AppScreens.top(activity) instanceof TaskListController);
        activity.onBackPressed();
        click(view(R.id.clock_in_button));
        RecordAttendanceController form = (RecordAttendanceController)
                AppScreens.router(activity).getControllerWithTag("RecordAttendanceController._up");
        assertTrue(AppScreens.top(activity) == form);
        WorkSchedule handed = form.getArgs().getParcelable("RecordAttendanceController.work_schedule");
        // The schedule handed to the form carries the backend's id for today's schedule, whose
        // date part is written as yyyyMMdd.
        assertEquals("ws-u1-" + new SimpleDateFormat("yyyyMMdd").format(new Date()), handed.id);
    }

    @Test
    public void runningScheduleBreaksAndDoneSchedule() throws IOException {
        Harness.backend();
        today();
        // Clock-in is recorded on the server before the activity starts, so home opens straight
        // into the running state.
        Date in = record("in", "Kantor Pusat");
        startHome();

        // running: in time, place, work chronometer, clock-out and break buttons
        assertEquals(time(in), text(R.id.clock_in_time));
        assertEquals("Kantor Pusat", text(R.id.place_name));
        assertTrue(visible(R.id.duration_chrono) && running(R.id.duration_chrono));
        assertTrue(visible(R.id.clock_out_button) && visible(R.id.break_button));
        assertFalse(visible(R.id.clock_in_button) || visible(R.id.back2work_button) || visible(R.id.break_chrono));

        // a break opens: break time runs, work time stops, back-to-work replaces the buttons
        click(view(R.id.break_button));
        // The back-to-work button appears only after the server has accepted the break.
        Harness.idleUntil("break", () -> visible(R.id.back2work_button));
        assertTrue(visible(R.id.break_chrono) && running(R.id.break_chrono));
        assertFalse(running(R.id.duration_chrono));
        assertFalse(visible(R.id.break_button) || visible(R.id.clock_out_button));
        List<TimeBreak> breaks = today().breaks;
        assertEquals(1, breaks.size());
        // An open break has no end time yet.
        assertNull(breaks.get(0).end_time);

        // back to work closes the same break
        click(view(R.id.back2work_button));
        Harness.idleUntil("back to work", () -> visible(R.id.break_button));
        assertTrue(visible(R.id.clock_out_button) && running(R.id.duration_chrono));
        assertFalse(visible(R.id.back2work_button) || visible(R.id.break_chrono) || running(R.id.break_chrono));
        List<TimeBreak> closed = today().breaks;
        assertEquals(1, closed.size());
        // The same break id comes back with an end time, so back-to-work closes the open break
        // instead of adding a second one.
        assertEquals(breaks.get(0).id, closed.get(0).id);
        assertNotNull(closed.get(0).end_time);

        // done: both times and places, the duration fixed
        Date out = record("out", "Gudang Utama");
        startHome();
        assertEquals(time(in), text(R.id.clock_in_time));
        assertEquals(time(out), text(R.id.clock_out_time));
        assertEquals("Gudang Utama", text(R.id.place_out_name));
        assertTrue(visible(R.id.clock_out_label) && visible(R.id.place_out_name) && visible(R.id.duration_chrono));
        // Once clock-out is recorded, the duration is still shown but no longer ticks.
        assertFalse(running(R.id.duration_chrono));
        assertFalse(visible(R.id.clock_in_button) || visible(R.id.clock_out_button) || visible(R.id.break_button));
    }

    @Test
    public void profileDialogClosesAndLogsOut() {
        Harness.backend();
        startHome();
        Toolbar toolbar = (Toolbar) view(R.id.toolbar);
        // Triggers the menu item the same way a tap on the toolbar icon would.
        toolbar.getMenu().performIdentifierAction(R.id.menu_profile, 0);
        assertTrue(AppScreens.top(activity) instanceof ProfileDialogController);
        ImageView avatar = (ImageView) view(R.id.iv_profile);
        // The drawable is kept before the avatar loads, so the wait below can detect when it is
        // replaced.
        Drawable placeholder = avatar.getDrawable();
        assertEquals("Budi Santoso", text(R.id.tv_name));
        assertEquals("Teknisi Lapangan", text(R.id.tv_job_title));
        assertEquals("PT Demo Sejahtera", text(R.id.tv_company_name));
        assertEquals("Kapita v0.9.2", text(R.id.tv_app_version));
        Harness.idleUntil("avatar", () -> avatar.getDrawable() != placeholder);

        // a tap outside the card closes it
        click(view(R.id.dialog_window));
        assertTrue(AppScreens.top(activity) instanceof HomeController);

        toolbar.getMenu().performIdentifierAction(R.id.menu_profile, 0);
        click(view(R.id.btn_logout));
        assertTrue(AppScreens.top(activity) instanceof LoginController);
        // A backstack of one means the login screen replaced the whole stack, so back cannot
        // return to home.
        assertEquals(1, AppScreens.router(activity).getBackstackSize());
        assertNull(AppScreens.session().getSecretKey());
        // The logout message is found anywhere in the window's view tree.
        assertNotNull(AppScreens.withText(activity.getWindow().getDecorView(), "You've logged out"));
    }

    @Test
    public void noTasksShowTheEmptyItemAndNoImageKeepsTheMenuIcon() {
        Harness.backend();
        SessionStorage session = AppScreens.session();
        // The session is filled in by hand instead of through AppScreens.logIn, with the username
        // stored in the email field, which the session uses for the username.
        session.setEmail("andi");
        session.setSecretKey("sk-andi-3a7e9f");
        session.setCompanyId("MITRA");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.idleUntil("empty item", () -> {
            settle();
            // Both conditions must hold: the name stored from user info, and the list showing its
            // empty item.
            return session.getFullName() != null && AppScreens.withText(view(R.id.tasks_recycler), "Belum ada tugas") != null;
        });
        assertNotNull(AppScreens.withText(view(R.id.tasks_recycler), "Santai dulu sejenak"));
        assertEquals("Andi Pratama", session.getFullName());
        assertNull(session.getProfileImage());
        // With no profile image stored, the menu icon is never swapped for a bitmap.
        assertFalse(((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_profile).getIcon() instanceof BitmapDrawable);
    }

    @Test
    public void unauthorizedAnswerLogsOut() {
        Harness.backend();
        // The backend refuses this key, so the first authorized call must lead back to login.
        AppScreens.logIn("sk-expired");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.idleUntil("login", () -> AppScreens.top(activity) instanceof LoginController);
        // Settling lets the snackbar posted during the screen change be added to the view tree.
        settle();
        assertEquals(1, AppScreens.router(activity).getBackstackSize());
        assertNull(AppScreens.session().getSecretKey());
        assertNotNull(AppScreens.withText(activity.getWindow().getDecorView(), "Your session has expired"));
    }
}
