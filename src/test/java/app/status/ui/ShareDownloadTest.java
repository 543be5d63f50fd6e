/*
 * Drives the status detail and share screens inside a Robolectric host activity, with StubServer
 * answering the API and serving the upload files that served() reads back from disk. Each test
 * opens a fragment through BrowseHost, uses Idle.until to wait for its asynchronous load, clicks a
 * view and then reads what the shadow activity recorded. Shares show up as started activities.
 * Downloads show up as started services, which the test builds and runs itself, because
 * Robolectric records a service start but never runs the service. Each download test then checks
 * the saved file byte for byte, the StatusDbHelper record and whether the service stopped itself.
 */
package app.status.ui;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.status.Activity.ViewImage;
import com.example.status.Service.DownloadIGService;
import com.example.status.Service.DownloadVideoService;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.data.AppConfig;
import app.database.StatusDbHelper;
import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share, download and view from the status detail, against the stand-in API server and its status files. */
@RunWith(RobolectricTestRunner.class)
public class ShareDownloadTest {
    AppCompatActivity activity;
    ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        // The server must be running before any screen is hosted, because the detail fragment asks
        // it for its status as soon as it opens.
        StubServer.start();
        ApiConstants.appConfig = null; // as before app_settings answers: no interstitial before an item opens
        activity = BrowseHost.host();
        // Every test reads started activities and services from this one shadow, and each get call
        // removes what it returns, so intents must be read in the same order as the clicks.
        shadow = shadowOf(activity);
    }

    private <F extends Fragment> F open(F fragment, String... args) {
        return BrowseHost.open(activity, fragment, args);
    }

    /**
     * The type is passed as both type and status_type. The helper waits until the status has
     * loaded and the progress bar is gone, so the icons and layouts the tests click already have
     * their data and listeners.
     */
    private StatusDetailFragment openStatus(String id, String type) {
        StatusDetailFragment f = open(new StatusDetailFragment(), "id", id, "type", type, "status_type", type);
        Idle.until(() -> f.status != null && f.progressBar.getVisibility() == View.GONE);
        return f;
    }

    /**
     * The path is relative to the test run's working directory and points at the files the server
     * hands out, so shared and downloaded copies can be compared byte for byte.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/data/uploads", name).toPath());
    }

    @Test
    public void sharingFromTheDetailSendsTheStatusLinkToEachApp() throws Exception {
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.Main");
        // Adding the activity and a launcher filter makes the package manager report that app as
        // installed and launchable, which the later package assertion on that icon's intent relies
        // on.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(facebook, launcher);
        StatusDetailFragment f = openStatus("101", "video");
        // Every text share must carry this link: the video's upload address, mapped by
        // AppConfig.local, inside an embed address with autoplay.
        String link = "https://www.youtube.com/embed/" + AppConfig.local("http://service.example/uploads/101.mp4") + "?autoplay=1";

        // Each icon starts one activity straight away, with no network step, so the intents can be
        // read in turn without waiting.
        f.whatsappIcon.performClick();
        Intent whatsapp = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("Song added by Asha Rao Listen Song - " + link, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        f.facebookIcon.performClick();
        Intent fb = shadow.getNextStartedActivity();
        assertEquals("com.facebook.katana", fb.getPackage());
        assertTrue(fb.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        f.twitterIcon.performClick();
        assertTrue(shadow.getNextStartedActivity().getData().toString().startsWith("https://twitter.com/intent/tweet?text="));
        f.instagramIcon.performClick();
        // That icon's app was never registered, so the click opens its store page by market URI
        // instead of sending the text.
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), shadow.getNextStartedActivity().getData());

        f.moreIcon.performClick();
        // The more icon shows a bottom sheet under a fixed tag, and the test waits for both the
        // fragment and its view before clicking inside it.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") != null);
        ShareBottomSheet sheet = (ShareBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        Idle.until(() -> sheet.getView() != null);
        sheet.getView().findViewById(R.id.imageView_more_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the link is checked on that
        // inner intent.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void aFileShareFetchesTheFileFirst() throws Exception {
        // A file share is given the file's URL directly, and the click has to download the file
        // before sending, which is why the test waits for a started activity here.
        StatusShareFragment share = open(new StatusShareFragment(), "type", "image", "id", "201", "text", "Roses",
                "url", AppConfig.local("http://service.example/uploads/201_b.jpg"));
        share.getView().findViewById(R.id.imageView_whatsapp_share).performClick();
        Idle.until(() -> shadow.peekNextStartedActivity() != null);
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/jpeg", sent.getType());
        assertEquals("Roses", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes out through the app's FileProvider authority. The bytes behind it sit in
        // the external cache as 201.jpg, named from the id rather than from the served file name
        // 201_b.jpg.
        assertEquals("com.rewardswin.fileprovider", stream.getAuthority());
        assertArrayEquals(served("201_b.jpg"), Files.readAllBytes(new File(activity.getExternalCacheDir(), "201.jpg").toPath()));

    }

    @Test
    public void aQuoteOpensFromTheDetailToBeCopiedAndSharedAsText() {
        // Clicking the quote text opens QuoteFragment under the tag quote. Copy must put exactly
        // the quote text on the clipboard and show the copied toast.
        openStatus("401", "quote").quotesText.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("quote") != null);
        QuoteFragment quote = (QuoteFragment) activity.getSupportFragmentManager().findFragmentByTag("quote");
        Idle.until(() -> quote.getView() != null);
        quote.getView().findViewById(R.id.button_copy_quote_fragment).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Keep going, the view is worth the climb.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_qoute), ShadowToast.getTextOfLatestToast());

        // Sharing a quote reuses StatusShareFragment under the tag share. With no file to fetch,
        // the send is plain text and the intent is there at once.
        quote.getView().findViewById(R.id.button_share_quote_fragment).performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("share") != null);
        StatusShareFragment sheet = (StatusShareFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        Idle.until(() -> sheet.getView() != null);
        sheet.getView().findViewById(R.id.imageView_whatsapp_share).performClick();
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("text/plain", sent.getType());
        assertEquals("Keep going, the view is worth the climb.", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadingAnImageFromTheDetailSavesAndRecordsIt() throws Exception {
        StatusDetailFragment f = openStatus("201", "image");
        f.downloadLayout.performClick();
        // The detail only starts DownloadIGService with the START action, so the test builds the
        // service from that same intent and calls startCommand itself.
        Intent start = shadow.getNextStartedService();
        assertEquals("com.dig.action.START", start.getAction());
        DownloadIGService service = Robolectric.buildService(DownloadIGService.class, start).create().startCommand(0, 1).get();
        ShadowService notification = shadowOf(service);
        // Even after the service has stopped itself, the file length is polled before the bytes
        // are compared.
        Idle.until(notification::isStoppedBySelf);
        File file = new File(ApiConstants.DOWNLOAD_DIR, "201_b.jpg");
        byte[] expected = served("201_b.jpg");
        Idle.until(() -> file.length() == expected.length);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // isNotDownloaded turns false once this id and type are recorded as downloaded.
        assertFalse(new StatusDbHelper(activity).isNotDownloaded("201", "image"));
        // The service has also left the foreground, so its progress notification no longer holds
        // it there.
        assertTrue(notification.isForegroundStopped());
    }

    @Test
    public void aVideoDownloadFromTheDetailGoesThroughTheWatermarkStep() throws Exception {
        openStatus("101", "video").downloadLayout.performClick();
        Intent start = shadow.getNextStartedService();
        // Video downloads carry the watermark flag as the string true, which sends the service
        // through the watermark step before the file reaches DOWNLOAD_DIR.
        assertEquals("true", start.getStringExtra("watermark_on_off"));
        DownloadVideoService service = Robolectric.buildService(DownloadVideoService.class, start).create().startCommand(0, 1).get();
        Idle.until(shadowOf(service)::isStoppedBySelf);
        // recorded once the watermarked copy is written and the cache copy deleted
        Idle.until(() -> !new StatusDbHelper(activity).isNotDownloaded("101", "video"));
        // The saved video equals the served file and the cache copy is gone, so the watermark step
        // ends by moving the result out of the external cache.
        assertArrayEquals(served("101.mp4"), Files.readAllBytes(new File(ApiConstants.DOWNLOAD_DIR, "101.mp4").toPath()));
        assertFalse(new File(service.getExternalCacheDir(), "101.mp4").exists());
    }

    @Test
    public void downloadsCutOffFromTheServerStopTheirService() {
        openStatus("201", "image").downloadLayout.performClick();
        // The put extras replace the download URLs the detail wrote, so each service hits a failed
        // connection and the test only has to see each one stop itself.
        Intent image = shadow.getNextStartedService().putExtra("download_url", "http://127.0.0.1:9/201_b.jpg"); // nothing answers there
        openStatus("101", "video").downloadLayout.performClick();
        Intent video = shadow.getNextStartedService().putExtra("download_url", "http://127.0.0.1:9/101.mp4");
        // Each wait returns only once that service has stopped itself after the failure.
        Idle.until(shadowOf(Robolectric.buildService(DownloadIGService.class, image).create().startCommand(0, 1).get())::isStoppedBySelf);
        Idle.until(shadowOf(Robolectric.buildService(DownloadVideoService.class, video).create().startCommand(0, 1).get())::isStoppedBySelf);
    }

    /** Waits until the view shows a fetched image (a bitmap; the placeholders are shapes). */
    static void showsServed(ImageView view) {
        Idle.until(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theDetailShowsTheServedImageAndOpensItInTheViewer() {
        StatusDetailFragment f = openStatus("201", "image");
        showsServed(f.thumbnailImage);
        f.thumbnailImage.performClick();
        // The thumbnail click starts ViewImage. Building the viewer from the recorded intent gives
        // it the same extras the detail sent.
        ViewImage viewer = Robolectric.buildActivity(ViewImage.class, shadow.getNextStartedActivity()).setup().get();
        showsServed(viewer.findViewById(R.id.imageView_view_image));
    }

    @Test
    public void aFavouriteFromTheRelatedListReachesTheServerAndTheList() {
        AppSession session = new AppSession(activity);
        // commit writes the login flag and user id synchronously, so the favourite click sees a
        // logged-in user 2, which the server later records as user_id.
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, "2").commit();
        StatusDetailFragment f = openStatus("101", "video");
        Idle.until(() -> f.relatedRecyclerView.getChildCount() > 0);
        assertEquals("false", f.relatedStatuses.get(0).getFavourite());
        f.relatedRecyclerView.getChildAt(0).findViewById(R.id.imageView_fav_rel_por_adapter).performClick();
        // The adapter flips the model's favourite to true after the server answers. By then the
        // server's held favourites must hold a row for this user and post.
        Idle.until(() -> f.relatedStatuses.get(0).getFavourite().equals("true"));
        String id = f.relatedStatuses.get(0).getId();
        assertTrue(stubs.server.ApiServer.held().getAsJsonArray("favourites").toString()
                .contains("{\"user_id\":\"2\",\"post_id\":\"" + id + "\""));
    }
}
