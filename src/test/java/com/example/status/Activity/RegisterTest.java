/*
 * Follows registration through the stub server: Register sends a code by mail, Verification checks
 * it and opens Login, and signing in confirms the new account. The test reads the code from the
 * server's outbox, and the reference-code credits from its held user list. register() fills a
 * fresh Register screen with a fixed password and phone and clicks verify, and the other tests
 * cover a taken email and an empty name.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.server.StubServer;

/** Registration with the OTP the server mails, completed in Verification; a taken email. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // the push client, as SplashScreen starts it before any of these screens
        com.onesignal.OneSignal.startInit(org.robolectric.RuntimeEnvironment.getApplication()).init();
    }

    static Register register(String name, String email, String referenceCode) {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        // The verify button gets its listener only once the screen is ready, and clicking it
        // earlier would do nothing.
        Idle.until(() -> register.verifyButton.hasOnClickListeners());
        register.nameInput.setText(name);
        register.emailInput.setText(email);
        register.passwordInput.setText("dana123");
        register.phoneInput.setText("5550104");
        register.referenceInput.setText(referenceCode);
        register.verifyButton.performClick();
        return register;
    }

    @Test
    public void registrationWithTheMailedCodeMakesTheAccountCreditedForTheReferenceCode() {
        // BEN002 is the reference code owned by the user at index 1.
        Register register = register("Dana Fox", "dana@example.com", "BEN002");
        // Register finishes once the server has accepted the details and mailed a code.
        Idle.until(register::isFinishing);
        Intent toVerification = shadowOf(register).getNextStartedActivity();
        assertEquals(Verification.class.getName(), toVerification.getComponent().getClassName());
        // The newest outbox entry holds the recipient at index 0 and the code at index 1.
        String[] mail = ApiServer.outbox.get(ApiServer.outbox.size() - 1);
        assertEquals("dana@example.com", mail[0]);

        // Built from the intent Register started, so Verification gets the registration details it
        // must complete.
        Verification verification = Robolectric.buildActivity(Verification.class, toVerification).setup().get();
        ((EditText) verification.findViewById(R.id.editText_code_verification)).setText(mail[1]);
        verification.findViewById(R.id.button_verification).performClick();
        Idle.until(verification::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());

        // Reuses LoginTest.submit, so signing in with the new email and password proves the
        // account exists.
        Login login = LoginTest.submit(Robolectric.buildActivity(Login.class).setup().get(), "dana@example.com", "dana123");
        Idle.until(login::isFinishing);
        assertTrue(login.activityHelper.pref.getBoolean(login.activityHelper.prefLogin, false));
        // both the new account and the code's owner (40 points) get the reference points
        assertEquals("25", ApiServer.held().getAsJsonArray("users").get(3).getAsJsonObject().get("points").getAsString());
        // The new account's 25-point credit is applied to the code's owner too.
        assertEquals("65", ApiServer.held().getAsJsonArray("users").get(1).getAsJsonObject().get("points").getAsString());
    }

    @Test
    public void takenEmailGetsTheServersMessage() {
        register("Asha", "asha@example.com", "");
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // A taken email is refused by the server and its message is shown as a toast.
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsRefused() {
        Register register = register("", "x@example.com", "");
        // An empty name is refused on the field before any request is sent.
        assertNotNull(register.nameInput.getError());
    }
}
