/*
 * Parses the reply to AllComment's comment post and updates that activity's fields directly: the
 * list, adapter, empty-text view, input and session helper all belong to AllComment, and this
 * handler keeps only the activity reference. A reply carrying the status key is treated as a
 * service message; any other reply is read at its top level as the comment result.
 */
package com.example.status.Activity;

import android.view.View;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.CommentCountEvent;
import com.example.status.Util.EventBusHolder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.adapter.CommentAdapter;
import app.status.model.CommentItem;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to AllComment's add_status_comment: on success the new comment goes first in
 * the list, the input is cleared and the server's total goes to the detail's count; the server's
 * message is shown either way.
 */
class PostCommentResponseHandler extends AsyncHttpResponseHandler {
    final AllComment comment;

    PostCommentResponseHandler(AllComment comment) {
        this.comment = comment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        try {
            JSONObject object = new JSONObject(new String(bytes));
            // A status key means the session helper shows the reply by itself, so no comment
            // fields are read.
            if (object.has(ApiConstants.STATUS_KEY)) {
                comment.activityHelper.showReplyMessage(object);
            } else {
                JSONObject data = object; // add_status_comment answers at the top level
                // success is compared as the string "1"; any other value skips the list update but
                // still shows msg below.
                if (data.getString("success").equals("1")) {
                    comment.commentInput.setText("");
                    // Index 0 puts the newest comment at the top; the adapter wraps this same
                    // list, so the change shows once it is notified below.
                    comment.comments.add(0, new CommentItem(data.getString("comment_id"), data.getString("user_id"),
                            data.getString("user_name"), data.getString("user_image"), data.getString("post_id"),
                            data.getString("status_type"), data.getString("comment_text"), data.getString("comment_date")));
                    comment.noCommentText.setVisibility(View.GONE);
                    // The first comment on an empty screen has no adapter yet, so one is created
                    // over the list; after that the existing adapter only redraws.
                    if (comment.commentAdapter == null) {
                        comment.commentAdapter = new CommentAdapter(comment, comment.comments);
                        comment.recyclerView.setAdapter(comment.commentAdapter);
                    } else {
                        comment.commentAdapter.notifyDataSetChanged();
                    }
                    // Subscribers on the event bus get the server's total as a string together
                    // with the post and comment ids.
                    EventBusHolder.getEventBus().post(new CommentCountEvent(data.getString("total_comment"),
                            data.getString("post_id"), data.getString("comment_id"), "comment"));
                }
                comment.activityHelper.showMessage(data.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON or lacks any key read above lands here, even if the list
            // was already changed.
            comment.activityHelper.showMessage(comment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // Network and HTTP error replies show the same retry message and leave the list as it was.
        comment.activityHelper.showMessage(comment.getResources().getString(R.string.failed_try_again));
    }
}
