/*
 * Runs the saved-status screens end to end under Robolectric, with StubServer answering the app's
 * requests. Tests copy files into the download folder or the WhatsApp status folder with put. tabs
 * opens SavedStatus from a MainActivity drawer item and returns the RecyclerViews of its two tab
 * fragments. Each test then follows the Intents started by one screen into the next: the detail
 * screen, the video player, or the YouTube screens. The host field is shared: setUp fills it with
 * a plain activity for string lookups, and tabs replaces it with the SavedStatus activity whose
 * started Intents the tests read. setUp empties the download folder, so item counts and list
 * positions depend only on what each test puts there.
 */
package com.example.status.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.ApiConstants;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.data.AppConfig;
import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved statuses (download and WhatsApp folders) and the players, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SavedStatusTest {
    /**
     * Reassigned by tabs, so after tabs returns, shadowOf(host) reports the Intents started by
     * SavedStatus rather than by the plain setup activity.
     */
    AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // The server must be up before any activity is built, because MainActivity's setup already
        // sends requests that the later Idle.until waits on.
        StubServer.start();
        // Registers FirebaseInitProvider under the app's authority, so Firebase is initialised as
        // in a real process before any activity is built.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        ApiConstants.appConfig = null; // as before app_settings answers: no interstitial before an item opens
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // listFiles returns null when the folder does not exist yet, so the loop falls back to an
        // empty array. Only the folder's direct files are deleted.
        File[] saved = new File(ApiConstants.DOWNLOAD_DIR).listFiles();
        for (File f : saved == null ? new File[0] : saved) f.delete();
    }

    /**
     * Copies the same-named file from stubs/data/uploads into folder, creating missing parent
     * folders first. REPLACE_EXISTING lets a name already placed by an earlier run be overwritten
     * instead of failing. The returned File is the copy, which tests later compare or check for
     * deletion.
     */
    private static File put(String folder, String name) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/data/uploads", name).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** The two tabs of the saved statuses of one folder, opened from the drawer's item. */
    private RecyclerView[] tabs(int drawerItem, String type) {
        // The drawer item does not show SavedStatus in this thread. It only records a start
        // Intent, which is read back and launched explicitly, so its type extra reaches the screen
        // unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(drawerItem));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(type, open.getStringExtra("type"));
        // Waits until the settings answer has filled appConfig before clearing it. Clearing it
        // earlier would let the late answer set it again.
        Idle.until(() -> ApiConstants.appConfig != null);
        ApiConstants.appConfig = null; // no interstitial before the items open (AppAdsTest has the ads)
        host = Robolectric.buildActivity(SavedStatus.class, open).setup().get();
        // Both tab fragments must exist before the loop, which takes fragment 0 and fragment 1 as
        // the first and second tab.
        Idle.until(() -> host.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView[] lists = new RecyclerView[2];
        for (int i = 0; i < 2; i++) {
            Fragment tab = host.getSupportFragmentManager().getFragments().get(i);
            lists[i] = tab.getView().findViewById(R.id.recyclerView_portrait_fragment);
        }
        return lists;
    }

    @Test
    public void savedVideosAreListedAndPlayFullScreen() throws Exception {
        put(ApiConstants.DOWNLOAD_DIR, "201_b.jpg");
        put(ApiConstants.DOWNLOAD_DIR, "301_b.gif");
        File video = put(ApiConstants.DOWNLOAD_DIR, "101.mp4");
        RecyclerView[] lists = tabs(R.id.my_downloads, "download");
        // Three files go in, one image, one GIF and one video, and the tabs split them 1 and 2.
        // The video is looked up in the second tab.
        assertEquals(1, lists[0].getAdapter().getItemCount());
        assertEquals(2, lists[1].getAdapter().getItemCount());
        // The adapter position is taken from ApiConstants.downloadFiles, so this relies on the
        // second tab listing the files in that list's order.
        int position = ApiConstants.downloadFiles.indexOf(video);
        // The view holder exists only after the RecyclerView has laid out the row, hence the wait
        // before clicking.
        Idle.until(() -> lists[1].findViewHolderForAdapterPosition(position) != null);
        lists[1].findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView_ss_adapter).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DownloadStatusDetail.class.getName(), open.getComponent().getClassName());

        DownloadStatusDetail detail = Robolectric.buildActivity(DownloadStatusDetail.class, open).setup().get();
        // Pages are added to the ViewPager only after its adapter is attached, and child 0 is the
        // page for the clicked file.
        Idle.until(() -> detail.viewPager.getChildCount() > 0);
        View page = detail.viewPager.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageView_play_status_detail_adapter).getVisibility());
        page.findViewById(R.id.imageView_play_status_detail_adapter).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals("file://" + video, play.getStringExtra("Video_url"));

        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        // The loading view is hidden first. STATE_READY with no player error then shows that the
        // local file was actually prepared.
        Idle.until(() -> player.loadingView.getVisibility() == View.GONE);
        Idle.until(() -> player.player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY);
        assertNull(player.player.getPlayerError());
        // The button toggles: the first click switches to full screen in landscape, and the second
        // click returns to portrait.
        player.fullScreenButton.performClick();
        assertTrue(player.isFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.fullScreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // The delete button is on the detail activity, which is still alive behind the player.
        // Clicking it removes the file from disk and shows the status_deleted toast.
        detail.findViewById(R.id.imageView_delete_download_status_detail).performClick();
        assertFalse(video.exists());
        assertEquals(host.getString(R.string.status_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWhatsAppStatusIsListedAndSavedToTheDownloadFolder() throws Exception {
        // WhatsApp statuses are read from STATUS_DIR under external storage, not from
        // DOWNLOAD_DIR.
        File status = put(Environment.getExternalStorageDirectory() + "/" + ApiConstants.STATUS_DIR, "201_b.jpg");
        RecyclerView[] lists = tabs(R.id.whatsapp_status, "status");
        // For the status type, only the first tab gets a list, so the second tab's adapter stays
        // null.
        Idle.until(() -> lists[0].getChildCount() == 1);
        assertNull(lists[1].getAdapter());
        lists[0].getChildAt(0).findViewById(R.id.imageView_ss_adapter).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(StatusDetail.class.getName(), open.getComponent().getClassName());

        StatusDetail detail = Robolectric.buildActivity(StatusDetail.class, open).setup().get();
        detail.findViewById(R.id.imageView_download_status_detail).performClick();
        // Byte-for-byte equality shows that saving copies the status into DOWNLOAD_DIR under the
        // same file name without changing it.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(new File(ApiConstants.DOWNLOAD_DIR, "201_b.jpg").toPath()));
        assertEquals(host.getString(R.string.status_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youTubePlayersShowTheirReactionWhenThePlayerCannotStart() throws Exception {
        // Stores the video id under the song1 key. AYoutubefull appends this id to the page URL it
        // loads, as the last assertion shows.
        host.getSharedPreferences(AppConfig.sharedValueKey, 0).edit().putString("song1", "abc123").commit();
        FullscreenDemoActivity demo = Robolectric.buildActivity(FullscreenDemoActivity.class).setup().get();
        // No YouTube package is installed in the shadow package manager, so the demo shows the
        // missing-app dialog.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This video needs the YouTube app.", shadowOf(missing).getMessage().toString());
        // The positive button starts the store page for a result. The test then installs the
        // package and answers RESULT_OK, and the demo retries. The player still cannot start under
        // Robolectric, so it reports NETWORK_ERROR in a toast.
        missing.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> shadowOf(demo).peekNextStartedActivityForResult() != null);
        Intent install = shadowOf(demo).getNextStartedActivityForResult().intent;
        assertEquals("market://details?id=com.google.android.youtube", install.getDataString());
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(demo.getPackageManager()).installPackage(youtube);
        shadowOf(demo).receiveResult(install, android.app.Activity.RESULT_OK, null);
        Idle.until(() -> "error: NETWORK_ERROR".equals(ShadowToast.getTextOfLatestToast()));

        AYoutubefull full = Robolectric.buildActivity(AYoutubefull.class).setup().get();
        WebView page = full.findViewById(R.id.webweb);
        // The loaded URL is the AppConfig.local form of the base address with the stored id
        // appended.
        assertEquals(AppConfig.local("https://status.example/you.php?id=") + "abc123", shadowOf(page).getLastLoadedUrl());
        // a failed load shows the retry message in place of the page
        shadowOf(page).getWebViewClient().onReceivedError(page, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "offline", page.getUrl());
        // Instead of navigating, the error handler loads the failed_try_again text as page data.
        assertEquals(host.getString(R.string.failed_try_again), shadowOf(page).getLastLoadData().data);
    }

    @Test
    public void fullscreenDemoKeepsItsControlsOnScreenAndOffUntilThePlayerIsReady() {
        // The controller is kept, not just the activity, so configuration changes can be driven on
        // the same instance.
        ActivityController<FullscreenDemoActivity> controller = Robolectric.buildActivity(FullscreenDemoActivity.class).setup();
        FullscreenDemoActivity demo = controller.get();
        assertFalse(demo.findViewById(R.id.fullscreen_button).isEnabled());
        assertFalse(demo.findViewById(R.id.landscape_fullscreen_checkbox).isEnabled());
        View controls = demo.findViewById(R.id.other_views);
        // Each orientation switch needs a new qualifier, then configurationChange, then an
        // explicit layout pass. Without the layout pass, measured sizes stay 0. A positive width
        // in landscape and a positive height in portrait show the controls are still on screen.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        UploadStatusTest.layout(demo.getWindow().getDecorView());
        assertTrue(controls.getWidth() > 0);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        UploadStatusTest.layout(demo.getWindow().getDecorView());
        assertTrue(controls.getHeight() > 0);
    }
}
