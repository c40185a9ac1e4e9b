/*
 * Exercises clocking in and out from the home screen in the real activity, using a simulated GPS
 * fix, granted or missing permissions, and a seeded backend. Helpers read views from the screen on
 * top of the activity's container, idle the main looper after clicks, and poll until views appear.
 * Permission prompts are captured as started activities and answered by hand. fillForm chains
 * form, nearby places, place detail, camera and face check, and the tests build on it to cover
 * submission, validation, the nearby list without places, a photo without a face, a missing
 * picture folder, and a failed submit whose upload waits to be retried.
 */
package com.drarivik.kapita;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import backend.BackendServer;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.RouterTransaction;
import com.drarivik.kapita.api.model.Place;
import com.drarivik.kapita.api.model.WorkSchedule;
import com.drarivik.kapita.controllers.NearbyPlacesController;
import com.drarivik.kapita.controllers.PhotoResultController;
import com.drarivik.kapita.controllers.RecordAttendanceController;
import com.drarivik.kapita.errors.ApiClient;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.tasks.UploadImageWorker;
import com.drarivik.kapita.views.FaceGraphic;
import com.drarivik.kapita.views.GraphicOverlay;
import com.google.android.material.textfield.TextInputLayout;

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
import java.util.List;
import com.baoyz.treasure.Treasure;

/** Clock in and out from home with a place and a selfie, and the checks and errors on the way. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceTest {

    /**
     * These are all the permissions the form's flows ask for. Tests that pass nothing start with
     * none granted.
     */
    static final String[] ALL = {ACCESS_FINE_LOCATION, CAMERA, WRITE_EXTERNAL_STORAGE};

    MainActivity activity;

    /** Budi logged in, the device at this coordinate, with these permissions granted. */
    static MainActivity start(double latitude, double longitude, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity exists, so screens that check them see the
        // result at once.
        shadowOf(app).grantPermissions(permissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time so it reads as a recent location.
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to location requests. A test that grants no
        // location permission cannot read it.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        SessionStorage session = Treasure.get(app, SessionStorage.class);
        session.setEmail("budi@demo.test");
        session.setSecretKey("sk-budi-5e1f0a");
        session.setCompanyId("DEMO");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A view of the screen on top of the router. */
    View find(int id) {
        // Screens are stacked in the container, so the last child is the top one. An empty
        // container gives getChildAt(-1), which returns null.
        View top = activity.container.getChildAt(activity.container.getChildCount() - 1);
        return top == null ? null : top.findViewById(id);
    }

    boolean shown(int id) {
        View view = find(id);
        // isShown also requires every ancestor to be visible, so views in a hidden part of the
        // screen count as not shown.
        return view != null && view.isShown();
    }

    String text(int id) {
        View view = find(id);
        // This returns null rather than throwing when the view is missing or is not text, so it
        // can be used inside polling conditions.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Clicks and lets the click debouncing of the bound views end. */
    void click(int id) {
        find(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    void waitFor(String what, int id) {
        Harness.idleUntil(what, () -> shown(id));
    }

    /** The text of a list row once it is laid out. */
    String row(int position) {
        // The holder exists only after the adapter has bound that position and the list has laid
        // it out.
        Harness.idleUntil("row " + position, () -> find(R.id.recycler_view) != null
                && ((RecyclerView) find(R.id.recycler_view)).findViewHolderForAdapterPosition(position) != null);
        View item = ((RecyclerView) find(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
        // A row is either a plain TextView or a group whose first child holds the text.
        return ((TextView) (item instanceof TextView ? item : ((ViewGroup) item).getChildAt(0))).getText().toString();
    }

    void clickRow(int position) {
        // This waits for the row first, so the click never lands on a row that has not been laid
        // out.
        row(position);
        ((RecyclerView) find(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The place shown in the nearby screen's detail (list rows use the same id). */
    String placeDetail() {
        // Only the direct children of the proceed button's parent are scanned, so a list row with
        // the same id is never picked up.
        ViewGroup detail = (ViewGroup) find(R.id.btn_proceed_selected).getParent();
        for (int i = 0; i < detail.getChildCount(); i++) {
            if (detail.getChildAt(i).getId() == R.id.tv_place_name) return ((TextView) detail.getChildAt(i)).getText().toString();
        }
        // This returns null when the detail has no place name view.
        return null;
    }

    Intent request;

    /** The permissions of the last request, which screens make through their router's fragment. */
    String[] requested() {
        // This consumes the next started intent, so each request can be read only once. It is kept
        // in request for allow().
        request = shadowOf(activity).getNextStartedActivity();
        return request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** The user allows the last request in the system prompt. */
    void allow() {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        // The shadow's permissions are granted as well as the result being delivered, so later
        // checks agree with what the prompt reported.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    void back() {
        // The main looper is idled so the pop and any dialog have finished before the next check.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From home, opens the form and fills place (the row of the nearby list) and selfie. */
    void fillForm(int button, String title, int placeRow, String placeName) {
        waitFor("home button", button);
        click(button);
        waitFor("form", R.id.btn_submit);
        assertEquals(title, ((Toolbar) find(R.id.toolbar)).getTitle().toString());
        // This opens the nearby places screen, and a row click there shows that place's detail.
        click(R.id.layout_place);
        clickRow(placeRow);
        waitFor("place detail", R.id.btn_proceed_selected);
        assertEquals(placeName, placeDetail());
        click(R.id.btn_proceed_selected);
        // This waits until the chosen place has reached the form, not just until the form is
        // visible.
        Harness.idleUntil("place on form", () -> placeName.equals(text(R.id.tv_place_name)));
        click(R.id.btn_camera);
        waitFor("camera", R.id.fab_capture);
        // the running preview's frames go through the face detector: a face box on the overlay
        Harness.idleUntil("face box", () -> {
            List<?> graphics = graphics(find(R.id.graphic_overlay));
            return graphics.size() == 1 && graphics.get(0) instanceof FaceGraphic;
        });
        // performClick is used instead of click so the looper is not idled before the shutter's
        // animation is cleared.
        find(R.id.fab_capture).performClick();
        // on a device a view leaving the window drops its animation; Robolectric would run it on
        find(R.id.view_shutter).clearAnimation();
        // Proceed is enabled only once a face has been found in the captured photo.
        Harness.idleUntil("face found", () -> shown(R.id.btn_proceed) && find(R.id.btn_proceed).isEnabled());
        click(R.id.btn_proceed);
        waitFor("form again", R.id.btn_submit);
    }

    /** What the camera's overlay draws. */
    static List<?> graphics(View overlay) {
        try {
            // The overlay's private list is read by reflection, since the test has no other way to
            // see what it draws.
            Field field = GraphicOverlay.class.getDeclaredField("graphics");
            field.setAccessible(true);
            return (List<?>) field.get(overlay);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an assertion error, so a renamed field fails the test
            // instead of passing silently.
            throw new AssertionError(e);
        }
    }

    WorkSchedule todaysSchedule() throws Exception {
        // This calls the server directly with the same credentials, synchronously and outside the
        // app. A failed call returns a null body, and the chained field read then throws.
        String auth = ApiClient.userAuthorization("DEMO", "budi@demo.test", "sk-budi-5e1f0a");
        return ApiClient.getService().getUserInfo(auth).execute().body().work_schedule;
    }

    @Test
    public void clocksInAndOutWithPlaceAndSelfie() throws Exception {
        Harness.backend();
        activity = start(-6.2, 106.8, ALL);
        fillForm(R.id.clock_in_button, "Masuk Kerja", 0, "Kantor Pusat");
        // performClick without idling leaves the submit in progress, so the back press lands while
        // the record is being sent.
        find(R.id.btn_submit).performClick();
        // back while the record is being sent is refused
        activity.onBackPressed();
        assertEquals("Submitting form. Please wait.", ShadowToast.getTextOfLatestToast());
        // Home showing the clock-out button, the place and a clock-in time means the clock-in was
        // stored.
        Harness.idleUntil("clocked in at home", () -> shown(R.id.clock_out_button)
                && "Kantor Pusat".equals(text(R.id.place_name)) && text(R.id.clock_in_time).length() > 0);

        fillForm(R.id.clock_out_button, "Selesai Kerja", 1, "Gudang Utama");
        click(R.id.btn_submit);
        Harness.idleUntil("clocked out at home", () -> shown(R.id.clock_out_time)
                && "Gudang Utama".equals(text(R.id.place_out_name)));

        // Selfies are uploaded in the background after submit, so the server is polled until both
        // records have an image.
        Harness.idleUntil("both selfies uploaded", () -> {
            try {
                WorkSchedule schedule = todaysSchedule();
                return schedule.in.image != null && schedule.out.image != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        WorkSchedule schedule = todaysSchedule();
        assertEquals("Kantor Pusat", schedule.in.place.name);
        assertEquals("Gudang Utama", schedule.out.place.name);
        // The caption must match ofaIMG_, 14 digits and _0.jpg. The caption itself is the message,
        // so a failure shows what was actually sent.
        assertTrue(schedule.in.image.caption, schedule.in.image.caption.matches("ofaIMG_\\d{14}_0\\.jpg"));
    }

    @Test
    public void formRefusesIncompleteRecordAsksForPermissionsAndBeforeLeaving() {
        Harness.backend();
        // No permissions are granted, so both nearby places and the camera have to ask.
        activity = start(-6.2, 106.8);
        waitFor("home", R.id.clock_in_button);
        click(R.id.clock_in_button);
        waitFor("form", R.id.btn_submit);
        click(R.id.btn_submit);
        // place and location missing, then the selfie: a toast each
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Lokasi belum dipilih"));
        assertEquals("Harus menyertakan foto selfie", ShadowToast.getTextOfLatestToast());
        assertTrue(find(R.id.btn_submit).isEnabled());
        // After a refused submit the button stays enabled and no progress shows, so the form can
        // be used again.
        assertFalse(shown(R.id.progress_bar));

        // without the permissions, nearby places and the camera ask for them
        click(R.id.layout_place);
        Harness.idleUntil("nearby", () -> find(R.id.map) != null);
        // Only the location permission is requested for nearby places.
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, requested());
        // with no location yet there is no place to add at it
        click(R.id.btn_curr_loc);
        // The message is searched across the whole window, not just the top screen.
        assertTrue(AppScreens.withText(activity.getWindow().getDecorView(), "Gagal mendapatkan lokasi.") != null);
        assertFalse(shown(R.id.btn_proceed_create));
        // allowed in the prompt, the nearby places load
        allow();
        assertEquals("Kantor Pusat", row(0));
        back();
        waitFor("form", R.id.btn_submit);
        click(R.id.btn_camera);
        waitFor("camera", R.id.fab_capture);
        // The camera asks for the camera and storage permissions together, in this order.
        assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE}, requested());
        back();

        // an untouched form leaves at once; with remarks it asks first
        waitFor("form", R.id.btn_submit);
        // An untouched form closes on back with no dialog.
        back();
        waitFor("home", R.id.clock_in_button);
        click(R.id.clock_in_button);
        waitFor("form", R.id.btn_submit);
        ((TextInputLayout) find(R.id.til_remarks)).getEditText().setText("Terlambat");
        back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard changes?", shadowOf(dialog).getMessage().toString());
        // The positive button discards the remarks and returns home.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("home", R.id.clock_in_button);
    }

    @Test
    public void nearbyWithoutPlacesOffersCurrentPlaceAndNewPlace() {
        Harness.backend();
        // no seeded place lies within 250 m of here: the server answers 204
        activity = start(-6.17, 106.83, ALL);
        waitFor("home", R.id.clock_in_button);
        click(R.id.clock_in_button);
        waitFor("form", R.id.btn_submit);
        click(R.id.layout_place);
        assertEquals("View more places", row(0));
        // A count of 1 confirms the link is the only row.
        assertEquals(1, ((RecyclerView) find(R.id.recycler_view)).getAdapter().getItemCount());

        // the link lists the current place's likelihoods, once the revoked permission is allowed
        // again; a tap shows that place's detail
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        clickRow(0);
        // peek does not consume the intent, so requested() can still read it next.
        Harness.idleUntil("permission asked", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, requested());
        allow();
        // No map means the nearby screen has been replaced by the current places list.
        Harness.idleUntil("current places", () -> find(R.id.map) == null && "Istiqlal Mosque".equals(row(0)));
        clickRow(0);
        waitFor("place detail", R.id.btn_proceed_selected);
        assertEquals("Istiqlal Mosque", placeDetail());
        click(R.id.btn_proceed_selected);
        Harness.idleUntil("place on form", () -> "Istiqlal Mosque".equals(text(R.id.tv_place_name)));

        // a place chosen (as the current places screen hands it back) before the map is ready
        // shows once the map is
        find(R.id.layout_place).performClick();
        ((NearbyPlacesController) AppScreens.top(activity)).onPlaceSelected(
                new Place("p-new", null, "Toko Baru", "Jl. Lama 1", -6.17, 106.83, null));
        // onPlaceSelected runs before the looper has idled, so before the map is ready. The detail
        // must still appear once the map is.
        waitFor("chosen place detail", R.id.btn_proceed_selected);
        assertEquals("Toko Baru", placeDetail());
        click(R.id.btn_proceed_selected);
        Harness.idleUntil("chosen place on form", () -> "Toko Baru".equals(text(R.id.tv_place_name)));

        // a new place at the current location needs a name and an address
        click(R.id.layout_place);
        // This waits for the nearby list so the current location button is in place.
        row(0);
        click(R.id.btn_curr_loc);
        waitFor("new place form", R.id.btn_proceed_create);
        // Submitting the empty new place form sets an error on both fields and does not leave the
        // screen.
        click(R.id.btn_proceed_create);
        TextInputLayout name = (TextInputLayout) find(R.id.til_place_name);
        TextInputLayout address = (TextInputLayout) find(R.id.til_place_address);
        assertEquals("Nama lokasi harus diisi", name.getError().toString());
        assertEquals("Alamat lokasi harus diisi", address.getError().toString());
        name.getEditText().setText("Rumah Pelanggan");
        address.getEditText().setText("Jl. Baru No. 9");
        // With both fields filled, the new place is handed back to the form with its name and
        // address.
        click(R.id.btn_proceed_create);
        Harness.idleUntil("new place on form", () -> "Rumah Pelanggan".equals(text(R.id.tv_place_name))
                && "Jl. Baru No. 9".equals(text(R.id.tv_place_address)));
    }

    @Test
    public void photoWithoutFaceCannotProceedAndRetakeGoesBack() throws Exception {
        Harness.backend();
        activity = start(-6.2, 106.8, ALL);
        waitFor("home", R.id.clock_in_button);
        click(R.id.clock_in_button);
        waitFor("form", R.id.btn_submit);
        click(R.id.btn_camera);
        waitFor("camera", R.id.fab_capture);

        // a picture of a plain wall, as the camera would hand it on
        File wall = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.jpg");
        // A 480x640 image filled with a single grey gives the detector nothing that looks like a
        // face.
        Bitmap plain = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.LTGRAY);
        // try-with-resources closes the stream, so the JPEG is complete before the controller
        // reads it.
        try (FileOutputStream out = new FileOutputStream(wall)) {
            plain.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoResultController result = new PhotoResultController(wall.getAbsolutePath());
        // The target id routes the photo result back to the attendance form.
        result.setTargetControllerId("RecordAttendanceController._up");
        // The result screen is pushed onto a router attached to the activity's container, where
        // the camera screen already is.
        Conductor.attachRouter(activity, activity.container, null).pushController(RouterTransaction.with(result));
        // Detection is done when proceed is shown and the progress card is gone.
        Harness.idleUntil("detection done", () -> shown(R.id.btn_proceed) && !shown(R.id.cv_progress));
        assertFalse(find(R.id.btn_proceed).isEnabled());
        assertTrue(shown(R.id.cv_error_message));
        // Cancel returns to the camera for a retake.
        click(R.id.btn_cancel);
        waitFor("camera again", R.id.fab_capture);

        // with no folder for pictures the camera says so and closes, saving nothing
        File storage = Environment.getExternalStorageDirectory();
        deleteAll(storage);
        // The storage directory is replaced by a plain file, so creating the picture folder under
        // it fails.
        assertTrue(storage.createNewFile());
        // The shutter is fetched before capture, because the camera screen is left right after.
        View shutter = find(R.id.view_shutter);
        find(R.id.fab_capture).performClick();
        // This clears the animation for the same reason as in fillForm.
        shutter.clearAnimation();
        waitFor("form again", R.id.btn_submit);
        assertEquals("Error while creating image dir", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once everything is idle, the form is still on top, so the failed capture left no screen
        // behind.
        assertTrue(AppScreens.top(activity) instanceof RecordAttendanceController);
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        // Children are deleted first, because File.delete fails on a directory that is not empty.
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    @Test
    public void failedSubmitUnlocksFormAndUploadWaitsForRetry() throws Exception {
        // The server is kept so it can be stopped before the submit.
        BackendServer server = Harness.backend();
        activity = start(-6.2, 106.8, ALL);
        fillForm(R.id.clock_in_button, "Masuk Kerja", 0, "Kantor Pusat");
        // With the server down, the submit request fails.
        server.stop();
        click(R.id.btn_submit);
        Harness.idleUntil("error shown", () -> "Network error (E-005)".equals(ShadowToast.getTextOfLatestToast()));
        // The failed submit re-enables the button so the user can try again.
        assertTrue(find(R.id.btn_submit).isEnabled());
        WorkManager work = WorkManager.getInstance(activity);
        Harness.idleUntil("upload to be retried", () -> {
            try {
                // (WorkManager outlives a test here: earlier uploads may be listed too)
                for (WorkInfo info : work.getWorkInfosByTag(UploadImageWorker.class.getName()).get()) {
                    // ENQUEUED after exactly one run attempt means the upload ran once, failed,
                    // and is waiting to be retried.
                    if (info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() == 1) return true;
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
