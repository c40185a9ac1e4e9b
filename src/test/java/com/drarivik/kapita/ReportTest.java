/*
 * Exercises the reports flow: the list loads the reports and the report types, a row opens its
 * detail, and a new report is filed with a type, a title, a description, a nearby place and an
 * image from the system picker. The report is checked on the success screen and in the list
 * afterwards. Other tests cover the form's validation, the empty list, and a refused key that
 * leads to login. pickPlace is shared with RecordTimeTest; it fakes the device location and walks
 * the nearby places screen until the calling form has the place.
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

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.drarivik.kapita.api.model.ReportType;
import com.drarivik.kapita.controllers.LoginController;
import com.drarivik.kapita.controllers.NearbyPlacesController;
import com.drarivik.kapita.controllers.ReportDetailController;
import com.drarivik.kapita.controllers.ReportFormController;
import com.drarivik.kapita.controllers.ReportListController;
import com.drarivik.kapita.controllers.SuccessController;
import com.drarivik.kapita.storage.ReportTypeStorage;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import com.baoyz.treasure.Treasure;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsReportsOpensOneAndFilesANewOneWithAPlaceAndAPickedImage() throws Exception {
        Harness.backend();
        MainActivity activity = startAs("budi@demo.test", "sk-budi-5e1f0a", "DEMO");
        Router router = router(activity);
        AppScreens.homeMenu(activity, R.id.menu_reports);
        // The wait needs both answers: the list containing a seed title, and the report types
        // saved in Treasure storage.
        Harness.idleUntil("reports", () -> top(router) instanceof ReportListController
                && activity.findViewById(R.id.recycler_view) != null
                && texts(activity.findViewById(R.id.recycler_view), R.id.tv_title).contains("Sampah menumpuk")
                && Treasure.get(activity, ReportTypeStorage.class).getReportTypes() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.group_empty).getVisibility());
        List<ReportType> types = Treasure.get(activity, ReportTypeStorage.class).getReportTypes();
        // Four report types are seeded, and the type picker below lists the same four.
        assertEquals(4, types.size());

        // a row opens its detail (seed: report r1, yesterday 15:20 at the canteen, one photo)
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        Harness.idleUntil("report detail", () -> top(router) instanceof ReportDetailController
                && activity.findViewById(R.id.tv_report_desc) != null);
        assertEquals("Kebersihan", text(activity, R.id.tv_title));
        assertEquals("Sampah menumpuk", text(activity, R.id.tv_report_title));
        assertEquals("Sampah di belakang kantin belum diangkut.", text(activity, R.id.tv_report_desc));
        assertEquals("Kantin Karyawan", text(activity, R.id.tv_place_name));
        assertEquals("Jl. Contoh Raya No. 2", text(activity, R.id.tv_place_address));
        // Built in the default time zone, so the expected text matches the detail screen's local
        // time.
        Date seeded = Date.from(LocalDate.now().minusDays(1).atTime(LocalTime.of(15, 20)).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(seeded),
                text(activity, R.id.tv_time));
        // On the detail screen, recycler_view holds the report's media; the seed report has one
        // photo.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Popping returns to the list, whose FAB is awaited below.
        router.popCurrentController();

        // the FAB opens a new form, with the first stored type preselected
        Harness.idleUntil("list again", () -> activity.findViewById(R.id.fab) != null);
        activity.findViewById(R.id.fab).performClick();
        Harness.idleUntil("report form", () -> activity.findViewById(R.id.btn_report_type) != null);
        assertEquals("Kerusakan Fasilitas", text(activity, R.id.btn_report_type));
        activity.findViewById(R.id.btn_report_type).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView typeList = dialog.getListView();
        assertEquals(4, typeList.getAdapter().getCount());
        // Position 2 picks the third stored type, which becomes the button's text.
        shadowOf(typeList).performItemClick(2);
        assertEquals("Keamanan", text(activity, R.id.btn_report_type));
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced clicks through again

        ((TextInputLayout) activity.findViewById(R.id.til_report_title)).getEditText().setText("Lampu mati");
        ((TextInputLayout) activity.findViewById(R.id.til_report_description)).getEditText().setText("Lampu lorong mati.");

        // the place comes through the nearby places screen
        pickPlace(activity, router, "Kantor Pusat");
        Harness.idleUntil("form again", () -> top(router) instanceof ReportFormController
                && activity.findViewById(R.id.btn_submit) != null);
        assertEquals("Kantor Pusat", text(activity, R.id.tv_place_name));

        // an image picked through the system picker (request 289)
        File png = folder.newFile("lampu.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The button starts an activity for a result; the shadow records its intent so the test
        // can answer it.
        activity.findViewById(R.id.btn_add_media).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked file's URI goes back as the result data with RESULT_OK, as the picker would
        // return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // On the form, recycler_view lists the attached media; one item means the image was
        // accepted.
        Harness.idleUntil("picked image", () -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.btn_submit).performClick();
        Harness.idleUntil("success", () -> top(router) instanceof SuccessController
                && activity.findViewById(R.id.tv_message) != null);
        assertEquals("Laporan berhasil terkirim", text(activity, R.id.tv_message));
        // the success screen replaced the form: closing it shows the list with the new report
        activity.findViewById(R.id.iv_close).performClick();
        Harness.idleUntil("new report listed", () -> top(router) instanceof ReportListController
                && activity.findViewById(R.id.recycler_view) != null
                && texts(activity.findViewById(R.id.recycler_view), R.id.tv_title).contains("Lampu mati"));
        RecyclerView reports = activity.findViewById(R.id.recycler_view);
        // The row is found by the new title's position in the list's titles, not by a fixed index.
        reports.getChildAt(texts(reports, R.id.tv_title).indexOf("Lampu mati")).performClick();
        Harness.idleUntil("new report detail", () -> top(router) instanceof ReportDetailController
                && activity.findViewById(R.id.tv_report_desc) != null);
        assertEquals("Keamanan", text(activity, R.id.tv_title));
        assertEquals("Kantor Pusat", text(activity, R.id.tv_place_name));
        // The single media item on the detail screen is the picked image, which was uploaded with
        // the report.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void emptyFormShowsEachMissingItem() throws Exception {
        Harness.backend();
        // A second seeded user, unrelated to the first user's data.
        MainActivity activity = startAs("andi@mitra.test", "sk-andi-3a7e9f", "MITRA");
        Router router = router(activity);
        // The form is pushed directly instead of being opened from the list.
        router.pushController(RouterTransaction.with(new ReportFormController()));
        Harness.idleUntil("report form", () -> activity.findViewById(R.id.btn_submit) != null);
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling lets the validation messages post before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Judul laporan tidak boleh kosong",
                ((TextInputLayout) activity.findViewById(R.id.til_report_title)).getError().toString());
        assertEquals("Detail laporan tidak boleh kosong",
                ((TextInputLayout) activity.findViewById(R.id.til_report_description)).getError().toString());
        assertTrue(ShadowToast.showedToast("Lokasi harus dipilih"));
        assertTrue(ShadowToast.showedToast("Tipe laporan tidak boleh kosong"));
        // Nothing is sent, so the button stays enabled.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void listShowsTheEmptyGroupAndAnExpiredSessionLogsOut() throws Exception {
        Harness.backend();
        MainActivity activity = startAs("andi@mitra.test", "sk-andi-3a7e9f", "MITRA");
        Router router = router(activity);
        AppScreens.homeMenu(activity, R.id.menu_reports);
        Harness.idleUntil("answers", () -> Treasure.get(activity, ReportTypeStorage.class).getReportTypes() != null
                && activity.findViewById(R.id.group_empty).getVisibility() == View.VISIBLE);
        // When the list is empty, the empty group takes the list's place instead of showing above
        // an empty list.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        router.popCurrentController();

        // A key the backend refuses replaces the stored one, so opening reports again must lead to
        // login.
        Treasure.get(activity, com.drarivik.kapita.storage.SessionStorage.class).setSecretKey("sk-revoked");
        AppScreens.homeMenu(activity, R.id.menu_reports);
        Harness.idleUntil("login", () -> top(router) instanceof LoginController);
    }

    /** Picks a seeded place on the nearby places screen, opened from the form's place row. */
    static void pickPlace(MainActivity activity, Router router, String name) {
        // Permission is granted first, so that the place row opens the nearby places screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        // Nearby places are looked up around this location: -6.2, 106.8, the same point the seeded
        // places are given in these tests.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        activity.findViewById(R.id.layout_place).performClick();
        Harness.idleUntil("nearby places", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the loader hides after 800 ms
            return top(router) instanceof NearbyPlacesController && activity.findViewById(R.id.recycler_view) != null
                    && texts(activity.findViewById(R.id.recycler_view), R.id.tv_place_name).contains(name);
        });
        RecyclerView places = activity.findViewById(R.id.recycler_view);
        // The row is found by its name among the listed place names.
        places.getChildAt(texts(places, R.id.tv_place_name).indexOf(name)).performClick();
        // The proceed button is shown only after a place has been tapped.
        Harness.idleUntil("proceed", () -> activity.findViewById(R.id.btn_proceed_selected).isShown());
        activity.findViewById(R.id.btn_proceed_selected).performClick();
        // Both the report form and the record-time screen have btn_submit, so this wait suits
        // either caller once the places screen has closed.
        Harness.idleUntil("form again", () -> !(top(router) instanceof NearbyPlacesController)
                && activity.findViewById(R.id.btn_submit) != null);
    }
}
