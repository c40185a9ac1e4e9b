/*
 * Starts the backend server on the port given as the first argument, points the app at it through
 * the kapita.api.url system property, and then runs the launch method once as a Robolectric test
 * through JUnitCore. launch stores a session and simulates a GPS fix when start.session and
 * start.location are set, then builds one of two activities. It runs the main looper until the
 * printed view tree has not changed for two seconds, or until twenty seconds have passed. It then
 * prints that tree and draws every window into one PNG. The exit code is 0 only when the test
 * passed.
 */
package com.drarivik.kapita;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import backend.BackendServer;

import com.drarivik.kapita.storage.SessionStorage;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import com.baoyz.treasure.Treasure;

/**
 * The start (mvn -Pstart, see README.md): the backend stand-in on the port given, then the app on the
 * Robolectric host; prints the screen's view tree and writes a screenshot. Options (system properties):
 * start.activity, start.session (email,secret key,company), start.location (lat,lng), start.screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // args[0] must be a port number; with no argument or a non-number the run stops here,
        // before any test starts.
        BackendServer backend = BackendServer.start(Integer.parseInt(args[0]));
        // The property is set before the test starts, so anything that reads it during the launch
        // sees this server.
        System.setProperty("kapita.api.url", backend.baseUrl());
        Result result = new JUnitCore().run(Request.method(Start.class, "launch"));
        // Failures are only printed; the exit status below is what tells a caller that the run
        // failed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The server is stopped before System.exit, which ends the process whatever the result.
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String session = System.getProperty("start.session", "");
        if (!session.isEmpty()) {
            // The property needs at least three comma-separated parts, in the order email, secret
            // key, company.
            String[] s = session.split(",");
            SessionStorage storage = Treasure.get(RuntimeEnvironment.getApplication(), SessionStorage.class);
            storage.setEmail(s[0]);
            storage.setSecretKey(s[1]);
            storage.setCompanyId(s[2]);
        }
        String location = System.getProperty("start.location", "");
        if (!location.isEmpty()) {
            // Location permission is granted before the fix is simulated and before the activity
            // is built.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // The value is read as latitude,longitude; for example, "-6.2,106.8" gives latitude
            // -6.2 and longitude 106.8.
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        }
        // Only the exact value LocationAwareActivity picks that activity; any other value, or
        // none, gives MainActivity.
        Class<? extends Activity> type = "LocationAwareActivity".equals(System.getProperty("start.activity"))
                ? LocationAwareActivity.class : MainActivity.class;
        Robolectric.buildActivity(type).setup();

        // Network answers arrive on other threads: run the main looper until the screens stay the same for 2 s.
        String tree = "";
        // still holds the last time the tree changed. A tree that keeps changing on every pass
        // stops only at the 20000 ms limit; an unchanged one stops 2000 ms after its last change.
        long end = System.currentTimeMillis() + 20000, still = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - still < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder now = new StringBuilder();
            // Every root window is walked, so dialogs and popups are printed along with the
            // activity.
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) print(window, "", now);
            if (!now.toString().equals(tree)) still = System.currentTimeMillis();
            tree = now.toString();
            // The pause gives other threads time to post their answers before the next idle.
            Thread.sleep(50);
        }
        System.out.print(tree);

        // The first window's size sets the bitmap size; a zero width or height makes createBitmap
        // throw.
        View screen = WindowManagerGlobal.getInstance().getWindowViews().get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            int save = canvas.save();
            // Each window is centred on the first: a 400-wide window over a 1080-wide screen
            // shifts by (1080 - 400) / 2 = 340. save and restoreToCount keep the shifts from
            // adding up across windows.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.screenshot", "target/screen.png"))) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + System.getProperty("start.screenshot", "target/screen.png"));
    }

    /**
     * Appends one line per view in depth-first order, indented two more spaces per level. Each
     * line holds the class's simple name, its id, a visibility flag, and the text and hint of a
     * TextView.
     */
    private static void print(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        // Ids with no resource entry make getResourceEntryName throw, so the raw number is written
        // instead.
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        // Visible views get no flag, so only GONE or INVISIBLE stand out in the tree.
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(" \"").append(text.getText()).append('"');
            // A null hint is left out rather than printed as "null".
            if (text.getHint() != null) out.append(" hint=\"").append(text.getHint()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
