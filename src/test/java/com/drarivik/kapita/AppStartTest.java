package com.drarivik.kapita;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import backend.BackendServer;

import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.LoginController;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String[] FINE = {ACCESS_FINE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static AlertDialog updateDialog(Activity activity) {
        return activity instanceof MainActivity ? ((MainActivity) activity).updateDialog
                : ((LocationAwareActivity) activity).updateDialog;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertUpdateOpensStore(Activity activity) {
        click(updateDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.drarivik.kapita", store.getDataString());
    }

    @Test
    public void mainActivityRoutesAndOffersUpdate() {
        BackendServer backend = Harness.backend();
        backend.setConfig(26, "1.0.0", 20);
        MainActivity noSession = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppScreens.top(noSession) instanceof LoginController);

        AppScreens.logIn("sk-budi-5e1f0a");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(AppScreens.top(activity) instanceof HomeController);
        Harness.idleUntil("update offer", () -> updateDialog(activity) != null && updateDialog(activity).isShowing());
        AlertDialog dialog = updateDialog(activity);
        assertTrue(shadowOf(dialog).isCancelable());
        assertUpdateOpensStore(activity);
        // back from the store, the offer shows again
        controller.pause().resume();
        Harness.idleUntil("offer again", dialog::isShowing);
        assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionRules() {
        BackendServer backend = Harness.backend();
        AppScreens.logIn("sk-budi-5e1f0a");
        shadowOf(app).grantPermissions(FINE);
        for (Class<? extends Activity> type : java.util.Arrays.asList(MainActivity.class, LocationAwareActivity.class)) {
            // this build is 25: neither 25 as minimum nor 25 as latest asks for an update
            backend.setConfig(25, "0.9.2", 25);
            AppScreens.session().setFullName(null);
            Activity current = Robolectric.buildActivity(type).setup().get();
            // the config is asked before the home info, so it is in once the info is
            Harness.idleUntil("home info", () -> AppScreens.session().getFullName() != null);
            long answered = System.currentTimeMillis() + 300;
            Harness.idleUntil("config answered", () -> System.currentTimeMillis() > answered);
            assertNull(updateDialog(current));

            // a minimum above 25 forces the update: no "No, Thanks", no cancel
            backend.setConfig(27, "1.0.0", 26);
            Activity forced = Robolectric.buildActivity(type).setup().get();
            Harness.idleUntil("forced update", () -> updateDialog(forced) != null && updateDialog(forced).isShowing());
            AlertDialog dialog = updateDialog(forced);
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            assertUpdateOpensStore(forced);
        }
    }

    @Test
    public void locationAwareActivityStarts() {
        BackendServer backend = Harness.backend();
        backend.setConfig(26, "1.0.0", 20);
        AppScreens.logIn("sk-budi-5e1f0a");
        shadowOf(app).grantPermissions(FINE);
        shadowOf(locationManager).simulateLocation(at(-6.2, 106.8));

        ActivityController<LocationAwareActivity> controller = Robolectric.buildActivity(LocationAwareActivity.class).setup();
        LocationAwareActivity activity = controller.get();
        assertTrue(AppScreens.top(activity) instanceof HomeController);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        Harness.idleUntil("token registered", () -> token.equals(backend.fcmToken("budi")));
        Harness.idleUntil("first fix", () -> activity.lastLocation != null);
        assertEquals(-6.2, activity.lastLocation.getLatitude(), 1e-9);
        shadowOf(locationManager).simulateLocation(at(-6.25, 106.85));
        Harness.idleUntil("next fix", () -> activity.lastLocation.getLatitude() == -6.25);
        Harness.idleUntil("update offer", () -> updateDialog(activity) != null && updateDialog(activity).isShowing());
        assertTrue(shadowOf(updateDialog(activity)).isCancelable());
        click(updateDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(updateDialog(activity).isShowing());

        // stopped, it takes no more fixes
        controller.pause().stop();
        shadowOf(locationManager).simulateLocation(at(-6.3, 106.9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-6.25, activity.lastLocation.getLatitude(), 1e-9);
    }

    @Test
    public void locationPermissionRules() {
        Harness.backend();
        PackageManager packageManager = app.getPackageManager();

        // a rationale is due at start: the dialog asks; refusing closes the activity
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        LocationAwareActivity refused = Robolectric.buildActivity(LocationAwareActivity.class).setup().get();
        assertTrue(AppScreens.top(refused) instanceof LoginController);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_rationale_accept).getVisibility());
        sheet.findViewById(R.id.btn_refuse_permission).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(sheet.isShowing());

        // no rationale due: the system is asked at once
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        LocationAwareActivity activity = Robolectric.buildActivity(LocationAwareActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(34, first.requestCode);
        assertEquals(ACCESS_FINE_LOCATION, first.requestedPermissions[0]);

        // denied, rationale due: rationale mode, accept asks the system again
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        activity.onRequestPermissionsResult(34, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_rationale_accept).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_settings).getVisibility());
        sheet.findViewById(R.id.btn_rationale_accept).performClick();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(34, shadowOf(activity).getLastRequestedPermission().requestCode);

        // denied for good: settings mode, the button opens the app's settings
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        activity.onRequestPermissionsResult(34, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_rationale_accept).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_settings).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_refuse_permission).getVisibility());
        sheet.findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.drarivik.kapita", settings.getDataString());
        assertTrue(sheet.isShowing());

        // granted: the dialog goes, settings are checked and updates start
        shadowOf(app).grantPermissions(FINE);
        shadowOf(locationManager).simulateLocation(at(-6.2, 106.8));
        activity.onRequestPermissionsResult(34, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(sheet.isShowing());
        Harness.idleUntil("first fix", () -> activity.lastLocation != null);
    }

    @Test
    public void locationSettingsRules() {
        Harness.backend();
        shadowOf(app).grantPermissions(FINE);

        // GPS off: the settings problem is resolved through a dialog (request 1)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationAwareActivity activity = Robolectric.buildActivity(LocationAwareActivity.class).setup().get();
        Harness.idleUntil("resolution", () -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertEquals(LocationAwareActivity.REQUEST_CHECK_SETTINGS, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // no GPS at all: nothing can resolve it, a toast says so
        shadowOf(locationManager).removeProvider(LocationManager.GPS_PROVIDER);
        Robolectric.buildActivity(LocationAwareActivity.class).setup();
        Harness.idleUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Location settings are inadequate, and cannot be fixed here. Fix in Settings.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFcmTokenIsSentWithStoredCredentials() {
        BackendServer backend = Harness.backend();
        AppScreens.logIn("sk-budi-5e1f0a");
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", backend.fcmToken("budi"));
    }
}
