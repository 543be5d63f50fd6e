/*
 * Opens AllComment for image status 201 and checks the listed comments and the add-comment flow
 * against StubServer. open() waits for commentAdapter to be set, which the tests take as the sign
 * that the list has loaded and comments can be read at once.
 */
package com.example.status.Activity;

import android.content.Intent;

import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AllCommentTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private AllComment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllComment.class)
                .putExtra("post_id", "201").putExtra("type", "image");
        AllComment activity = Robolectric.buildActivity(AllComment.class, intent).setup().get();
        Idle.until(() -> activity.commentAdapter != null);
        return activity;
    }

    @Test
    public void listsTheStatusCommentsNewestFirst() {
        AllComment activity = open();
        assertEquals(2, activity.comments.size());
        assertEquals("Thank you!", activity.comments.get(0).getComment());
    }

    @Test
    public void addsTheUsersCommentAndRefusesAnEmptyOne() {
        AllComment activity = open();
        // The login is written through the activity's own AppSession, so the send button sees a
        // logged-in user 1.
        activity.activityHelper.editor.putBoolean(activity.activityHelper.prefLogin, true)
                .putString(activity.activityHelper.prefUserId, "1").commit();
        activity.findViewById(R.id.imageView_send_allComment).performClick();
        // An empty input only sets the field error and adds no comment.
        assertEquals(activity.getString(R.string.please_enter_comment), activity.commentInput.getError().toString());

        activity.commentInput.setText("Great pace!");
        activity.findViewById(R.id.imageView_send_allComment).performClick();
        // The new comment goes first, making three. A success toast follows, and both the input
        // text and its error are cleared.
        Idle.until(() -> activity.comments.size() == 3);
        assertEquals("Great pace!", activity.comments.get(0).getComment());
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.commentInput.getText().toString());
        assertNull(activity.commentInput.getError());
    }
}
