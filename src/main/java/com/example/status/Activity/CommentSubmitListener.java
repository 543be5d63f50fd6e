/*
 * Send-button handler for AllComment. It checks the stored login flag, requires non-empty text and
 * a network, then hides the keyboard and calls postComment with the stored user id, the post id
 * and the comment type. A user who is not logged in is sent to Login with
 * AppSession.loginRequested set. BackOrMainClickListener reads that flag to come back here.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.status.Util.AppSession;
import com.rewardswin.R;

class CommentSubmitListener implements View.OnClickListener {
    final AllComment comment;

    CommentSubmitListener(AllComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if ((comment.activityHelper.pref.getBoolean(comment.activityHelper.prefLogin, false))) {
            // Any earlier error is cleared so it does not stay on a valid submit.
            comment.commentInput.setError(null);
            String commentText = comment.commentInput.getText().toString();

            // Both checks test for the empty string only, so whitespace-only text passes.
            if (!commentText.equals("") && !commentText.isEmpty()) {
                if (comment.activityHelper.isNetworkAvailable()) {
                    comment.commentInput.clearFocus();
                    comment.inputMethodManager
                            .hideSoftInputFromWindow(comment.commentInput.getWindowToken(), 0);
                    // The user id is null if the preference is missing.
                    comment.postComment(comment.activityHelper.pref.getString(comment.activityHelper.prefUserId, null),
                            commentText, comment.postId, comment.commentType);
                } else {
                    Toast.makeText(comment, comment.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            } else {
                comment.commentInput.requestFocus();
                // Focus and an inline error mark the field instead of sending.
                comment.commentInput.setError(comment.getResources().getString(R.string.please_enter_comment));
            }
        } else {
            AppSession.loginRequested = true;
            comment.startActivity(new Intent(comment, Login.class));
        }
    }
}
