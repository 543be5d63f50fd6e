package com.example.status.Activity;

import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.adapter.CommentAdapter;
import app.status.model.CommentItem;
import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListHandler extends AsyncHttpResponseHandler {
    final AllComment comment;

    CommentListHandler(AllComment comment) {
        this.comment = comment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String result = new String(bytes);

        try {
            JSONObject object = new JSONObject(result);

            if (object.has(ApiConstants.STATUS_KEY)) {
                String status = object.getString("status");
                String msg = object.getString("message");

                if (status.equals("-2")) {
                    comment.activityHelper.showStatusMessage(msg);
                } else {
                    comment.activityHelper.showMessage(msg);
                }
            } else {
                JSONArray commentList = object.getJSONArray(ApiConstants.DATA_KEY);

                for (int j = 0; j < commentList.length(); j++) {
                    JSONObject commentJson = commentList.getJSONObject(j);

                    String commentId = commentJson.getString("comment_id");
                    String userId = commentJson.getString("user_id");
                    String userName = commentJson.getString("user_name");
                    String userImage = commentJson.getString("user_image");
                    String postId = commentJson.getString("post_id");
                    String postType = commentJson.getString("status_type");
                    String comment = commentJson.getString("comment_text");
                    String commentDate = commentJson.getString("comment_date");

                    this.comment.comments.add(new CommentItem(commentId, userId, userName,
                            userImage, postId, postType, comment,commentDate));
                }

                if(commentList.length() == 0 && this.comment.commentAdapter != null)
                {
                    this.comment.commentAdapter.hideLoadingIndicator();
                    comment.loading = true;
                }

                if (comment.commentAdapter == null) {
                    if(comment.comments.size() == 0)
                    {
                        comment.noCommentText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        comment.noCommentText.setVisibility(View.GONE);
                        comment.commentAdapter = new CommentAdapter(comment,comment.comments);
                        comment.recyclerView.setAdapter(comment.commentAdapter);
                    }
                } else {
                    comment.commentAdapter.refresh();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            comment.activityHelper.showMessage(comment.getResources().getString(R.string.failed_try_again));
        }
        comment.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        comment.loadingBar.setVisibility(View.GONE);
        comment.activityHelper.showMessage(comment.getResources().getString(R.string.failed_try_again));
    }
}
