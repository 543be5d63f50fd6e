/*
 * Checks that the FAQ and privacy pages render the server's text in their WebViews, and that
 * ForgetPassword validates the address before asking the server. served() reads the expected text
 * straight from the stub server's api.json, so the tests follow whatever that file holds. shown()
 * reads back what was last handed to the WebView through loadDataWithBaseURL.
 */
package com.example.status.Activity;

import com.google.gson.JsonParser;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Faq, PrivacyPolice and ForgetPassword against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private static String served(String key) throws Exception {
        // Parses api.json afresh on each call; a key that is missing makes get() return null, and
        // getAsString then throws.
        return JsonParser.parseString(StubServer.data("api.json")).getAsJsonObject().get(key).getAsString();
    }

    private static String shown(android.webkit.WebView webView) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // Before any page is loaded the shadow returns null, which maps to "" so Idle.until keeps
        // polling instead of throwing.
        return page == null ? "" : page.data;
    }

    @Test
    public void faqShowsTheServersText() throws Exception {
        String text = served("faq");
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        // A containment check passes whatever markup the page puts around the server's text.
        Idle.until(() -> shown(faq.webView).contains(text));
    }

    @Test
    public void privacyPolicyShowsTheServersText() throws Exception {
        String text = served("privacy_policy");
        PrivacyPolice page = Robolectric.buildActivity(PrivacyPolice.class).setup().get();
        Idle.until(() -> shown(page.webView).contains(text));
    }

    @Test
    public void forgetPasswordRefusesAnInvalidEmail() {
        ForgetPassword activity = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        // An address without "@" is refused on the field itself, so no request is sent and the
        // progress dialog never appears.
        activity.emailInput.setText("asha.example.com");
        activity.findViewById(R.id.button_fp).performClick();
        assertEquals(activity.getString(R.string.please_enter_email), activity.emailInput.getError().toString());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void forgetPasswordForAKnownEmailShowsTheServersAnswer() {
        ForgetPassword activity = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        activity.emailInput.setText("asha@example.com");
        activity.findViewById(R.id.button_fp).performClick();
        // The dialog is shown on the click, before any reply arrives, and is hidden when the reply
        // comes back.
        assertTrue(activity.progressDialog.isShowing());
        Idle.until(() -> !activity.progressDialog.isShowing());
        assertEquals("Password sent to your email", ShadowToast.getTextOfLatestToast());
        // A successful request clears the email field.
        assertEquals("", activity.emailInput.getText().toString());
    }
}
