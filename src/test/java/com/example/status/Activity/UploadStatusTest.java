/*
 * Drives the upload screens end to end against the stub server: the UploadStatus hub, the quote,
 * video, image and YouTube-link forms, and the services that send the forms. Each form test
 * follows the same order. It logs in through the session prefs, builds the activity and waits for
 * its server data. It lays out the views so the rows exist, then fills the fields. It feeds picker
 * and crop results back to the screen, clicks submit, runs the service the screen started, and
 * reads the newest status from the server's held JSON. The cut-off tests point
 * ApiConstants.BASE_URL at a dead port and expect each service to stop itself and the form to
 * become usable again.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Service.VideoUploadService;
import com.example.status.Util.ApiConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import com.example.status.Util.AppSession;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stubs.server.ApiServer;
import stubs.server.StubServer;

/** The upload jobs: the hub's tiles from the server's options, a quote and a video stored pending. */
@RunWith(RobolectricTestRunner.class)
public class UploadStatusTest {

    /**
     * Runs before every test, so each test starts with a running stub server and a cleared static
     * login flag.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // AppSession.loginRequested is static and survives between tests; without this reset,
        // loggedOutUserIsSentToLogin could pass on a flag left by an earlier test.
        AppSession.loginRequested = false;
    }

    /** Opens UploadStatus (logged in as userId unless null) and waits for its tiles. */
    static UploadStatus open(String userId) {
        // The controller is only built here, not created, so the login below is written before
        // onCreate reads the session.
        ActivityController<UploadStatus> controller = Robolectric.buildActivity(UploadStatus.class);
        if (userId != null) {
            login(controller.get(), userId);
        }
        // setup() runs create, start and resume; the hub then fetches its tile options
        // asynchronously, so adapter is still null at first.
        UploadStatus hub = controller.setup().get();
        // Waits until the server's options have come back and the adapter is installed; Idle.until
        // fails after 10 s.
        Idle.until(() -> hub.adapter != null);
        // The RecyclerView binds its child rows only during a layout pass; without this, the
        // getChildAt calls on the hub's list have nothing to return.
        layout(hub.recyclerView);
        return hub;
    }

    static void login(android.app.Activity activity, String userId) {
        // Writes the prefs that mark a user as logged in.
        AppSession session = new AppSession(activity);
        // commit() writes synchronously, so the values are in place before the activity under test
        // is set up.
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, userId).commit();
    }

    static void layout(View view) {
        // Both specs are EXACTLY, so the view gets a 1080 by 1920 pixel frame whatever its layout
        // params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        UploadStatus hub = open(null);
        // The hub shows all four tiles even to a logged-out user; the login check happens only on
        // click.
        assertEquals(4, hub.adapter.getItemCount());

        // Tile 0 is the video tile, as videoTileOpensVideoUploadWithTheServersLimits shows; here
        // the missing login must redirect instead.
        hub.recyclerView.getChildAt(0).performClick();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The static flag set on the redirect is checked too, which is why setUp clears it.
        assertTrue(AppSession.loginRequested);
    }

    @Test
    public void videoTileOpensVideoUploadWithTheServersLimits() {
        UploadStatus hub = open("1");

        hub.recyclerView.getChildAt(0).performClick();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideoUpload.class.getName(), next.getComponent().getClassName());
        // The size and duration limits come from the server's options and travel to VideoUpload as
        // intent extras, along with the message built from the duration.
        assertEquals(10, next.getIntExtra("size", 0));
        assertEquals(30, next.getIntExtra("duration", 0));
        assertEquals("The video must be at most 30 seconds", next.getStringExtra("duration_msg"));
    }

    /** Checks the first language row and picks spinner rows at 1 (category, and type where there is one). */
    static void chooseCategoryAndLanguage(Activity screen, RecyclerView languages, android.widget.Spinner... spinners) {
        // Lays out the whole window first, so the language RecyclerView has bound rows to click.
        layout(screen.getWindow().getDecorView());
        // Clicks the card inside row 0 rather than the row itself; the tests expect language id
        // "1" from this choice.
        languages.getChildAt(0).findViewById(R.id.cardView_sl_adapter).performClick();
        for (android.widget.Spinner spinner : spinners) {
            // Row 1 is picked, so each spinner needs at least two rows; the callers first wait for
            // categories.size() > 1 or for the languages to load.
            spinner.setSelection(1);
        }
        // A second layout pass and the idle below let the spinners deliver their selection
        // callbacks before the caller submits.
        layout(screen.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
    }

    /** The newest status the server holds. */
    static JsonObject newestStatus() {
        JsonElement last = null;
        // Walks the whole statuses array and keeps the last element, which is the newest because
        // the server appends new statuses at the end.
        for (JsonElement e : ApiServer.held().getAsJsonArray("statuses")) {
            last = e;
        }
        // With an empty array, last stays null and this call throws a NullPointerException.
        return last.getAsJsonObject();
    }

    @Test
    public void quoteWithoutCategoryIsRefusedThenStoredPending() {
        ActivityController<QuotesUpload> controller = Robolectric.buildActivity(QuotesUpload.class);
        login(controller.get(), "1");
        QuotesUpload quotes = controller.setup().get();
        // The category list holds more than one entry only once the server's categories have
        // arrived; setSelection(1) needs row 1 to exist.
        Idle.until(() -> quotes.categories.size() > 1);
        quotes.quoteEditText.setText("Be kind");
        quotes.titleEditText.setText("Kindness");

        // The quote and title are filled but no category is chosen yet, so the form must refuse
        // before anything is sent.
        quotes.submitButton.performClick();
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());

        // The quote form has no type spinner, so only the category spinner is passed.
        chooseCategoryAndLanguage(quotes, quotes.languageRecyclerView, quotes.categorySpinner);
        quotes.submitButton.performClick();

        // The upload runs asynchronously, so the test waits for the success toast before it reads
        // the server's data.
        Idle.until(() -> "Uploaded: your quote status waits for approval".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = newestStatus();
        assertEquals("Be kind", stored.get("status_title").getAsString());
        // The language id stored with the status is the one from the first language row, which
        // chooseCategoryAndLanguage clicked.
        assertEquals("1", stored.get("lang_id").getAsString());
        assertTrue(stored.get("pending").getAsBoolean());
        // A successful upload clears the quote field.
        assertEquals("", quotes.quoteEditText.getText().toString());
    }

    /** VideoUpload opened from the hub and filled in: category, language, type, title "Beach day", a picked clip. */
    static VideoUpload videoForm() {
        UploadStatus hub = open("1");
        // Clicking the video tile makes the hub start VideoUpload with the server's limits as
        // extras.
        hub.recyclerView.getChildAt(0).performClick();
        // The form is built from the intent the hub started, so it receives the size and duration
        // extras exactly as the hub sent them.
        ActivityController<VideoUpload> controller = Robolectric.buildActivity(VideoUpload.class, shadowOf(hub).getNextStartedActivity());
        login(controller.get(), "1");
        VideoUpload video = controller.setup().get();
        // The form fetches its own categories; choosing row 1 before they arrive would select
        // nothing.
        Idle.until(() -> video.categories.size() > 1);
        chooseCategoryAndLanguage(video, video.languageRecyclerView, video.categorySpinner, video.typeSpinner);
        ((android.widget.EditText) video.findViewById(R.id.editText_video_upload)).setText("Beach day");
        // The clip is picked last, after the title and the spinner choices are in place.
        pickVideo(video);
        return video;
    }

    @Test
    public void pickedVideoIsSentByTheServiceAndStoredPending() {
        VideoUpload video = videoForm();
        // Submitting only starts VideoUploadService; nothing reaches the server until runService
        // runs that service.
        video.submitButton.performClick();

        runService(VideoUploadService.class, video);
        // Waits for the server to hold a status with this title, because the service posts it
        // asynchronously.
        Idle.until(() -> "Beach day".equals(newestStatus().get("status_title").getAsString()));
        // The submit button comes back once the service has finished, so this wait also proves the
        // form is usable again.
        Idle.until(() -> video.submitButton.getVisibility() == View.VISIBLE);
        JsonObject stored = newestStatus();
        assertEquals("video", stored.get("status_type").getAsString());
        // The status_layout that is stored comes back as Landscape for the choices this form
        // makes.
        assertEquals("Landscape", stored.get("status_layout").getAsString());
        assertTrue(stored.get("pending").getAsBoolean());
    }

    /** The picker gives back a 12 s clip, copied to the cache where the retriever reads it. */
    static void pickVideo(VideoUpload video) {
        Uri picked = Uri.parse("content://media/external/video/7");
        // The content resolver answers the picked URI with 4096 zero bytes, which the screen
        // copies into its cache.
        shadowOf(video.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[4096]));
        // The metadata below is keyed by this cache path, so the retriever finds the duration only
        // if the screen reads its copy under exactly this name.
        String cached = new java.io.File(video.getCacheDir(), "upload_video.mp4").getPath();
        // The duration is given in milliseconds, so 12000 makes a 12 s clip, which is within the
        // hub's 30 s limit.
        ShadowMediaMetadataRetriever.addMetadata(cached, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // A frame at time 1 gives the screen a small bitmap to show for the clip.
        ShadowMediaMetadataRetriever.addFrame(cached, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Clicking the image view starts the picker activity, whose intent is fetched and answered
        // on the next line.
        video.findViewById(R.id.imageView_video_upload).performClick();
        // Returns the picked URI as a RESULT_OK result to the request the screen itself started,
        // so its result handling runs as after a real pick.
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The picker hands back a PNG; the crop screen writes its cropped copy, which becomes the upload. */
    static void pickAndCrop(Activity screen) throws java.io.IOException {
        // A real 16 by 16 PNG is written into the cache so the crop screen has an image file it
        // can decode.
        java.io.File png = new java.io.File(screen.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<com.nguyenhoanglam.imagepicker.model.Image> picked = new java.util.ArrayList<>();
        // The picked image points at the PNG's path, which is what the crop step reads.
        picked.add(new com.nguyenhoanglam.imagepicker.model.Image(1, "picked.png", png.getPath()));
        screen.findViewById(R.id.imageView_image_upload).performClick();
        // The picked list goes back as the picker's result, under the extra key the screen reads
        // the picked images from.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        // After a pick, the screen starts the crop activity; that intent is kept so its result can
        // be matched to the same request.
        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        // The crop activity is built from the screen's own intent, so it crops the file the screen
        // chose.
        Activity crop = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropIntent).setup().get();
        // Takes the first child of the content frame, which is the root of the crop screen's own
        // layout.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // The crop activity's result code and intent are handed back to the screen for the crop
        // request, so the cropped copy becomes the upload.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Runs the upload service the screen started, with the screen's extras. */
    static <T extends android.app.Service> T runService(Class<T> service, Activity screen) {
        // The service has only been requested by the screen; the shadow records the request so the
        // test can run it here.
        Intent start = shadowOf(screen).getNextStartedService();
        // Fails early if the screen started a different service from the one the test expects.
        assertEquals(service.getName(), start.getComponent().getClassName());
        // Creates the service with the screen's own extras and delivers one start command (flags
        // 0, start id 1), as the system would.
        return Robolectric.buildService(service, start).create().startCommand(0, 1).get();
    }

    /** Runs the upload service the screen started while the API server is out of reach, until it stops itself. */
    static void runCutOff(Class<? extends android.app.Service> service, Activity screen) {
        // BASE_URL is a static field, so the original value is saved and the finally block
        // restores it even when the wait times out; later tests need the stub server's address
        // again.
        String url = ApiConstants.BASE_URL;
        ApiConstants.BASE_URL = "http://127.0.0.1:9/"; // nothing answers there
        try {
            android.app.Service running = runService(service, screen);
            // Waits until the service calls stopSelf after its request fails.
            Idle.until(shadowOf(running)::isStoppedBySelf);
        } finally {
            ApiConstants.BASE_URL = url;
        }
    }

    @Test
    public void aVideoUploadCutOffFromTheServerStopsItsServiceAndFreesTheForm() {
        VideoUpload video = videoForm();
        // Submitting hides the submit button, as the last wait in this test shows.
        video.submitButton.performClick();

        runCutOff(VideoUploadService.class, video);
        // The button is visible again once the failed upload has released the form.
        Idle.until(() -> video.submitButton.getVisibility() == View.VISIBLE);
    }

    /** ImageUpload opened from the hub and filled in: language, type, category, title "Sunset", a cropped picture. */
    static ImageUpload imageForm() throws Exception {
        UploadStatus hub = open("1");
        // Tile 2 opens ImageUpload, while tile 0 opens the video form.
        hub.recyclerView.getChildAt(2).performClick();
        ActivityController<ImageUpload> controller = Robolectric.buildActivity(ImageUpload.class, shadowOf(hub).getNextStartedActivity());
        login(controller.get(), "1");
        ImageUpload image = controller.setup().get();
        // This form signals that it is ready by its language list, not by its category count.
        Idle.until(() -> image.languages != null);
        chooseCategoryAndLanguage(image, image.languageRecyclerView, image.categorySpinner, image.typeSpinner);
        ((android.widget.EditText) image.findViewById(R.id.editText_image_upload)).setText("Sunset");
        // Picking and cropping come last, after the title and the spinner choices are set.
        pickAndCrop(image);
        return image;
    }

    @Test
    public void pickedAndCroppedImageIsSentByUIGServiceAndStoredPending() throws Exception {
        ImageUpload image = imageForm();
        image.findViewById(R.id.button_image_upload).performClick();
        // The image form starts UIGService; runService fails if the screen started any other
        // service.
        runService(com.example.status.Service.UIGService.class, image);
        Idle.until(() -> "Sunset".equals(newestStatus().get("status_title").getAsString()));
        JsonObject stored = newestStatus();
        assertEquals("image", stored.get("status_type").getAsString());
        assertEquals("Landscape", stored.get("status_layout").getAsString());
        assertTrue(stored.get("pending").getAsBoolean());

        // pending, it stays out of the home feed; once approved it is the newest landscape row, with its picture
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        // While the new status is pending, the newest landscape row on the home feed is still the
        // older "Cafe corner".
        assertEquals("Cafe corner", homeTitle(newestOnHome()));
        // Edits the object that newestStatus returned; the next home load reads it as approved, as
        // the following assertion shows.
        stored.addProperty("pending", false);
        // A fresh MainActivity is built, so the feed is fetched again after the change.
        View row = newestOnHome();
        assertEquals("Sunset", homeTitle(row));
        ImageView picture = row.findViewById(R.id.imageView_subCat_adapter);
        // The row's picture is loaded asynchronously and counts as loaded only once a
        // BitmapDrawable is set.
        Idle.until(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The first landscape row of the home feed, as MainActivity shows it to user 1. */
    static View newestOnHome() {
        // Each call builds a new MainActivity, so every call sees the server's current data.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        login(controller.get(), "1");
        RecyclerView rows = controller.setup().get().findViewById(R.id.recyclerView_landscape_home);
        // The home rows arrive from the server asynchronously, so the wait ends only once the
        // landscape list has at least one child.
        Idle.until(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    static String homeTitle(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.textView_title_subCat_adapter)).getText().toString();
    }

    /** ImageUploadYOUTUBE filled in (title, category, language, type, picture), link aside. */
    static ImageUploadYOUTUBE youTubeForm() throws Exception {
        // This form is started directly instead of from the hub, so the size extra the hub would
        // pass is set by hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageUploadYOUTUBE.class).putExtra("size", 2);
        ActivityController<ImageUploadYOUTUBE> controller = Robolectric.buildActivity(ImageUploadYOUTUBE.class, intent);
        login(controller.get(), "1");
        ImageUploadYOUTUBE upload = controller.setup().get();
        // The form is ready once its language adapter is installed; its language list is the field
        // named recyclerView.
        Idle.until(() -> upload.adapter != null);
        chooseCategoryAndLanguage(upload, upload.recyclerView, upload.categorySpinner, upload.typeSpinner);
        ((android.widget.EditText) upload.findViewById(R.id.editText_image_upload)).setText("Trailer");
        // The YouTube link field is left empty here, so each test decides whether to fill it.
        pickAndCrop(upload);
        return upload;
    }

    @Test
    public void imageWithYouTubeLinkIsSentByUIGServiceVideoAndStoredPending() throws Exception {
        ImageUploadYOUTUBE upload = youTubeForm();
        upload.findViewById(R.id.button_image_upload).performClick();
        // Without a link, the form shows a toast and does not submit.
        assertEquals("Enter Youtube Link", ShadowToast.getTextOfLatestToast());
        // Returns null because the refused submit started no service at all.
        assertNull(shadowOf(upload).getNextStartedService());

        ((android.widget.EditText) upload.findViewById(R.id.edittext_youtube)).setText("https://youtu.be/abc123");
        upload.findViewById(R.id.button_image_upload).performClick();
        // With the link filled in, this form starts UIGServiceVideo, not UIGService.
        runService(com.example.status.Service.UIGServiceVideo.class, upload);

        Idle.until(() -> "Trailer".equals(newestStatus().get("status_title").getAsString()));
        JsonObject stored = newestStatus();
        // The link is stored unchanged as the status's external_link.
        assertEquals("https://youtu.be/abc123", stored.get("external_link").getAsString());
        assertTrue(stored.get("pending").getAsBoolean());
    }

    @Test
    public void imageUploadsCutOffFromTheServerStopTheirServiceAndFreeTheForm() throws Exception {
        ImageUpload image = imageForm();
        // Submits the completed image form so that UIGService is started and can then be run while
        // cut off from the server.
        image.findViewById(R.id.button_image_upload).performClick();
        runCutOff(com.example.status.Service.UIGService.class, image);
        // The image form's button returns once its service has stopped itself.
        Idle.until(() -> image.findViewById(R.id.button_image_upload).getVisibility() == View.VISIBLE);

        // A second, separate form is built; open and the fresh login give it a new hub and session
        // of its own.
        ImageUploadYOUTUBE upload = youTubeForm();
        ((android.widget.EditText) upload.findViewById(R.id.edittext_youtube)).setText("https://youtu.be/abc123");
        upload.findViewById(R.id.button_image_upload).performClick();
        // The same cut-off run for the link form's service, with BASE_URL restored again when the
        // run is done.
        runCutOff(com.example.status.Service.UIGServiceVideo.class, upload);
        Idle.until(() -> upload.findViewById(R.id.button_image_upload).getVisibility() == View.VISIBLE);
    }
}
