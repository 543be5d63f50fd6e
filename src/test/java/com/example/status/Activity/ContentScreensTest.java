/*
 * Drives the content activities under Robolectric against the stub API server and checks what each
 * screen shows or sends. Each test builds an activity with setup() and then waits with Idle.until
 * for the asynchronous reply to land, usually as the latest toast. It then reads activity fields,
 * or the server's held JSON, to confirm the effect. Tests that need a signed-in user commit a user
 * id to the "app_session" preferences before the activity is built, because the screen reads it
 * while it is being created.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The content screens' jobs against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Runs before every test, so the server is up before any activity built in the test can send
     * its first request.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @Test
    public void claimWithTooFewPointsGivesTheServersMessage() {
        // The extras carry the user id and a balance of 40 as strings, and the expected refusal
        // echoes that 40 back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardPointClaim.class)
                .putExtra("user_id", "2").putExtra("user_points", "40");
        RewardPointClaim claim = Robolectric.buildActivity(RewardPointClaim.class, intent).setup().get();
        // Selecting position 0 needs the server's two reward modes in the list, so the test waits
        // for exactly that size.
        Idle.until(() -> claim.rewardModes.size() == 2);
        // Calls the selection listener directly for position 0, with a null view and id 0, without
        // going through the spinner's UI.
        claim.onItemSelected(claim.claimSpinner, null, 0, 0);
        claim.detailInput.setText("ben@example.com");
        claim.findViewById(com.rewardswin.R.id.button_reward_point_claim).performClick();
        // Idle.until keeps polling, so this passes only once the server's refusal has arrived and
        // been toasted.
        Idle.until(() -> "You need at least 100 points to claim, you have 40".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactFormRefusesEmptyNameThenIsAnswered() {
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        // The fourth contact type, used below, exists only after all four types have loaded.
        Idle.until(() -> contact.contactTypes.size() == 4);
        View send = contact.submitButton;
        // With every field empty the name check fails before any request is made, so the toast can
        // be asserted at once without waiting.
        send.performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        contact.nameInput.setText("Ben");
        contact.emailInput.setText("ben@example.com");
        contact.messageInput.setText("My points are missing");
        // Sets the chosen type's id directly, and that type's name is what the thank-you message
        // quotes.
        contact.selectedId = contact.contactTypes.get(3).getId();
        send.performClick();
        Idle.until(() -> "Thank you, we received your message about Points and rewards".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the message field is cleared, so an empty string shows the reply
        // was handled.
        assertEquals("", contact.messageInput.getText().toString());
    }

    @Test
    public void spinsAwardPointsUntilTheDailyLimit() {
        // commit() writes synchronously, so user id "1" is already stored when Spinner reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit().putString("pref_user_id", "1").commit();
        Spinner spinner = Robolectric.buildActivity(Spinner.class).setup().get();
        // The spin button becomes visible only after the screen's data has loaded, and spinning
        // earlier would not reach the server.
        Idle.until(() -> spinner.spinButton.getVisibility() == View.VISIBLE);
        String[] expected = {"You won 50 points", "You won 10 points", "You have used all 2 spins for today"};
        // Spin i selects slot index[i] and expects toast expected[i]: slot 3 wins 50, slot 0 wins
        // 10, and the third spin, past the daily limit of two, is refused.
        int[] index = {3, 0, 1};
        for (int i = 0; i < 3; i++) {
            spinner.selector.select(index[i]);
            // Runs main-looper tasks scheduled up to five seconds ahead, so delayed work started
            // by the selection fires before the toast is awaited.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // Copied into a local that never changes so the lambda can capture it.
            String message = expected[i];
            Idle.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Once the daily limit is reached the screen hides the spin button altogether.
        assertEquals(View.GONE, spinner.spinButton.getVisibility());
    }

    @Test
    public void referenceCodeCreditsBothUsersOnceAndUnknownCodesAreRefused() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit().putString("pref_user_id", "2").commit();
        EnterReferenceCode screen = Robolectric.buildActivity(EnterReferenceCode.class).setup().get();
        // An unknown code is refused and credits nobody.
        screen.applyCode("NOSUCH");
        Idle.until(() -> "Invalid reference code".equals(ShadowToast.getTextOfLatestToast()));
        screen.applyCode("ASHA01");
        Idle.until(() -> "Reference code applied, you earned 25 points".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the server's held data after the code is applied: the code's owner at index 0 ends
        // on 145, and the applying user at index 1 goes from 40 to 65.
        com.google.gson.JsonArray users = stubs.server.ApiServer.held().getAsJsonArray("users");
        assertEquals("145", users.get(0).getAsJsonObject().get("points").getAsString());
        assertEquals("65", users.get(1).getAsJsonObject().get("points").getAsString());
        // A fresh screen for the same user is refused even for a different code, so the limit is
        // one code per user, kept on the server.
        Robolectric.buildActivity(EnterReferenceCode.class).setup().get().applyCode("CARA03");
        Idle.until(() -> "You have already used a reference code".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void earnPointListsTheServersActions() {
        EarnPoint earn = Robolectric.buildActivity(EarnPoint.class).setup().get();
        // The adapter is assigned only once the list has arrived from the server.
        Idle.until(() -> earn.adapter != null);
        // Each action in the server's earn_points array becomes one list entry.
        assertEquals(stubs.server.ApiServer.held().getAsJsonArray("earn_points").size(), earn.points.size());
        // A non-empty list keeps the no-data text hidden.
        assertEquals(View.GONE, earn.noDataText.getVisibility());
    }

    @Test
    public void aboutUsShowsTheServersDetailsAndMailsTheAddress() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        Idle.until(() -> about.emailText.length() > 0);
        assertEquals("support@rewardswin.example", about.emailText.getText().toString());
        // Tapping the address starts a mail intent whose URI is bare "mailto:", with the address
        // carried in EXTRA_EMAIL instead.
        about.emailText.performClick();
        Intent mail = org.robolectric.Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@rewardswin.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
