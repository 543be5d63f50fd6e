/*
 * Runs the account screens in Robolectric against StubServer, with the login state written
 * straight into AppSession's shared preferences by loggedInAs. The splash tests advance the main
 * looper two seconds to get past the splash delay, wait for the splash to finish and then read the
 * next started activity to see where it routed. The other tests fill form fields, click submit,
 * wait for the server round trip and then check toasts, the stored login flag and the server's
 * held state.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.status.Util.AppSession;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.StubServer;

/** Splash routing, the suspension notice, account verification and deletion, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // the push client, as SplashScreen starts it before any of these screens
        com.onesignal.OneSignal.startInit(org.robolectric.RuntimeEnvironment.getApplication()).init();
        // AppSession only needs a context, and any set-up activity provides one. The screens built
        // later read the login state it writes.
        session = new AppSession(Robolectric.buildActivity(android.app.Activity.class).setup().get());
    }

    /**
     * Stores a normal email-and-password login, and commit writes it synchronously so the next
     * activity built sees it.
     */
    private void loggedInAs(String id, String email, String password) {
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, id)
                .putString(session.prefEmail, email).putString(session.prefPassword, password)
                .putString(session.prefLoginType, "normal").commit();
    }

    /**
     * Reads the next activity start recorded for the application, so routing can be checked
     * without holding the shadow of whichever screen started it.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashLogsAStoredUserInAgainAndOpensMain() {
        loggedInAs("2", "ben@example.com", "ben123");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Two seconds of looper time get past the splash delay. The stored login is then sent to
        // the server, and the splash finishes once it has routed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Idle.until(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void splashSendsARefusedUserToLogin() {
        // The stored password no longer matches, so the server refuses it and the splash must both
        // route to Login and clear the login flag.
        loggedInAs("2", "ben@example.com", "changed");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Idle.until(splash::isFinishing);
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
        // The default of true means a false result can only come from a flag the splash wrote.
        assertFalse(session.pref.getBoolean(session.prefLogin, true));
    }

    @Test
    public void suspensionNotificationShowsTheServersNoticeAndLogsTheUserOut() {
        loggedInAs("3", "cara@example.com", "cara123");
        // The user is marked as a Facebook login, so the suspension logout also has to clear the
        // SDK's current access token, which the test checks at the end.
        session.editor.putString(session.prefLoginType, "facebook").commit();
        Robolectric.buildActivity(Login.class).setup(); // starts the Facebook SDK, as before a Facebook login
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("t", "app", "3", null, null, null, null, null, null, null));
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        // MainActivity is kept so the test can check afterwards that its menu has switched back to
        // the login entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This intent carries the extras a notification would open the splash with: type
        // account_status and the user id. The splash must then route to Suspend instead of the
        // main screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class).putExtra("type", "account_status").putExtra("id", "3");
        Robolectric.buildActivity(SplashScreen.class, open).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toSuspend = next();
        assertEquals(Suspend.class.getName(), toSuspend.getComponent().getClassName());

        Suspend suspend = Robolectric.buildActivity(Suspend.class, toSuspend).setup().get();
        // Suspend loads the user's status from the server and makes its content visible only once
        // that has arrived.
        Idle.until(() -> suspend.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Cara Lind", suspend.userNameText.getText().toString());
        assertEquals(suspend.getString(R.string.suspend), suspend.statusText.getText().toString());
        assertEquals(View.VISIBLE, suspend.suspendBanner.getVisibility());
        assertEquals("Spam uploads", suspend.msgText.getText().toString());
        assertFalse(session.pref.getBoolean(session.prefLogin, true));
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        assertEquals(main.getString(R.string.login), main.navigationView.getMenu().findItem(R.id.login).getTitle().toString());
    }

    @Test
    public void verificationRequestIsSentAndItsStatusShown() throws Exception {
        loggedInAs("2", "ben@example.com", "ben123");
        AccountVerification form = Robolectric.buildActivity(AccountVerification.class).setup().get();
        // Setting thumbnailPath to a small temporary file skips the document picker while still
        // giving the form a real file to upload.
        File document = File.createTempFile("document", ".jpg");
        Files.write(document.toPath(), new byte[]{1, 2, 3});
        form.nameInput.setText("Ben Okafor");
        form.userNameInput.setText("ben");
        form.messageInput.setText("Please verify me");
        form.thumbnailPath = document.getPath();
        form.findViewById(R.id.button_submit_av).performClick();
        Idle.until(form::isFinishing);
        assertEquals("Your request has been sent", ShadowToast.getTextOfLatestToast());

        // AVStatus then reads the request back from the server and shows it as pending.
        AVStatus status = Robolectric.buildActivity(AVStatus.class).setup().get();
        Idle.until(() -> status.statusText.length() > 0);
        assertEquals(status.getString(R.string.av_pending), status.statusText.getText().toString());
    }

    @Test
    public void verificationWithoutADocumentIsRefused() {
        AccountVerification form = Robolectric.buildActivity(AccountVerification.class).setup().get();
        form.nameInput.setText("Ben");
        form.userNameInput.setText("ben");
        form.messageInput.setText("Please verify me");
        // With no document path set, submit is refused on the spot with a toast, and no progress
        // dialog is shown.
        form.findViewById(R.id.button_submit_av).performClick();
        assertEquals(form.getString(R.string.please_select_document), ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());
    }

    @Test
    public void deleteAccountShowsTheProfileThenDeletesIt() {
        loggedInAs("2", "ben@example.com", "ben123");
        DeleteAccount screen = Robolectric.buildActivity(DeleteAccount.class).setup().get();
        Idle.until(() -> screen.nameText.length() > 0);
        assertEquals("Ben Okafor", screen.nameText.getText().toString());
        screen.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete dialog comes prefilled with the stored email.
        assertEquals("ben@example.com", ((EditText) dialog.findViewById(R.id.editText_dialog_delete)).getText().toString());
        dialog.findViewById(R.id.button_dialog_delete).performClick();
        Idle.until(screen::isFinishing);
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
        assertFalse(session.pref.getBoolean(session.prefLogin, true));

        // The old credentials must now fail. The wait skips toasts that start with Your account
        // and stops at the next toast, which must be the invalid credentials message.
        Login login = LoginTest.submit(Robolectric.buildActivity(Login.class).setup().get(), "ben@example.com", "ben123");
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("Your account"));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheEmailThenAsksTheServer() {
        ForgetPassword screen = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        screen.emailInput.setText("not-an-email");
        // A malformed email only sets a field error. A valid one goes to the server, and the last
        // entry in the server's outbox must be addressed to it.
        screen.findViewById(R.id.button_fp).performClick();
        assertNotNull(screen.emailInput.getError());
        screen.emailInput.setText("asha@example.com");
        screen.findViewById(R.id.button_fp).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password sent to your email", ShadowToast.getTextOfLatestToast());
        assertTrue(stubs.server.ApiServer.outbox.get(stubs.server.ApiServer.outbox.size() - 1)[0].equals("asha@example.com"));
    }
}
