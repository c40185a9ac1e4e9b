/*
 * Exercises three screens reached from home: settings, the generic dialog and the target places
 * list. It signs in through AttendanceHistoryTest's startAs and then pushes or opens each screen
 * on the activity's router. After each screen closes, it waits until home is back on top. The
 * target places screen is given its places by reflection, and it has home as its target
 * controller, which receives the tapped place.
 */
package com.drarivik.kapita;

import static com.drarivik.kapita.AppScreens.router;
import static com.drarivik.kapita.AttendanceHistoryTest.startAs;
import static com.drarivik.kapita.AttendanceHistoryTest.text;
import static com.drarivik.kapita.AttendanceHistoryTest.texts;
import static com.drarivik.kapita.AttendanceHistoryTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.drarivik.kapita.controllers.DialogController;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.SettingsController;
import com.drarivik.kapita.controllers.TargetPlaceController;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void settingsBackDialogClosesAndTargetPlacesListed() throws Exception {
        Harness.backend();
        MainActivity activity = startAs("budi@demo.test", "sk-budi-5e1f0a", "DEMO");
        Router router = router(activity);

        // settings, from home's menu: the toolbar's back pops it
        AppScreens.homeMenu(activity, R.id.menu_settings);
        // The toolbar check matters because the settings view must be attached before its
        // navigation button can be found.
        Harness.idleUntil("settings", () -> top(router) instanceof SettingsController && activity.findViewById(R.id.toolbar) != null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's back arrow is its ImageButton child, so clicking every ImageButton
            // among the children presses it.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        Harness.idleUntil("back home", () -> top(router) instanceof HomeController);

        // the dialog shows its texts and closes on its button and on a tap outside
        for (int close : new int[] {R.id.dismiss, R.id.dialog_window}) {
            router.pushController(RouterTransaction.with(new DialogController("Judul", "Penjelasan")));
            Harness.idleUntil("dialog", () -> activity.findViewById(R.id.tv_description) != null);
            assertEquals("Judul", text(activity, R.id.tv_title));
            assertEquals("Penjelasan", text(activity, R.id.tv_description));
            activity.findViewById(close).performClick();
            Harness.idleUntil("dialog closed", () -> top(router) instanceof HomeController);
            // Idling after each close lets the debounced click listener accept the next dialog's
            // click.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // target places: lists the places it is given; a tap hands back to the target
        TargetPlaceController places = new TargetPlaceController(new Bundle());
        Field field = TargetPlaceController.class.getDeclaredField("places");
        field.setAccessible(true);
        // The private list is filled before the screen is pushed, so the view is built from these
        // two entries.
        field.set(places, Arrays.asList(
                likelihood("g1", "Kantor Pusat", "Jl. Contoh Raya No. 1"),
                likelihood("g2", "Gudang Utama", "Jl. Contoh Raya No. 3")));
        // Home, which is on top before the push, becomes the screen that receives the tapped
        // place.
        places.setTargetController(top(router));
        router.pushController(RouterTransaction.with(places));
        Harness.idleUntil("target places", () -> top(router) == places && activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Kantor Pusat", "Gudang Utama"), texts(list, R.id.tv_place_name));
        assertEquals(Arrays.asList("Jl. Contoh Raya No. 1", "Jl. Contoh Raya No. 3"), texts(list, R.id.tv_place_address));
        // Tapping the second row must close the screen and return to home.
        list.getChildAt(1).performClick();
        Harness.idleUntil("target again", () -> top(router) instanceof HomeController);
        // A backstack of one means the places screen was removed rather than left below home.
        assertTrue(router.getBackstackSize() == 1);
    }

    private static PlaceLikelihood likelihood(String id, String name, String address) {
        // Every place gets the same coordinates and a likelihood of 0.5; only the id, name and
        // address differ.
        return PlaceLikelihood.newInstance(Place.builder().setId(id).setName(name).setAddress(address)
                .setLatLng(new LatLng(-6.2, 106.8)).build(), 0.5);
    }
}
