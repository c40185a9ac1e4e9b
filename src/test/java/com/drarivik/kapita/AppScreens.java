package com.drarivik.kapita;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.storage.SessionStorage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import com.baoyz.treasure.Treasure;

/** Shared by the start/login/home tests: the activity's router, its top screen, views by text. */
final class AppScreens {

    private AppScreens() {}

    static Router router(Activity activity) {
        try {
            Field field = activity.getClass().getDeclaredField("router");
            field.setAccessible(true);
            return (Router) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Controller top(Activity activity) {
        List<com.bluelinelabs.conductor.RouterTransaction> backstack = router(activity).getBackstack();
        return backstack.get(backstack.size() - 1).controller();
    }

    /** Waits for the home screen, then picks an item of its toolbar menu, as a user's tap does. */
    static void homeMenu(Activity activity, int itemId) {
        Harness.idleUntil("home", () -> top(activity) instanceof HomeController && top(activity).getView() != null);
        ((Toolbar) top(activity).getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        // the screen slides in on the clock; once it has, home's view is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static SessionStorage session() {
        return Treasure.get(RuntimeEnvironment.getApplication(), SessionStorage.class);
    }

    /** Stores budi's session with this secret key, as a finished login leaves it. */
    static void logIn(String secretKey) {
        SessionStorage session = session();
        session.setEmail("budi");
        session.setSecretKey(secretKey);
        session.setCompanyId("DEMO");
    }

    /** The shown TextView under root whose text is exactly this, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
