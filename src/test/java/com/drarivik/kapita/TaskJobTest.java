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
import android.view.ViewGroup;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskJobTest {

    private MainActivity activity;
    private Router router;

    private void start() throws Exception {
        Harness.backend();
        Application app = RuntimeEnvironment.getApplication();
        SessionStorage session = c.b.a.g_2.a(app, SessionStorage.class);
        session.setEmail("budi@demo.test");
        session.setSecretKey("sk-budi-5e1f0a");
        session.setCompanyId("DEMO");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field field = MainActivity.class.getDeclaredField("router");
        field.setAccessible(true);
        router = (Router) field.get(activity);
        waitFor("home with profile", () -> top() instanceof HomeController && session.getUserId() != null);
    }

    private Controller top() {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** Runs the looper with the clock moving, so animations, layout and delayed posts happen. */
    private void waitFor(String what, BooleanSupplier condition) {
        Harness.idleUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private View view(int id) {
        return top().getView().findViewById(id);
    }

    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private boolean icon(int drawable) {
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
        assertEquals("Kalibrasi timbangan", ((TaskItem) ((FastAdapter) list.getAdapter()).getItem(6)).task.name);
        waitFor("first row", () -> row(list, R.id.tv_task_name, "Perbaikan AC ruang rapat") != null);
        row(list, R.id.tv_task_name, "Perbaikan AC ruang rapat").performClick();
        waitFor("details", () -> top() instanceof TaskDetailsController
                && "Perbaikan AC ruang rapat".contentEquals(((Toolbar) view(R.id.toolbar)).getTitle()));
        assertEquals("Gedung Pelanggan Satu", ((TextView) view(R.id.tv_place_name)).getText().toString());
        assertTrue(icon(R.drawable.ic_play));

        // time sheet: selfie through the camera, then submit with the fix
        view(R.id.btn_timesheet).performClick();
        waitFor("time sheet form", () -> top() instanceof CreateTimeSheetController);
        view(R.id.btn_camera).performClick();
        waitFor("camera", () -> top() instanceof SelfieCameraController);
        view(R.id.fab_capture).performClick();
        // on a device a view leaving the window drops its animation; Robolectric would run it on
        view(R.id.view_shutter).clearAnimation();
        waitFor("photo result", () -> top() instanceof PhotoResultController && view(R.id.btn_proceed).isEnabled());
        view(R.id.btn_proceed).performClick();
        waitFor("back on the form", () -> top() instanceof CreateTimeSheetController);
        view(R.id.btn_submit).performClick();
        waitFor("running sheet", () -> top() instanceof TaskDetailsController && icon(R.drawable.ic_pause));
        assertTrue(ShadowToast.showedToast("Berhasil terkirim "));

        view(R.id.btn_timesheet).performClick();
        confirm();
        waitFor("stopped sheet", () -> icon(R.drawable.ic_play));

        // report with one picked image
        view(R.id.tv_task_reporting).performClick();
        waitFor("report form", () -> top() instanceof CreateTaskReportController
                && ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 1);
        ((TextInputLayout) view(R.id.til_report_summary)).getEditText().setText("AC sudah dingin");
        ((TextInputLayout) view(R.id.til_report_description)).getEditText().setText("Freon diisi ulang.");
        ((RecyclerView) view(R.id.recycler_view)).getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor("picked image", () -> ((RecyclerView) view(R.id.recycler_view)).getChildCount() == 2);
        view(R.id.btn_submit).performClick();
        waitFor("success", () -> top() instanceof SuccessController);
        assertEquals("Laporan berhasil terkirim", ((TextView) view(R.id.tv_message)).getText().toString());
        view(R.id.iv_close).performClick();
        waitFor("details with the report", () -> top() instanceof TaskDetailsController
                && row((RecyclerView) view(R.id.rv_reports), R.id.tv_task_summary, "AC sudah dingin") != null);

        // finish
        view(R.id.btn_finish).performClick();
        confirm();
        waitFor("finished", () -> view(R.id.btn_finish).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.btn_timesheet).getVisibility());
        assertEquals(View.GONE, view(R.id.cv_task_reporting).getVisibility());

        // history holds it, with its report and the uploaded image
        router.popCurrentController();
        waitFor("list again", () -> top() instanceof TaskListController);
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_history, 0);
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
        waitFor("photo viewer", () -> top() instanceof PhotoViewerController);
    }
}
