/*
 * Drives the attendance history flow through the real activity under Robolectric, starting each
 * test from a stored session and opening history from the home screen. The history list is checked
 * page by page, including how it behaves when the activity stops and starts again. The empty list
 * and the detail screen with its two photos are also covered. The static helpers read the
 * Conductor backstack and the rows the RecyclerView has laid out, and the tests poll them until
 * the expected screen state appears.
 */
package com.drarivik.kapita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.drarivik.kapita.controllers.AttendanceDetailController;
import com.drarivik.kapita.controllers.AttendanceHistoryController;
import com.drarivik.kapita.controllers.PhotoViewerController;
import com.drarivik.kapita.storage.SessionStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Locale;
import com.baoyz.treasure.Treasure;

@RunWith(RobolectricTestRunner.class)
public class AttendanceHistoryTest {

    /** Starts the app with a stored session of the given seeded user (its home screen). */
    static MainActivity startAs(String email, String secretKey, String company) {
        // All three session values are written before the activity is built, because setup()
        // creates and resumes it right away and the first screen depends on the session.
        SessionStorage session = Treasure.get(RuntimeEnvironment.getApplication(), SessionStorage.class);
        session.setEmail(email);
        session.setSecretKey(secretKey);
        session.setCompanyId(company);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity
        // already has its first screen attached.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Controller top(Router router) {
        // The last backstack entry is the visible controller. On an empty backstack the index is
        // -1, and get throws.
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** Texts of the given view id in the list's rows, in order. */
    static List<String> texts(RecyclerView list, int id) {
        // Only attached children are read, so rows scrolled out of view or not yet bound are
        // missing from the result.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without this view id, such as a different kind of row, are skipped rather than
            // counted as empty.
            if (view != null) texts.add(view.getText().toString());
        }
        return texts;
    }

    @Test
    public void listsPastSchedulesFromHomeAndLoadsTheNextPageAtTheEnd() {
        Harness.backend();
        MainActivity activity = startAs("budi@demo.test", "sk-budi-5e1f0a", "DEMO");
        // The history button exists only once the home screen has been laid out. Clicking it
        // earlier would fail on a null view.
        Harness.idleUntil("home", () -> activity.findViewById(R.id.attendance_history_button) != null);
        activity.findViewById(R.id.attendance_history_button).performClick();
        Harness.idleUntil("first page", () -> {
            // Each poll moves the main looper clock forward by 100 ms, so after about eight polls
            // the 800 ms loader has hidden and the rows are visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the loader hides after 800 ms
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Two rows with a duration are enough to assert on the two newest schedules below.
            return list != null && texts(list, R.id.tv_duration).size() >= 2;
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // newest first: yesterday 07:58-17:05 (seed), the day before 08:10-16:55
        assertEquals("9 jam 7 menit", texts(list, R.id.tv_duration).get(0));
        assertEquals("8 jam 45 menit", texts(list, R.id.tv_duration).get(1));
        assertTrue(texts(list, R.id.tv_time_in).get(0).startsWith("IN: "));
        assertTrue(texts(list, R.id.tv_time_out).get(0).startsWith("OUT: "));

        // page 2 (seed page size 5): 8 days ago 08:00-12:15, 9 days ago never clocked out
        BooleanSupplier bothPages = () -> {
            // Scrolling to the last row on every poll keeps the list at its end, which is what
            // triggers the next page to load.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Five rows from page one plus two from page two make 7. A bare "OUT: " is the row
            // that has no clock-out time.
            return list.getAdapter().getItemCount() == 7 && texts(list, R.id.tv_time_out).contains("OUT: ");
        };
        Harness.idleUntil("next page", bothPages);
        List<String> durations = texts(list, R.id.tv_duration);
        // A schedule without a clock-out gets an empty duration, and it is the oldest row, so it
        // sits last.
        assertEquals("", durations.get(durations.size() - 1));
        // 08:00 to 12:15 is 4 h 15 min, one row above the unfinished day.
        assertEquals("4 jam 15 menit", durations.get(durations.size() - 2));
        assertEquals("OUT: ", texts(list, R.id.tv_time_out).get(durations.size() - 1));

        // the user leaves the app and comes back: the same list, attached again, reloads with one
        // divider and still loads its next page at the end
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity);
        // Exactly one decoration shows that reattaching did not add a second divider.
        assertEquals(1, list.getItemDecorationCount());
        // The same condition runs again, so after the reload the list must still fetch page two
        // when scrolled to its end.
        Harness.idleUntil("both pages again", bothPages);
    }

    @Test
    public void showsTheEmptyItemWhenTheUserHasNoSchedules() {
        Harness.backend();
        MainActivity activity = startAs("andi@mitra.test", "sk-andi-3a7e9f", "MITRA");
        Harness.idleUntil("home", () -> activity.findViewById(R.id.attendance_history_button) != null);
        activity.findViewById(R.id.attendance_history_button).performClick();
        Harness.idleUntil("empty item", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && texts(list, R.id.tv_title).contains("Belum ada data kehadiran");
        });
        // the empty item opens nothing
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The history controller still being on top means the click pushed no new screen.
        assertTrue(top(AppScreens.router(activity)) instanceof AttendanceHistoryController);
    }

    @Test
    public void historyRowOpensItsDetailWithBothRecordsAndEachPhoto() throws Exception {
        Harness.backend();
        MainActivity activity = startAs("budi@demo.test", "sk-budi-5e1f0a", "DEMO");
        Harness.idleUntil("home", () -> activity.findViewById(R.id.attendance_history_button) != null);
        activity.findViewById(R.id.attendance_history_button).performClick();
        Router router = AppScreens.router(activity);
        Harness.idleUntil("rows", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && texts(list, R.id.tv_duration).size() >= 2;
        });
        // seed: two days ago, in at 08:10 at the head office, out at 16:55 at the warehouse, with notes
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Harness.idleUntil("detail", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The detail only counts as loaded once both photos have a drawable, since the loop
            // below clicks them.
            return top(router) instanceof AttendanceDetailController && activity.findViewById(R.id.tv_notes_out) != null
                    && ((ImageView) activity.findViewById(R.id.iv_in)).getDrawable() != null
                    && ((ImageView) activity.findViewById(R.id.iv_out)).getDrawable() != null;
        });

        // The expected texts use a MEDIUM date and a SHORT time in the default locale and zone, so
        // they follow the test machine rather than a fixed string.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
        // This is the same day as row 1 above.
        LocalDate day = LocalDate.now().minusDays(2);
        assertEquals(format.format(Date.from(day.atTime(8, 10).atZone(ZoneId.systemDefault()).toInstant())), text(activity, R.id.tv_time_in));
        assertEquals(format.format(Date.from(day.atTime(16, 55).atZone(ZoneId.systemDefault()).toInstant())), text(activity, R.id.tv_time_out));
        assertEquals("Kantor Pusat", text(activity, R.id.tv_place_name_in));
        assertEquals("Gudang Utama", text(activity, R.id.tv_place_name_out));
        assertEquals("Apel pagi", text(activity, R.id.tv_notes_in));
        assertEquals("Stok gudang dicek", text(activity, R.id.tv_notes_out));

        for (String record : new String[] {"in", "out"}) {
            // The in photo is clicked first, then the out photo, and each must open its own file.
            activity.findViewById(record.equals("in") ? R.id.iv_in : R.id.iv_out).performClick();
            Harness.idleUntil("photo viewer", () -> top(router) instanceof PhotoViewerController);
            // The image URI ends with "-in.png" or "-out.png", which ties each thumbnail to its
            // record.
            assertTrue(top(router).getArgs().getString("PhotoViewer.image_uri").endsWith("-" + record + ".png"));
            // Popping returns to the detail, so the next pass can find the other image view.
            router.popCurrentController();
            Harness.idleUntil("detail again", () -> top(router) instanceof AttendanceDetailController);
        }
    }

    static String text(MainActivity activity, int id) {
        // This throws if the id is absent or not a TextView, which fails the test at the assertion
        // that called it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
