/*
 * Checks the login screen through its form: the fields are read and sent, the form locks while a
 * request is outstanding, and it unlocks again when the server refuses. It also checks that each
 * empty field gets its own error and that the username and company are filled from a stored
 * session on return. fill() types into all three fields and taps the button, and assertLocked()
 * compares the enabled state of the button and fields with the progress bar in a single call.
 */
package com.drarivik.kapita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.LoginController;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MainActivity activity;

    private TextInputLayout field(int id) {
        return activity.findViewById(id);
    }

    private void fill(String username, String password, String company) {
        // the button drops a click that comes before the looper ran since the last one
        shadowOf(Looper.getMainLooper()).idle();
        field(R.id.til_username).getEditText().setText(username);
        field(R.id.til_password).getEditText().setText(password);
        field(R.id.til_company_id).getEditText().setText(company);
        // The click acts on whatever text the three fields hold at this moment.
        activity.findViewById(R.id.btn_login).performClick();
    }

    private void assertLocked(boolean locked) {
        // Locked means the button and all three fields are disabled and the progress bar is
        // visible; unlocked means all are enabled and the bar is GONE.
        assertEquals(!locked, activity.findViewById(R.id.btn_login).isEnabled());
        assertEquals(!locked, field(R.id.til_username).isEnabled());
        assertEquals(!locked, field(R.id.til_password).isEnabled());
        assertEquals(!locked, field(R.id.til_company_id).isEnabled());
        assertEquals(locked ? View.VISIBLE : View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void logsInAndGoesHome() {
        Harness.backend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppScreens.top(activity) instanceof LoginController);

        // The spaces around the username and company must be removed before sending, since the
        // login is expected to succeed.
        fill(" budi ", "budi123", "DEMO ");
        // The form locks at once on the click, before any answer has arrived.
        assertLocked(true);
        Harness.idleUntil("home", () -> AppScreens.top(activity) instanceof HomeController);
        // Home replaces login, so the backstack holds a single screen.
        assertEquals(1, AppScreens.router(activity).getBackstackSize());
        assertEquals("sk-budi-5e1f0a", AppScreens.session().getSecretKey());
        assertEquals("DEMO", AppScreens.session().getCompanyId());
    }

    @Test
    public void emptyFieldsRefusedLoginAndPrefill() {
        Harness.backend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // each empty field gets its own error and nothing is locked or sent
        fill("", "", "");
        // All three errors appear together, so validation checks every field rather than stopping
        // at the first empty one.
        assertEquals("Username harus diisi", field(R.id.til_username).getError());
        assertEquals("Password harus diisi", field(R.id.til_password).getError());
        assertEquals("Company harus diisi", field(R.id.til_company_id).getError());
        assertLocked(false);
        fill("budi", "", "DEMO");
        // Filling a field clears its error on the next attempt; only the still-empty password
        // keeps one.
        assertNull(field(R.id.til_username).getError());
        assertEquals("Password harus diisi", field(R.id.til_password).getError());
        assertNull(field(R.id.til_company_id).getError());
        assertLocked(false);

        // the server refuses: fields unlock and its message shows
        fill("budi", "wrong", "DEMO");
        assertLocked(true);
        // The button becomes enabled again only when the refusal has been handled, so this wait
        // marks the answer's arrival.
        Harness.idleUntil("refusal", () -> activity.findViewById(R.id.btn_login).isEnabled());
        assertLocked(false);
        assertEquals("Invalid username, password or company", ShadowToast.getTextOfLatestToast());
        assertTrue(AppScreens.top(activity) instanceof LoginController);
        // A refused login stores no key.
        assertNull(AppScreens.session().getSecretKey());

        // on return, username and company come from the stored session
        AppScreens.session().setEmail("sari");
        AppScreens.session().setCompanyId("DEMO");
        // A new activity reads the stored session; without a secret key it must not skip ahead to
        // home.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("sari", field(R.id.til_username).getEditText().getText().toString());
        // The password is never filled in from storage.
        assertEquals("", field(R.id.til_password).getEditText().getText().toString());
        assertEquals("DEMO", field(R.id.til_company_id).getEditText().getText().toString());
        assertFalse(AppScreens.top(activity) instanceof HomeController);
    }
}
