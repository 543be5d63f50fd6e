/*
 * Drives the status detail, profile, comment, report and reward screens, one fragment at a time,
 * inside the activity that BrowseHost builds afresh in setUp. Each test first writes a login into
 * the session's preferences, then opens a fragment with string arguments and waits with Idle.until
 * for its asynchronous server reply before it clicks and asserts. Some tests register the test
 * object on the shared event bus for the duration of a step, so the posted StatusEvent and
 * SubscriberExceptionEvent instances are collected into the two lists. Several tests then read the
 * server's held JSON to check that a change reached it.
 */
package app.status.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.status.Util.AppSession;
import com.example.status.Util.CommentCountEvent;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.example.status.Util.StatusEvent;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Status detail, profile and reward jobs, each through its own screen against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Created fresh for each test in setUp. Every fragment a test opens is added to this same
     * activity.
     */
    AppCompatActivity activity;
    /**
     * Filled by onStatus, but only while a test has this object registered on the event bus.
     */
    final List<StatusEvent> events = new ArrayList<>();
    /**
     * Collects the SubscriberExceptionEvent that greenrobot EventBus posts when a subscriber
     * method throws. causingSubscriber names the object whose method threw.
     */
    final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before the host is built, so the first request any screen makes
        // reaches it.
        StubServer.start();
        activity = BrowseHost.host();
    }

    private void logIn(String userId) {
        AppSession session = new AppSession(activity);
        // commit() writes synchronously, so the login flag and user id are already stored when the
        // next fragment reads the session.
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, userId).commit();
    }

    /**
     * The generic return keeps the concrete fragment type, so tests can reach its fields without a
     * cast. The arguments are passed as alternating key and value strings, as every call here
     * shows.
     */
    private <F extends Fragment> F open(F fragment, String... args) {
        return BrowseHost.open(activity, fragment, args);
    }

    /**
     * Most tests open an image status, so this overload fixes the type to "image".
     */
    private StatusDetailFragment openStatus(String id) {
        return openStatus(id, "image");
    }

    private StatusDetailFragment openStatus(String id, String type) {
        // The same value is passed as both "type" and "status_type".
        StatusDetailFragment f = open(new StatusDetailFragment(), "id", id, "type", type, "status_type", type);
        // Both conditions are needed: the status object can be set while the progress bar is still
        // visible, and assertions on the filled views would then race the rest of the load.
        Idle.until(() -> f.status != null && f.progressBar.getVisibility() == View.GONE);
        return f;
    }

    @Subscribe
    public void onStatus(StatusEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onFailure(SubscriberExceptionEvent failure) {
        failures.add(failure);
    }

    @Test
    public void openingAStatusFillsTheDetailAndCountsTheViewOnce() {
        logIn("2");
        StatusDetailFragment first = openStatus("201");
        assertEquals("Roses", first.status.getTitle());
        assertEquals("Asha Rao", first.userNameText.getText().toString());
        assertEquals(2, first.commentsAdapter.getItemCount());
        // The view is counted after the detail has loaded, so the total is polled until it changes
        // rather than read once.
        Idle.until(() -> first.status.getTotalViews().equals("91"));
        // A second open of the same status must leave the total at "91". The next line advances
        // the main looper by two simulated seconds so that any delayed counting request would have
        // run before the check.
        StatusDetailFragment again = openStatus("201");
        assertEquals("91", again.status.getTotalViews());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("91", again.status.getTotalViews());
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndPostStatusEvent() {
        logIn("2");
        // Registration comes before the status opens, so the StatusEvent posted by the like is
        // captured.
        EventBusHolder.getEventBus().register(this);
        StatusDetailFragment f = openStatus("201");
        f.likeIcon.performClick();
        Idle.until(() -> f.status.getAlreadyLike().equals("true"));
        // The like takes the total from 7 to 8, and the unlike below returns it to 7.
        assertEquals("8", f.status.getTotalLikes());
        f.likeIcon.performClick();
        Idle.until(() -> f.status.getAlreadyLike().equals("false"));
        assertEquals("7", f.status.getTotalLikes());
        // The object is unregistered before the assertion because the bus is shared, and a
        // registration left behind would keep receiving events in later tests.
        EventBusHolder.getEventBus().unregister(this);
        assertTrue(events.stream().anyMatch(e -> e.getAction().equals("like") && e.getTotalLikes().equals("8")));
    }

    @Test
    public void aLikeGoesOnAfterTheFacebookInterstitialDueOnIt() {
        // The static config, with interstitialAdClick 1 and adClickCount 0, makes the very first
        // click one that an interstitial is due on. The test confirms this by finding a loading
        // dialog immediately after the like.
        com.example.status.Util.ApiConstants.appConfig = new app.status.model.AppConfig("app", "pub", "admob", "banner",
                "facebook", "123_456", "1", "reward", "5", "false", true, true, false);
        com.example.status.Util.ApiConstants.interstitialAdClick = 1;
        com.example.status.Util.ApiConstants.adClickCount = 0;
        logIn("2");
        StatusDetailFragment f = openStatus("201");
        f.likeIcon.performClick();
        android.app.Dialog adLoading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(adLoading != null && adLoading.isShowing()); // the like waits for the ad
        // Audience Network gives up here after a delay; the like goes on
        Idle.until(() -> {
            // Each poll advances the main looper by 200 simulated milliseconds, so the ad SDK's
            // own delay can elapse and let the pending like continue.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return f.status.getAlreadyLike().equals("true");
        });
        // Only appConfig is reset here, so later tests do not see these ad settings.
        com.example.status.Util.ApiConstants.appConfig = null;
    }

    @Test
    public void onesOwnStatusIsNeitherLikedNorItsOwnerFollowed() {
        // User 1 is the owner of status 201 here. Both refusals are shown as toasts straight from
        // the click, so no wait is needed before reading them.
        logIn("1");
        StatusDetailFragment f = openStatus("201");
        f.likeIcon.performClick();
        assertEquals("You cannot like your own status", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        f.followText.performClick();
        assertEquals("You cannot follow yourself", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAndUnfollowAnotherUserFromTheProfile() {
        logIn("2");
        ProfileDetailFragment f = open(new ProfileDetailFragment(), "type", "other_user", "id", "1");
        Idle.until(() -> f.userInfo != null);
        assertEquals("Asha Rao", f.nameText.getText().toString());
        assertEquals("Follow", f.followButton.getText().toString());
        // The starting count is read from the view and parsed, so the test does not depend on the
        // server's number. For a start of n, following must show n + 1 and unfollowing must bring
        // it back to n.
        String followers = f.followersText.getText().toString();
        f.followButton.performClick();
        Idle.until(() -> f.followButton.getText().toString().equals("Unfollow"));
        assertEquals(String.valueOf(Integer.parseInt(followers) + 1), f.followersText.getText().toString());
        f.followButton.performClick();
        Idle.until(() -> f.followButton.getText().toString().equals("Follow"));
        assertEquals(followers, f.followersText.getText().toString());
    }

    @Test
    public void aCommentIsAddedToTheDetailAndDeletedAndAnEmptyOneIsRefused() {
        logIn("2");
        StatusDetailFragment f = openStatus("201");
        // With the input still empty, the click sets an error on the field and sends nothing.
        f.commentIcon.performClick();
        assertEquals(activity.getString(R.string.please_enter_comment), String.valueOf(f.commentInput.getError()));
        f.commentInput.setText("Lovely");
        f.commentIcon.performClick();
        // The detail starts with two comments, so a third row means the new one was added. The
        // next line checks that it was put at index 0.
        Idle.until(() -> f.commentsAdapter.getItemCount() == 3);
        assertEquals("Lovely", f.status.getCommentList().get(0).getComment());
        // Reopening reads the total back from the server, which shows the comment was stored and
        // not just added to the local list.
        StatusDetailFragment again = openStatus("201");
        assertEquals("3", again.status.getTotalComment());

        // only the user's own comment has a delete button
        again.commentsRecyclerView.measure(0, 0);
        again.commentsRecyclerView.layout(0, 0, 1000, 2000);
        View own = again.commentsRecyclerView.getChildAt(0).findViewById(R.id.textView_delete_adapter);
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals(View.GONE, again.commentsRecyclerView.getChildAt(1).findViewById(R.id.textView_delete_adapter).getVisibility());
        own.performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        Idle.until(() -> again.commentsAdapter.getItemCount() == 2);
        // A fresh open reads the server total again, which must now be back to two.
        assertEquals("2", openStatus("201").status.getTotalComment());
    }

    @Test
    public void aCommentAddedInAllCommentsCountsInTheDetail() {
        logIn("2");
        StatusDetailFragment f = openStatus("201");
        // The click starts AllComment through an intent. Robolectric records that intent without
        // launching the activity, so the test builds the activity from it.
        f.commentText.performClick();
        android.app.Activity all = org.robolectric.Robolectric.buildActivity(com.example.status.Activity.AllComment.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) all.findViewById(R.id.EditText_comment_allComment)).setText("Lovely");
        all.findViewById(R.id.imageView_send_allComment).performClick();
        Idle.until(() -> "Comment added".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The detail fragment was never reopened, so its "view all" text reaching 3 shows that a
        // comment added on the other screen updates it in place.
        assertEquals(activity.getString(R.string.view_all) + " (3)", f.commentText.getText().toString());
    }

    @Test
    public void rewardTabsListTheUsersPointsAndRedeemRequests() {
        logIn("1");
        // User 1's points and redeem history each come back with two rows.
        PendingFragment points = open(new PendingFragment());
        Idle.until(() -> points.recyclerView.getAdapter() != null);
        assertEquals(2, points.recyclerView.getAdapter().getItemCount());
        HistoryFragment history = open(new HistoryFragment());
        Idle.until(() -> history.recyclerView.getAdapter() != null);
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        RedeemTdDetailFragment detail = open(new RedeemTdDetailFragment(), "redeem_id", "1");
        // The transaction text stays empty until the detail reply arrives, so a non-empty text
        // marks that the load has finished.
        Idle.until(() -> detail.transactionText.getText().length() > 0);
        assertEquals("TX-1001", detail.transactionText.getText().toString());
        assertEquals(activity.getString(R.string.approve), detail.statusText.getText().toString());
    }

    @Test
    public void aGuestWhoLikesIsSentToLogin() {
        // No logIn call is made, so the session holds no login, and the like sends the user to the
        // Login activity rather than calling the server.
        StatusDetailFragment f = openStatus("201");
        f.likeIcon.performClick();
        assertEquals("com.example.status.Activity.Login",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownStatusIsDeletedAfterConfirmation() {
        logIn("1");
        // These are user 1's own videos in portrait layout, so each row offers a delete.
        VideoListFragment list = open(new VideoListFragment(), "typeLayout", "Portrait", "type", "profile_video", "id", "1");
        Idle.until(() -> list.adapter != null && list.recyclerView.getChildCount() > 0);
        int before = list.statusList.size();
        String id = list.statusList.get(0).getId();
        // A tap on the row's container opens the confirm dialog, and only the positive button goes
        // on to delete.
        list.recyclerView.getChildAt(0).findViewById(R.id.relativeLayout_myPorStatus_adapter).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The local list shrinks by one. The loop below then checks that the removed id is gone
        // from the server's held statuses as well.
        Idle.until(() -> list.statusList.size() == before - 1);
        for (com.google.gson.JsonElement e : stubs.server.ApiServer.held().getAsJsonArray("statuses")) {
            assertFalse(id.equals(e.getAsJsonObject().get("id").getAsString()));
        }
    }

    @Test
    public void aFavouriteAndACommentCountBeforeTheStatusHasLoadedAreIgnored() {
        logIn("2");
        // The fragment is opened directly rather than through openStatus, so the events below
        // arrive while its status is still null.
        StatusDetailFragment f = open(new StatusDetailFragment(), "id", "201", "type", "image", "status_type", "image");
        // another screen's news of this status, while its own load is on its way
        EventBusHolder.getEventBus().register(this);
        EventBusHolder.getEventBus().post(new FavoriteEvent("201", "Landscape", "true", "image"));
        EventBusHolder.getEventBus().post(new CommentCountEvent("3", "201", "", "comment"));
        EventBusHolder.getEventBus().unregister(this);
        // Passing requires that the fragment's own subscribers did not throw on these early
        // events. The final wait lets the load finish so that no request outlives the test.
        assertTrue(failures.stream().noneMatch(failure -> failure.causingSubscriber == f));
        Idle.until(() -> f.status != null);
    }

    @Test
    public void aProfileSaveThatFailsAfterTheEditorIsLeftIsDropped() {
        logIn("2");
        ProfileFragment edit = open(new ProfileFragment(), "name", "Ben Okafor", "youtube", "", "instagram", "");
        // The save fails while the API is down. The editor is removed with commitNow before the
        // failure reply arrives, and the test passes if that reply still hides the progress bar
        // without throwing.
        BrowseHost.withApiDown(() -> {
            edit.getView().findViewById(R.id.button_save_profile).performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(edit).commitNow();
            Idle.until(() -> edit.progressBar.getVisibility() == View.GONE);
        });
    }

    @Test
    public void editProfileRefusesAnEmptyNameThenSaves() {
        logIn("2");
        ProfileFragment edit = open(new ProfileFragment(), "name", "Ben Okafor", "youtube", "", "instagram", "");
        // A name made only of a space is refused just like an empty one, so performAction sets an
        // error and saves nothing.
        edit.nameInput.setText(" ");
        edit.performAction();
        assertTrue(edit.nameInput.getError() != null);
        edit.nameInput.setText("Ben O.");
        edit.instagramInput.setText("ben.o");
        edit.performAction();
        Idle.until(() -> "Profile updated".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Index 1 of the held users is the user logged in here as id 2. Its name and link fields
        // hold what the editor sent.
        com.google.gson.JsonObject ben = stubs.server.ApiServer.held().getAsJsonArray("users").get(1).getAsJsonObject();
        assertEquals("Ben O.", ben.get("name").getAsString());
        assertEquals("ben.o", ben.get("user_instagram").getAsString());
    }

    @Test
    public void reportNeedsATypeAndTextThenReachesTheServer() {
        logIn("2");
        // Tapping the quote text of status 401 opens a QuoteFragment under the tag "quote". That
        // fragment and then its view are each awaited before use.
        openStatus("401", "quote").quotesText.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("quote") != null);
        QuoteFragment quote = (QuoteFragment) activity.getSupportFragmentManager().findFragmentByTag("quote");
        Idle.until(() -> quote.getView() != null);
        quote.getView().findViewById(R.id.button_report_quote_fragment).performClick();
        android.view.View send = quote.reportDialog.findViewById(R.id.button_send_report_bottomSheet);
        // A send with no report type and no text is refused with a toast, and nothing is sent.
        send.performClick();
        assertEquals(activity.getString(R.string.report_incomplete), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioButton) quote.reportTypeGroup.getChildAt(0)).setChecked(true);
        quote.reportTextInput.setText("Not a status");
        send.performClick();
        Idle.until(() -> "Thank you, the status was reported".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Only the second, complete send reaches the server, so exactly one report is held.
        assertEquals(1, stubs.server.ApiServer.held().getAsJsonArray("reports").size());
    }
}
