package com.drarivik.kapita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.storage.SessionStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Clocks in and out from home with a seeded place and a selfie; the selfie reaches the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceJobTest {

    static final String AUTH = ApiClient.userAuthorization("DEMO", "budi@demo.test", "sk-budi-5e1f0a");

    MainActivity activity;

    /** A logged-in user at the demo coordinate, with location, camera and storage granted. */
    static MainActivity start(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        SessionStorage session = c.b.a.g_2.a(app, SessionStorage.class);
        session.setEmail("budi@demo.test");
        session.setSecretKey("sk-budi-5e1f0a");
        session.setCompanyId("DEMO");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A view of the screen on top of the router. */
    static View find(MainActivity activity, int id) {
        View top = activity.container.getChildAt(activity.container.getChildCount() - 1);
        return top == null ? null : top.findViewById(id);
    }

    static boolean shown(MainActivity activity, int id) {
        View view = find(activity, id);
        return view != null && view.isShown();
    }

    static String text(MainActivity activity, int id) {
        View view = find(activity, id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    static void click(MainActivity activity, int id) {
        find(activity, id).performClick();
    }

    /** Clicks the list row at this position once it is laid out. */
    static void clickRow(MainActivity activity, int position) {
        Harness.idleUntil("row " + position, () -> {
            RecyclerView list = (RecyclerView) find(activity, R.id.recycler_view);
            return list != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView list = (RecyclerView) find(activity, R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Takes a selfie on the camera screen and proceeds with it from the photo result. */
    static void takeSelfie(MainActivity activity) {
        Harness.idleUntil("camera", () -> shown(activity, R.id.fab_capture));
        click(activity, R.id.fab_capture);
        Harness.idleUntil("face found", () -> shown(activity, R.id.btn_proceed)
                && find(activity, R.id.btn_proceed).isEnabled());
        click(activity, R.id.btn_proceed);
        Harness.idleUntil("form again", () -> shown(activity, R.id.btn_submit));
    }

    @Before
    public void setUp() {
        Harness.backend();
        activity = start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void record(int button, String title, int placeRow, String placeName) {
        Harness.idleUntil("home button", () -> shown(activity, button));
        click(activity, button);
        Harness.idleUntil("form", () -> shown(activity, R.id.btn_submit));
        assertEquals(title, ((Toolbar) find(activity, R.id.toolbar)).getTitle().toString());
        click(activity, R.id.layout_place);
        clickRow(activity, placeRow);
        Harness.idleUntil("place detail", () -> shown(activity, R.id.btn_proceed_selected));
        // the detail, not the list row of the same id
        android.view.ViewGroup detail = (android.view.ViewGroup) find(activity, R.id.btn_proceed_selected).getParent();
        for (int i = 0; i < detail.getChildCount(); i++) {
            if (detail.getChildAt(i).getId() == R.id.tv_place_name) {
                assertEquals(placeName, ((TextView) detail.getChildAt(i)).getText().toString());
            }
        }
        click(activity, R.id.btn_proceed_selected);
        Harness.idleUntil("place on form", () -> placeName.equals(text(activity, R.id.tv_place_name)));
        click(activity, R.id.btn_camera);
        takeSelfie(activity);
        click(activity, R.id.btn_submit);
    }

    @Test
    public void clocksInAndOutWithPlaceAndSelfie() throws Exception {
        record(R.id.clock_in_button, "Masuk Kerja", 0, "Kantor Pusat");
        Harness.idleUntil("clocked in at home", () -> shown(activity, R.id.clock_out_button)
                && "Kantor Pusat".equals(text(activity, R.id.place_name)));
        assertTrue(text(activity, R.id.clock_in_time).length() > 0);

        record(R.id.clock_out_button, "Selesai Kerja", 1, "Gudang Utama");
        Harness.idleUntil("clocked out at home", () -> shown(activity, R.id.clock_out_time)
                && "Gudang Utama".equals(text(activity, R.id.place_out_name)));

        WorkSchedule[] schedule = new WorkSchedule[1];
        Harness.idleUntil("both selfies uploaded", () -> {
            try {
                schedule[0] = ApiClient.getService().getUserInfo(AUTH).execute().body().work_schedule;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return schedule[0].in.image != null && schedule[0].out != null && schedule[0].out.image != null;
        });
        assertEquals("Kantor Pusat", schedule[0].in.place.name);
        assertEquals("Gudang Utama", schedule[0].out.place.name);
        assertTrue(schedule[0].in.image.url.endsWith(".jpg"));
    }
}
