/*
 * Checks the upload forms, stopping a video upload, and the profile's own statuses, all against
 * StubServer. form opens the UploadStatus hub, clicks a tile by index (0 video, 2 image, 3 GIF),
 * and builds the form from the started Intent. It logs in as user 1 on the not-yet-created
 * activity, so the form's creation already sees that user. gifForm adds the storage permission and
 * a title, and pickGif answers the picker with a content URI backed by a zero-filled stream of the
 * chosen size. Shared steps such as choosing a category and language, running a service, and
 * reading the newest stored status come from UploadStatusTest. The profile test edits the server's
 * held statuses before MainActivity loads them.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Service.VideoUploadService;
import com.example.status.Util.AppSession;
import com.google.gson.JsonObject;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stubs.server.ApiServer;
import stubs.server.StubServer;

/** GIF upload, stopping an upload, the forms' refusals and the user's own statuses in the profile. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /** Opens an upload form from the hub's tile, logged in as user 1, with its categories loaded. */
    static <T extends Activity> T form(int tile, Class<T> type) {
        // The hub is opened as user 1, and the tile index picks the form: 0 video, 2 image, 3 GIF.
        UploadStatus hub = UploadStatusTest.open("1");
        hub.recyclerView.getChildAt(tile).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Login is applied to controller.get() before setup, so the session exists when the form's
        // onCreate runs.
        UploadStatusTest.login(controller.get(), "1");
        T form = controller.setup().get();
        // Runs the posted main-thread work left by setup, such as handling the first server
        // answers.
        ShadowLooper.idleMainLooper();
        return form;
    }

    /** The picker hands the GIF form a file of the given size. */
    static void pickGif(GIFUpload gif, int bytes) {
        // The stream's length is the only thing about the file that varies. For example, 2048
        // bytes passes the size check, while 4 * 1024 * 1024 = 4194304 bytes is over the 3 MB
        // limit.
        Uri picked = Uri.parse("content://media/external/images/9");
        shadowOf(gif.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[bytes]));
        gif.findViewById(R.id.imageView_gif_upload).performClick();
        ShadowLooper.idleMainLooper();
        // The GIF image click opens a picker restricted to image/gif. The answer carries the
        // registered URI as its data.
        Intent pick = shadowOf(gif).getNextStartedActivity();
        assertEquals("image/gif", pick.getType());
        shadowOf(gif).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The GIF form, the storage permission granted, with a title typed. */
    static GIFUpload gifForm() {
        // Granted on the application before the form is built, so the picker click is not blocked
        // on a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        GIFUpload gif = form(3, GIFUpload.class);
        // Waits for more than one category entry, because the tests select index 1.
        Idle.until(() -> gif.categories.size() > 1);
        ((TextView) gif.findViewById(R.id.editText_gif_upload)).setText("Dance");
        return gif;
    }

    @Test
    public void pickedGifIsSentByUIGServiceAndStoredPending() {
        GIFUpload gif = gifForm();
        UploadStatusTest.chooseCategoryAndLanguage(gif, gif.languageRecyclerView, gif.categorySpinner);
        pickGif(gif, 2048);
        gif.findViewById(R.id.button_gif_upload).performClick();
        // Robolectric does not run started services by itself, so the UIGService start recorded by
        // the form is run explicitly.
        UploadStatusTest.runService(com.example.status.Service.UIGService.class, gif);
        // The stored status appears asynchronously, so the test waits until the newest one carries
        // this title.
        Idle.until(() -> "Dance".equals(UploadStatusTest.newestStatus().get("status_title").getAsString()));
        JsonObject stored = UploadStatusTest.newestStatus();
        assertEquals("gif", stored.get("status_type").getAsString());
        assertEquals("Portrait", stored.get("status_layout").getAsString());
        // A new GIF is stored as type gif in the Portrait layout and marked pending.
        assertTrue(stored.get("pending").getAsBoolean());
    }

    @Test
    public void aGifOverTheServersSizeIsNotTakenAndTheFormAsksForOne() {
        GIFUpload gif = gifForm();
        UploadStatusTest.chooseCategoryAndLanguage(gif, gif.languageRecyclerView, gif.categorySpinner);
        // A 4 MB file is refused at once: the message shows the 3 MB limit and the file is not
        // kept.
        pickGif(gif, 4 * 1024 * 1024);
        assertEquals("The GIF must be at most 3 MB", ((TextView) gif.findViewById(R.id.textView_msg_gif_upload)).getText().toString());
        gif.findViewById(R.id.button_gif_upload).performClick();
        assertEquals(gif.getString(R.string.please_select_gif), ShadowToast.getTextOfLatestToast());
        // Submitting then asks for a GIF and starts no upload service.
        assertEquals(null, shadowOf(gif).getNextStartedService());
    }

    @Test
    public void aGifWithoutALanguageIsRefused() {
        GIFUpload gif = gifForm();
        // A category is chosen and the spinner laid out, but no language is checked, so submit
        // asks for a language.
        gif.categorySpinner.setSelection(1);
        UploadStatusTest.layout(gif.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        pickGif(gif, 2048);
        gif.findViewById(R.id.button_gif_upload).performClick();
        assertEquals(gif.getString(R.string.please_select_language), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckedLanguageStaysCheckedAndChosenWhenItsRowIsRecycled() {
        // The quotes form is built directly, not from the hub, with the login applied before
        // setup.
        org.robolectric.android.controller.ActivityController<QuotesUpload> controller = Robolectric.buildActivity(QuotesUpload.class);
        UploadStatusTest.login(controller.get(), "1");
        QuotesUpload quotes = controller.setup().get();
        Idle.until(() -> quotes.languageAdapter != null);
        UploadStatusTest.chooseCategoryAndLanguage(quotes, quotes.languageRecyclerView, quotes.categorySpinner);
        app.status.adapter.LanguageAdapter.LanguageViewHolder row =
                (app.status.adapter.LanguageAdapter.LanguageViewHolder) quotes.languageRecyclerView.findViewHolderForAdapterPosition(0);

        // the list scrolls: the row's view shows the second language, then the first again
        quotes.languageAdapter.bindViewHolder(row, 1);
        // Rebinding row 0's holder to position 1 and back reproduces recycling. The checkbox must
        // come back checked from the adapter's state, and selectedLanguages must still hold the
        // single id "1", with no duplicate from the rebinding.
        quotes.languageAdapter.bindViewHolder(row, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(((android.widget.CompoundButton) row.itemView.findViewById(R.id.checkbox_sl_adapter)).isChecked());
        assertEquals(java.util.Collections.singletonList("1"), quotes.selectedLanguages);
    }

    @Test
    public void anImageWithoutACategoryIsRefused() throws Exception {
        // Tile 2 opens the image form. A title and a cropped image are given, but no category, so
        // submit asks for a category.
        ImageUpload image = form(2, ImageUpload.class);
        Idle.until(() -> image.languages != null);
        ((TextView) image.findViewById(R.id.editText_image_upload)).setText("Sunset");
        UploadStatusTest.pickAndCrop(image);
        image.findViewById(R.id.button_image_upload).performClick();
        assertEquals(image.getString(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoWithoutAFileIsRefused() {
        // Everything but the video file is filled in, so submit asks for a video.
        VideoUpload video = form(0, VideoUpload.class);
        Idle.until(() -> video.categories.size() > 1);
        UploadStatusTest.chooseCategoryAndLanguage(video, video.languageRecyclerView, video.categorySpinner, video.typeSpinner);
        ((TextView) video.findViewById(R.id.editText_video_upload)).setText("Beach day");
        video.submitButton.performClick();
        assertEquals(video.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheUploadNotificationStopsTheUploadAndFreesTheForm() {
        VideoUpload video = form(0, VideoUpload.class);
        Idle.until(() -> video.categories.size() > 1);
        UploadStatusTest.chooseCategoryAndLanguage(video, video.languageRecyclerView, video.categorySpinner, video.typeSpinner);
        ((TextView) video.findViewById(R.id.editText_video_upload)).setText("Beach day");
        UploadStatusTest.pickVideo(video);
        video.submitButton.performClick();
        // The submit button is hidden while the upload runs.
        assertEquals(View.GONE, video.submitButton.getVisibility());

        // Only create is run on the service built from the started Intent, and that already puts
        // it in the foreground with the upload notification.
        ServiceController<VideoUploadService> service = Robolectric.buildService(VideoUploadService.class, shadowOf(video).getNextStartedService()).create();
        android.widget.RemoteViews views = shadowOf(service.get()).getLastForegroundNotification().contentView;
        // The notification's RemoteViews are applied to real views so its click action can be
        // performed. The click starts the service again through the application with the STOP
        // action.
        View shown = views.apply(video, (ViewGroup) video.getWindow().getDecorView());
        shown.findViewById(R.id.relativeLayout_nf).performClick();
        Intent stop = shadowOf(video.getApplication()).getNextStartedService();
        assertEquals("com.vu.action.STOP", stop.getAction());
        // Delivers the STOP Intent as a second start command, with flags 0 and start id 2.
        service.withIntent(stop).startCommand(0, 2);

        // Stopping ends the service, sets AppSession.cancelled, shows the submit button again, and
        // empties the title field.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(AppSession.cancelled);
        assertEquals(View.VISIBLE, video.submitButton.getVisibility());
        assertEquals("", ((TextView) video.findViewById(R.id.editText_video_upload)).getText().toString());
    }

    /** The review badges of the profile's status list (R.id.frameLayout_profile), row by row. */
    static String badges(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.frameLayout_profile).findViewById(R.id.recyclerView_portrait_fragment);
        Idle.until(() -> rows.getAdapter() != null);
        UploadStatusTest.layout(rows);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView badge = rows.getChildAt(i).findViewById(R.id.textView_review_myPorStatus_adapter);
            if (badge != null) {
                out.append(badge.getText()).append(';');
            }
        }
        return out.toString();
    }

    @Test
    public void theProfileShowsTheUsersApprovedAndPendingStatusesInBothLayouts() {
        // Marks statuses 501 and 521 as pending in the server's held data before MainActivity
        // requests it, so those rows show the on_review badge.
        for (com.google.gson.JsonElement s : ApiServer.held().getAsJsonArray("statuses")) {
            String id = s.getAsJsonObject().get("id").getAsString();
            if (id.equals("501") || id.equals("521")) {
                s.getAsJsonObject().addProperty("pending", true);
            }
        }
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        UploadStatusTest.login(controller.get(), "1");
        MainActivity main = controller.setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        Idle.until(() -> main.findViewById(R.id.frameLayout_profile) != null
                && main.findViewById(R.id.frameLayout_profile).findViewById(R.id.recyclerView_portrait_fragment) != null);
        String approved = main.getString(R.string.approved), onReview = main.getString(R.string.on_review);
        // Landscape: 401, 501 (pending), 503, ...
        assertTrue(badges(main).startsWith(approved + ";" + onReview + ";" + approved + ";"));

        // The layout button switches the profile list from Landscape to Portrait. The new list
        // loads asynchronously, hence the wait on the badges instead of a single assertion.
        main.findViewById(R.id.imageView_layout_profile_detail).performClick();
        ShadowLooper.idleMainLooper();
        // Portrait: 101, 201, 521 (pending), 523
        Idle.until(() -> badges(main).startsWith(approved + ";" + approved + ";" + onReview + ";" + approved));
    }
}
