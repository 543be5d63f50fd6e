package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.status.Util.AppSession;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** The upload hub: the server's upload options become tiles; a tile opens its screen or Login. */
@RunWith(RobolectricTestRunner.class)
public class UploadStatusTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppSession.loginRequested = false;
    }

    /** Opens UploadStatus (logged in as userId unless null) and waits for its tiles. */
    static UploadStatus open(String userId) {
        ActivityController<UploadStatus> controller = Robolectric.buildActivity(UploadStatus.class);
        if (userId != null) {
            login(controller.get(), userId);
        }
        UploadStatus hub = controller.setup().get();
        Idle.until(() -> hub.adapter != null);
        layout(hub.recyclerView);
        return hub;
    }

    static void login(android.app.Activity activity, String userId) {
        AppSession session = new AppSession(activity);
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, userId).commit();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        UploadStatus hub = open(null);
        assertEquals(4, hub.adapter.getItemCount());

        hub.recyclerView.getChildAt(0).performClick();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(AppSession.loginRequested);
    }

    @Test
    public void videoTileOpensVideoUploadWithTheServersLimits() {
        UploadStatus hub = open("1");

        hub.recyclerView.getChildAt(0).performClick();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideoUpload.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("size", 0));
        assertEquals(30, next.getIntExtra("duration", 0));
        assertEquals("The video must be at most 30 seconds", next.getStringExtra("duration_msg"));
    }
}
