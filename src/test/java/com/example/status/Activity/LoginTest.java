/*
 * Exercises email sign-in on the Login activity against the stub server: a wrong password, a
 * successful login with remember-me, empty-field checks and a return to the calling screen.
 * submit() fills both fields and clicks login, and each test then waits for a toast or for the
 * activity to finish. Outcomes are read from the activity's session preferences
 * (activityHelper.pref) and from Robolectric's record of started activities.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.refactor.library.SmoothCheckBox;
import stubs.server.StubServer;

/** Email login against the stand-in server, with remember-me; its checks of empty fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // the push client, as SplashScreen starts it before any of these screens
        com.onesignal.OneSignal.startInit(org.robolectric.RuntimeEnvironment.getApplication()).init();
    }

    /**
     * Package-private and static so RegisterTest can log in an account it has just made. It
     * returns the same activity so callers can chain.
     */
    static Login submit(Login login, String email, String password) {
        login.emailInput.setText(email);
        login.passwordInput.setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login login = submit(Robolectric.buildActivity(Login.class).setup().get(), "asha@example.com", "nope");
        // Waits for any toast and then compares its exact text, so a wrong message fails with a
        // diff instead of a timeout.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A failed login leaves prefLogin false and starts no activity.
        assertFalse(login.activityHelper.pref.getBoolean(login.activityHelper.prefLogin, false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((SmoothCheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        // The remember-me box is ticked before submitting, so the credentials are kept for the
        // next screen.
        submit(login, "asha@example.com", "asha123");
        // Finishing is the signal that the server accepted the login and the next screen was
        // started.
        Idle.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.activityHelper.pref.getBoolean(login.activityHelper.prefLogin, false));
        assertEquals("1", login.activityHelper.pref.getString(login.activityHelper.prefUserId, null));
        // An email login is stored with type "normal".
        assertEquals("normal", login.activityHelper.pref.getString(login.activityHelper.prefLoginType, null));

        // remember-me fills the next login screen
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // A new login screen is filled from the remembered credentials as soon as it is created.
        assertEquals("asha@example.com", again.emailInput.getText().toString());
        assertEquals("asha123", again.passwordInput.getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // With both fields empty only the email error is set, and the second submit, with an email
        // but no password, then flags the password.
        Login login = submit(Robolectric.buildActivity(Login.class).setup().get(), "", "");
        assertNotNull(login.emailInput.getError());
        submit(login, "asha@example.com", "");
        assertNotNull(login.passwordInput.getError());
        // Neither refusal sends a request, so the progress dialog never shows.
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void loginRequestedFromAScreenGoesBackToIt() {
        // The static flag marks the login as requested by another screen. On success Login clears
        // it and just finishes, starting no MainActivity.
        com.example.status.Util.AppSession.loginRequested = true;
        Login login = submit(Robolectric.buildActivity(Login.class).setup().get(), "ben@example.com", "ben123");
        Idle.until(login::isFinishing);
        assertFalse(com.example.status.Util.AppSession.loginRequested);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
