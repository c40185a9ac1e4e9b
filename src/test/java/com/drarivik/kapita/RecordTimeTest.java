/*
 * Drives the clock-in and clock-out screen: opening it with or without an attendance id, picking a
 * place through the nearby places screen, handing in a selfie path, and submitting. The test reads
 * the stored attendance back as JSON from the backend, and checks both validation and recovery
 * from a failed submit. Selfies are small JPEG files made in a temporary folder and passed to
 * onPhotoCaptured directly. Places come from ReportTest.pickPlace or from a direct onPlaceSelected
 * call.
 */
package com.drarivik.kapita;

import static com.drarivik.kapita.AppScreens.router;
import static com.drarivik.kapita.AttendanceHistoryTest.startAs;
import static com.drarivik.kapita.AttendanceHistoryTest.text;
import static com.drarivik.kapita.AttendanceHistoryTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.RecordTimeController;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RecordTimeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String selfie() throws Exception {
        // The TemporaryFolder rule deletes these files after each test.
        File jpg = folder.newFile();
        // A 16 by 16 all-black JPEG: the smallest real image file the form can upload.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        return jpg.getAbsolutePath();
    }

    /** Opens the screen as the selfie camera expects to find it again (tag "RecordTimeController.up"). */
    private static RecordTimeController open(MainActivity activity, Router router, RecordTimeController screen) {
        router.pushController(RouterTransaction.with(screen).tag("RecordTimeController.up"));
        // The submit button must also exist, since the view is attached only after the push has
        // been handled.
        Harness.idleUntil("record time", () -> top(router) == screen && activity.findViewById(R.id.btn_submit) != null);
        return screen;
    }

    private static void submitAndWaitHome(MainActivity activity, Router router) {
        // Idling first lets the debounced submit button accept the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_submit).performClick();
        Harness.idleUntil("home", () -> top(router) instanceof HomeController);
        // The toast is checked only after home is back on top, so it is the toast from this
        // submit.
        assertEquals("Record submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsWorkAndThenFinishesIt() throws Exception {
        BackendServer backend = Harness.backend();
        MainActivity activity = startAs("budi@demo.test", "sk-budi-5e1f0a", "DEMO");
        Router router = router(activity);

        // No arguments means no attendance id, so the screen starts work, as the title below
        // shows.
        RecordTimeController start = open(activity, router, new RecordTimeController());
        assertEquals("Mulai Kerja", text(activity, R.id.tv_title));
        ReportTest.pickPlace(activity, router, "Kantor Pusat");
        // The captured path is handed in directly, where the camera would otherwise deliver it.
        start.onPhotoCaptured(selfie());
        ((TextInputLayout) activity.findViewById(R.id.til_remarks)).getEditText().setText("mulai");
        submitAndWaitHome(activity, router);
        // The id of the created attendance is read from the private submitTask field and from that
        // task's own attendanceId field, so the backend's record can be looked up.
        Field task = RecordTimeController.class.getDeclaredField("submitTask");
        task.setAccessible(true);
        Field idField = SubmitAttendanceTask.class.getDeclaredField("attendanceId");
        idField.setAccessible(true);
        String id = (String) idField.get(task.get(start));
        String started = backend.attendanceJson(id);
        assertTrue(started, started.contains("\"name\":\"Kantor Pusat\"") && started.contains("\"summary\":\"mulai\""));
        // A null clock_out means the record is still open. The url key shows that the selfie was
        // stored with the record.
        assertTrue(started, started.contains("\"clock_out\":null") && started.contains("\"url\""));

        Bundle args = new Bundle();
        // With the attendance id as an argument, the same screen finishes the open record instead
        // of starting a new one.
        args.putString("RecordTimeController.attendance_id", id);
        open(activity, router, new RecordTimeController(args)).onPhotoCaptured(selfie());
        assertEquals("Selesai Kerja", text(activity, R.id.tv_title));
        ReportTest.pickPlace(activity, router, "Gudang Utama");
        submitAndWaitHome(activity, router);
        String finished = backend.attendanceJson(id);
        // The second submit sets the clock-out and its place on the same record.
        assertTrue(finished, finished.contains("\"name\":\"Gudang Utama\"") && !finished.contains("\"clock_out\":null"));
    }

    @Test
    public void emptyFormShowsWhatIsMissingAndAFailedSubmitReEnablesTheForm() throws Exception {
        Harness.backend();
        MainActivity activity = startAs("budi@demo.test", "sk-budi-5e1f0a", "DEMO");
        Router router = router(activity);
        Bundle args = new Bundle();
        // An id that the backend does not know, so a complete submit fails on the server.
        args.putString("RecordTimeController.attendance_id", "no-such-attendance");
        RecordTimeController screen = open(activity, router, new RecordTimeController(args));
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("Lokasi belum dipilih"));
        // Both missing items are reported at once, and the button stays enabled because nothing
        // was sent.
        assertTrue(ShadowToast.showedToast("Harus menyertakan foto selfie"));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        // The place is handed in directly, together with a device location close to it.
        screen.onPlaceSelected(new Place("p1", null, "Kantor Pusat", "Jl. Contoh Raya No. 1", -6.2003, 106.8004, null), here);
        screen.onPhotoCaptured(selfie());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_submit).performClick();
        // The button is disabled as soon as the request is sent.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        // The failure shows the server's message; waiting for it marks the answer's arrival.
        Harness.idleUntil("error", () -> "Attendance not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(activity.findViewById(R.id.til_remarks).isEnabled());
        // After a failure the progress bar is INVISIBLE, not GONE, and the screen stays on top for
        // another attempt.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(top(router) == screen);
    }
}
