/*
 * Drives Login's Google and Facebook buttons under Robolectric, with StubServer answering the
 * app's own login call. googleSignIn builds a GoogleSignInAccount from JSON. It returns that
 * account to Login as the sign-in screen's result, so Login continues as it would after a real
 * Google sign-in. The tests then check which activities Login starts, whether it finishes, and
 * what it writes to activityHelper.pref. The Facebook test skips the Facebook screen and calls
 * FacebookProfileCallback directly with a Graph-style profile.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.server.StubServer;

/** Google and Facebook sign-in from Login: the client's identity goes to the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // OneSignal is initialised on the application before any Login is built.
        com.onesignal.OneSignal.startInit(org.robolectric.RuntimeEnvironment.getApplication()).init();
    }

    /** Clicks the Google button and answers the sign-in screen with that account. */
    static Login googleSignIn(String id, String name, String email) throws Exception {
        // Static so that other tests can reuse it. Each call builds a new Login, and only the
        // start recorded by the Google button click is consumed.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.frameLayout_google_login).performClick();
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // The JSON carries the fields the account is parsed from. It uses an expiry of 0, an empty
        // scope list, and the id repeated for the identifier field.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", id)
                .put("displayName", name).put("email", email).put("expirationTime", 0L).put("obfuscatedIdentifier", id)
                .put("grantedScopes", new org.json.JSONArray()).toString());
        // The account and a success status travel as extras of the result Intent, which is where
        // the Google client reads them when Login handles the result.
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Answers the recorded request with its own Intent, so Login's result handling matches the
        // request it made.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        return login;
    }

    @Test
    public void newGoogleAccountIsLoggedInAndAskedForAReferenceCodeAboveMain() throws Exception {
        Login login = googleSignIn("g-77", "Dev Rao", "dev@example.com");
        // Login finishes only after the app's login call has been answered, so the recorded starts
        // and preferences below are complete once this wait ends.
        Idle.until(login::isFinishing);
        // the code screen is started on top of main
        assertEquals(EnterReferenceCode.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful Google login stores the type google, the account id, and the logged-in
        // flag.
        assertEquals("google", login.activityHelper.pref.getString(login.activityHelper.prefLoginType, null));
        assertEquals("g-77", login.activityHelper.pref.getString(login.activityHelper.prefLoginId, null));
        assertTrue(login.activityHelper.pref.getBoolean(login.activityHelper.prefLogin, false));
    }

    @Test
    public void suspendedGoogleAccountIsShownTheNoticeAndSignedOut() throws Exception {
        // The stub server answers this account as suspended, as the notice asserted below shows.
        Login login = googleSignIn("g-3", "Cara", "cara@example.com");
        // the notice, beside the client's own dialog about the missing Play services
        Idle.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(android.R.id.message) != null
                && "Your account is suspended".equals(((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString())));
        // A suspended account leaves Login open and the logged-in flag unset.
        assertFalse(login.isFinishing());
        assertFalse(login.activityHelper.pref.getBoolean(login.activityHelper.prefLogin, false));
    }

    @Test
    public void cancelledGoogleSignInShowsTheFailure() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.frameLayout_google_login).performClick();
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled result with an empty Intent leads to the failed_try_again toast, not a login
        // call.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(login.getString(R.string.failed_try_again), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookProfileWithoutEmailIsLoggedInByItsId() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.frameLayout_facebook_login).performClick();
        // The Facebook screen is not answered. The profile callback is called directly instead,
        // with a profile that has no email field.
        assertNotNull(shadowOf(login).getNextStartedActivityForResult());
        // the Graph API's answer to the "me" request
        new FacebookProfileCallback(login).onCompleted(new JSONObject().put("id", "fb-9").put("name", "Eli"), null);
        // The login still goes through with only the id and name, storing the type facebook and
        // the profile's name.
        Idle.until(login::isFinishing);
        assertEquals("facebook", login.activityHelper.pref.getString(login.activityHelper.prefLoginType, null));
        assertEquals("Eli", login.activityHelper.pref.getString(login.activityHelper.prefUserName, null));
    }
}
