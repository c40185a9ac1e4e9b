/*
 * Drives the app end to end under Robolectric after Harness.backend. A user is signed in by
 * writing credentials into the stored session before MainActivity is built. Each test clicks
 * through Conductor screens and waits on conditions about the router's top controller, and waitFor
 * moves the main looper's clock in 100 ms steps so delayed posts and animations run. One test
 * takes a task from the list through a selfie time sheet, a report with a picked image, finishing
 * and history, then checks the server's copy. The others check the forms' refusals and map
 * intents, and the items that empty lists show.
 */
package com.drarivik.kapita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.TaskDetailsController;
import com.drarivik.kapita.controllers.TaskListController;
import com.drarivik.kapita.storage.SessionStorage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.drarivik.kapita.adapter.items.TaskItem;
import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.controllers.CreateTaskReportController;
import com.drarivik.kapita.controllers.CreateTimeSheetController;
import com.drarivik.kapita.controllers.PhotoResultController;
import com.drarivik.kapita.controllers.PhotoViewerController;
import com.drarivik.kapita.controllers.SelfieCameraController;
import com.drarivik.kapita.controllers.SuccessController;
import com.drarivik.kapita.controllers.TaskHistoryController;
import com.drarivik.kapita.controllers.TaskReportViewerController;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.fastadapter.FastAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import com.baoyz.treasure.Treasure;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskTest {

    /**
     * Set by start; every test must call start first, because top, view and the row lookups read
     * these.
     */
    private MainActivity activity;
    private Router router;

    /**
     * Signs in the account used by the first test, with a simulated GPS fix.
     */
    private void start() throws Exception {
        start("budi@demo.test", "sk-budi-5e1f0a", "DEMO", true);
    }

    private void start(String email, String key, String company, boolean fix) throws Exception {
        Harness.backend();
        Application app = RuntimeEnvironment.getApplication();
        SessionStorage session = Treasure.get(app, SessionStorage.class);
        // Credentials are written before the activity is built, so they are present from its first
        // screen.
        session.setEmail(email);
        session.setSecretKey(key);
        session.setCompanyId(company);
        // Camera and storage are granted along with location, for the selfie and image-picking
        // steps.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With fix false no location is simulated; formsRefuseWhatIsMissing uses this to get the
        // location failure toasts.
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(-6.2);
            location.setLongitude(106.8);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        }
        // The router is read only after setup, once the activity has been created.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        router = AppScreens.router(activity);
        // A stored user id is taken as the sign that the profile has loaded.
        waitFor("home with profile", () -> top() instanceof HomeController && session.getUserId() != null);
    }

    /**
     * The last backstack entry is the visible controller; an empty backstack makes get(-1) throw.
     */
    private Controller top() {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** Runs the looper with the clock moving, so animations, layout and delayed posts happen. */
    private void waitFor(String what, BooleanSupplier condition) {
        // Each check first moves the clock by 100 ms and then tests the condition. How often it
        // tries and when it gives up are left to Harness.idleUntil.
        Harness.idleUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Only attached children are searched, so a row that is not laid out or is scrolled away gives
     * null. Callers wait for a row rather than assert on it.
     */
    private View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Searches only the top controller's view, so ids in dialogs or on screens further down the
     * backstack are not found.
     */
    private View view(int id) {
        return top().getView().findViewById(id);
    }

    /**
     * Presses the positive button of the most recently shown dialog; this fails if no dialog has
     * been shown.
     */
    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Compares the resource id the drawable was built from, which tells the play icon from the
     * pause icon without comparing pixels.
     */
    private boolean timesheetIconIs(int drawable) {
        return shadowOf(((ImageView) view(R.id.btn_timesheet)).getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void taskFromListToHistory() throws Exception {
        start();
        activity.findViewById(R.id.tasks_button).performClick();
        waitFor("task list", () -> top() instanceof TaskListController
                && top().getView().<RecyclerView>findViewById(R.id.recycler_view).getChildCount() > 0);
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        // all five rows fit on the screen, so the end is reached at once and the next page follows
        waitFor("next page", () -> list.getAdapter().getItemCount() == 7);
        // getItem(6) is the seventh and last of the 7 items, so this checks the far end of the
        // loaded list.
        assertEquals("Kalibrasi timbangan", ((TaskItem) ((FastAdapter) list.getAdapter()).getItem(6)).task.name);
        // Rows are laid out some time after the adapter changes, so the row is awaited before it
        // is clicked.
        waitFor("first row", () -> row(list, R.id.tv_task_name, "Perbaikan AC ruang rapat") != null);
        row(list, R.id.tv_task_name, "Perbaikan AC ruang rapat").performClick();
        waitFor("details", () -> top() instanceof TaskDetailsController
                && "Perbaikan AC ruang rapat".contentEquals(((Toolbar) view(R.id.toolbar)).getTitle()));
        assertEquals("Gedung Pelanggan Satu", ((TextView) view(R.id.tv_place_name)).getText().toString());
        // The play icon means no time sheet is running for this task yet.
        assertTrue(timesheetIconIs(R.drawable.ic_play));

        // time sheet: selfie through the camera, then submit with the fix
        view(R.id.btn_timesheet).performClick();
        waitFor("time sheet form", () -> top() instanceof CreateTimeSheetController);
        view(R.id.btn_camera).performClick();
        waitFor("camera", () -> top() instanceof SelfieCameraController);
        view(R.id.fab_capture).performClick();
        // on a device a view leaving the window drops its animation; Robolectric would run it on
        view(R.id.view_shutter).clearAnimation();
        // The proceed button is awaited until it is enabled, not just present, before it is
        // clicked.
        waitFor("photo result", () -> top() instanceof PhotoResultController && view(R.id.btn_proceed).isEnabled());
        view(R.id.btn_proceed).performClick();
        waitFor("back on the form", () -> top() instanceof CreateTimeSheetController);
        view(R.id.btn_submit).performClick();
        // The pause icon shows that the submitted sheet is now running.
        waitFor("running sheet", () -> top() instanceof TaskDetailsController && timesheetIconIs(R.drawable.ic_pause));
        // showedToast matches the text exactly, including the trailing space.
        assertTrue(ShadowToast.showedToast("Berhasil terkirim "));
        // the list row runs a chronometer while the sheet is open
        activity.onBackPressed();
        waitFor("list with chronometer", () -> top() instanceof TaskListController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Pemasangan CCTV") != null
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Perbaikan AC ruang rapat") != null);
        RecyclerView tasks = (RecyclerView) view(R.id.recycler_view);
        // Only the task with the running sheet shows the chronometer layout; the other task's
        // layout is GONE.
        assertEquals(View.VISIBLE, row(tasks, R.id.tv_task_name, "Perbaikan AC ruang rapat").findViewById(R.id.layout_chrono).getVisibility());
        assertEquals(View.GONE, row(tasks, R.id.tv_task_name, "Pemasangan CCTV").findViewById(R.id.layout_chrono).getVisibility());

        // with no user id stored (the profile not loaded), a row bound again hides the chronometer
        // it showed, and the task still opens
        SessionStorage session = AppScreens.session();
        // The user id is kept so it can be put back once the check without it is done; the steps
        // after that rely on it.
        String userId = session.getUserId();
        session.setUserId(null);
        View running = row(tasks, R.id.tv_task_name, "Perbaikan AC ruang rapat");
        TaskItem item = (TaskItem) ((FastAdapter) tasks.getAdapter()).getItem(tasks.getChildAdapterPosition(running));
        ((TaskItem.ViewHolder) tasks.getChildViewHolder(running)).bindView(item, new ArrayList<>());
        assertEquals(View.GONE, running.findViewById(R.id.layout_chrono).getVisibility());
        running.performClick();
        waitFor("details without a user", () -> top() instanceof TaskDetailsController
                && "Perbaikan AC ruang rapat".contentEquals(((Toolbar) view(R.id.toolbar)).getTitle()));
        session.setUserId(userId);
        activity.onBackPressed();
        waitFor("list again", () -> top() instanceof TaskListController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Perbaikan AC ruang rapat") != null);
        tasks = (RecyclerView) view(R.id.recycler_view);
        row(tasks, R.id.tv_task_name, "Perbaikan AC ruang rapat").performClick();
        // Opening the task again still shows pause, so the running sheet outlived the trip back to
        // the list.
        waitFor("details again", () -> top() instanceof TaskDetailsController && timesheetIconIs(R.drawable.ic_pause));

        view(R.id.btn_timesheet).performClick();
        // Stopping the sheet asks for confirmation first, and confirm presses its positive button.
        confirm();
        waitFor("stopped sheet", () -> timesheetIconIs(R.drawable.ic_play));

        // report with one picked image
        view(R.id.tv_task_reporting).performClick();
        // The form starts with a single image row, the one whose click opens the picker.
        waitFor("report form", () -> top() instanceof CreateTaskReportController
                && ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 1);
        ((TextInputLayout) view(R.id.til_report_summary)).getEditText().setText("AC sudah dingin");
        ((TextInputLayout) view(R.id.til_report_description)).getEditText().setText("Freon diisi ulang.");
        ((RecyclerView) view(R.id.recycler_view)).getChildAt(0).performClick();
        // The intent is taken from the started-for-result request so the answer below goes back to
        // that same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real 40×40 red PNG is written to the cache, so the picked uri points at an image file
        // that exists.
        File image = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Two rows now: the picker row and the picked image.
        waitFor("picked image", () -> ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 2);
        // viewing the picked image rebuilds the form's view; the typed text stays
        ((RecyclerView) view(R.id.recycler_view)).getChildAt(1).performClick();
        waitFor("picked image viewed", () -> top() instanceof PhotoViewerController);
        activity.onBackPressed();
        // Returning from the viewer gives a new form view, so the text checks below show the typed
        // values were kept.
        waitFor("report form again", () -> top() instanceof CreateTaskReportController
                && ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 2);
        assertEquals("AC sudah dingin", ((TextInputLayout) view(R.id.til_report_summary)).getEditText().getText().toString());
        assertEquals("Freon diisi ulang.", ((TextInputLayout) view(R.id.til_report_description)).getEditText().getText().toString());
        view(R.id.btn_submit).performClick();
        waitFor("success", () -> top() instanceof SuccessController);
        assertEquals("Laporan berhasil terkirim", ((TextView) view(R.id.tv_message)).getText().toString());
        // Closing the success screen should lead back to the task details, where the new report is
        // listed.
        view(R.id.iv_close).performClick();
        waitFor("details with the report", () -> top() instanceof TaskDetailsController
                && row((RecyclerView) view(R.id.rv_reports), R.id.tv_task_summary, "AC sudah dingin") != null);

        // finish
        view(R.id.btn_finish).performClick();
        confirm();
        // Finishing hides the finish button; the time sheet and reporting controls are hidden as
        // well.
        waitFor("finished", () -> view(R.id.btn_finish).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.btn_timesheet).getVisibility());
        assertEquals(View.GONE, view(R.id.cv_task_reporting).getVisibility());

        // history holds it, with its report and the uploaded image
        router.popCurrentController();
        waitFor("list again", () -> top() instanceof TaskListController);
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_history, 0);
        // The finished task is expected in history, not in the open list.
        waitFor("history row", () -> top() instanceof TaskHistoryController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Perbaikan AC ruang rapat") != null);
        row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Perbaikan AC ruang rapat").performClick();
        waitFor("report row", () -> top() instanceof TaskDetailsController
                && row((RecyclerView) view(R.id.rv_reports), R.id.tv_task_summary, "AC sudah dingin") != null);
        row((RecyclerView) view(R.id.rv_reports), R.id.tv_task_summary, "AC sudah dingin").performClick();
        waitFor("report viewer", () -> top() instanceof TaskReportViewerController
                && ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 1);
        assertEquals("Freon diisi ulang.", ((TextView) view(R.id.tv_report_desc)).getText().toString());
        assertEquals("Budi Santoso", ((TextView) view(R.id.tv_person_name)).getText().toString());
        ((RecyclerView) view(R.id.recycler_view)).getChildAt(0).performClick();
        waitFor("photo viewer", () -> top() instanceof PhotoViewerController
                && ((ImageView) view(R.id.photo_view)).getDrawable() != null);

        // the server holds the closed sheet with its selfie
        String auth = ApiClient.userAuthorization("DEMO", "budi@demo.test", "sk-budi-5e1f0a");
        // The server is asked directly with the same credentials, and the first sheet of task t1
        // must have both an end time and an image. An IOException becomes an AssertionError, so
        // the test fails at once instead of waiting.
        waitFor("selfie on the sheet", () -> {
            try {
                TimeSheet sheet = ApiClient.getService().getTask(auth, "t1").execute().body().timesheets.get(0);
                return sheet.end_time != null && sheet.image != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Opens the task list with the activity's tasks button, then the named task, and waits until
     * the details toolbar shows that name.
     */
    private void openTask(String name) {
        activity.findViewById(R.id.tasks_button).performClick();
        waitFor("row " + name, () -> top() instanceof TaskListController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, name) != null);
        row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, name).performClick();
        waitFor("details of " + name, () -> top() instanceof TaskDetailsController
                && name.contentEquals(((Toolbar) view(R.id.toolbar)).getTitle()));
    }

    @Test
    public void formsRefuseWhatIsMissing() throws Exception {
        // Starts with no location fix, so both forms below also refuse for want of a location.
        start("budi@demo.test", "sk-budi-5e1f0a", "DEMO", false);
        openTask("Perbaikan AC ruang rapat");
        // a place with a Maps id is searched by name and id
        view(R.id.tv_place_name).performClick();
        // With a place id, the started intent's uri carries both the place name and that id.
        assertEquals("https://www.google.com/maps/search/?api=1&query=Gedung%20Pelanggan%20Satu&query_place_id=demo-place-5",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        shadowOf(Looper.getMainLooper()).idle(); // clicks are taken again once the looper has run

        // time sheet with neither selfie nor fix
        view(R.id.btn_timesheet).performClick();
        waitFor("time sheet form", () -> top() instanceof CreateTimeSheetController);
        // Submitting with neither a selfie nor a fix raises both toasts checked below.
        view(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("Harus menyertakan foto selfie"));
        assertTrue(ShadowToast.showedToast("Gagal mendapatkan lokasi."));
        // The submit button stays enabled after a refusal, so another try is possible.
        assertTrue(view(R.id.btn_submit).isEnabled());
        activity.onBackPressed();
        waitFor("details", () -> top() instanceof TaskDetailsController);

        // report with no summary, no image, no fix
        ShadowToast.reset();
        // Toasts were cleared just before this, so the checks below see only this form's toasts
        // and not the time sheet's.
        view(R.id.tv_task_reporting).performClick();
        waitFor("report form", () -> top() instanceof CreateTaskReportController
                && ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 1);
        view(R.id.btn_submit).performClick();
        // A missing summary is reported on the field itself, while a missing image or location is
        // reported by toast.
        assertEquals("Harus menyertakan ringkasan laporan", ((TextInputLayout) view(R.id.til_report_summary)).getError().toString());
        assertTrue(ShadowToast.showedToast("Harus menyertakan foto"));
        assertTrue(ShadowToast.showedToast("Gagal mendapatkan lokasi."));
        assertTrue(view(R.id.btn_submit).isEnabled());

        // a picked image can be removed again
        RecyclerView images = (RecyclerView) view(R.id.recycler_view);
        images.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is opened through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // x.png is not written here; the uri alone is enough for an image row to appear.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "x.png"))));
        waitFor("picked image", () -> images.getChildCount() == 2);
        // Each picked image row has its own remove control; the picker row stays.
        images.getChildAt(1).findViewById(R.id.iv_remove).performClick();
        waitFor("image removed", () -> images.getChildCount() == 1);

        // cancel and back ask first; "Discard" leaves
        view(R.id.btn_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard changes?", shadowOf(dialog).getMessage().toString());
        // The negative button keeps the form open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The looper runs so the dismissal is handled before the top controller is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof CreateTaskReportController);
        // Back asks the same question as cancel.
        activity.onBackPressed();
        assertEquals("Discard changes?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button discards the changes and leaves the form.
        confirm();
        waitFor("details", () -> top() instanceof TaskDetailsController);

        // a place without a Maps id is searched by its coordinates
        activity.onBackPressed();
        waitFor("list", () -> top() instanceof TaskListController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Pemeriksaan panel listrik") != null);
        row((RecyclerView) view(R.id.recycler_view), R.id.tv_task_name, "Pemeriksaan panel listrik").performClick();
        waitFor("details", () -> top() instanceof TaskDetailsController
                && "Pemeriksaan panel listrik".contentEquals(((Toolbar) view(R.id.toolbar)).getTitle()));
        view(R.id.tv_place_name).performClick();
        // Without a place id, the coordinates -6.201,106.799 are searched instead.
        assertEquals("https://www.google.com/maps/search/?api=1&query=-6.201,106.799",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's static click gate opens again
    }

    @Test
    public void emptyListsShowTheirItems() throws Exception {
        // Signs in a second account in another company, whose task lists are expected to be empty.
        start("andi@mitra.test", "sk-andi-3a7e9f", "MITRA", true);
        activity.findViewById(R.id.tasks_button).performClick();
        // An empty list still shows one row, the empty-list item, found here by its title text.
        waitFor("empty list", () -> top() instanceof TaskListController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_title, "Belum ada tugas") != null);
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_history, 0);
        waitFor("empty history", () -> top() instanceof TaskHistoryController
                && row((RecyclerView) view(R.id.recycler_view), R.id.tv_title, "Belum ada tugas selesai") != null);
    }
}
