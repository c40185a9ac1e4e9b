package com.drarivik.kapita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.drarivik.kapita.controllers.HomeController;
import com.drarivik.kapita.controllers.LoginController;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void logsInAndGoesHome() {
        Harness.backend();
        ActivityController<MainActivity> ac = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = ac.get();
        TextInputLayout user = activity.findViewById(R.id.til_username);
        assertNotNull(user);
        user.getEditText().setText("budi");
        ((TextInputLayout) activity.findViewById(R.id.til_password)).getEditText().setText("budi123");
        ((TextInputLayout) activity.findViewById(R.id.til_company_id)).getEditText().setText("DEMO");
        activity.findViewById(R.id.btn_login).performClick();
        Harness.idleUntil("home", () -> activity.findViewById(R.id.til_username) == null);
    }
}
