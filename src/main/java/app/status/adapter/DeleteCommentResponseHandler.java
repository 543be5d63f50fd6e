/*
 * Handles the server reply to a delete-comment request started by CommentsAdapter. If the reply
 * has the status key, its message is shown through the session. Otherwise, on success "1" the
 * comment at the stored position is removed and a server-supplied comment may be put back in its
 * place. The list is then refreshed and the new total is posted on the event bus. The adapter's
 * progress dialog is dismissed on every path.
 */
package app.status.adapter;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.CommentCountEvent;
import com.example.status.Util.EventBusHolder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import app.status.model.CommentItem;

class DeleteCommentResponseHandler extends AsyncHttpResponseHandler {
    final String postId;
    final CommentsAdapter adapter;
    final int position;
    final String statusType;

    /**
     * The position is the index the row had when delete was confirmed; it is used directly against
     * the live list.
     */
    DeleteCommentResponseHandler(CommentsAdapter commentsAdapter, int position, String postId, String statusType) {
        this.adapter = commentsAdapter;
        this.position = position;
        this.postId = postId;
        this.statusType = statusType;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Network or HTTP failure: close the progress dialog first, then show a generic retry
        // message.
        this.adapter.progressDialog.dismiss();
        this.adapter.session.showMessage(this.adapter.activity.getResources().getString(R.string.failed_try_again));
    }

    @Override 
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply carrying the status key is a status notice, not a delete result, so the list
            // is left as it is.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status "-2" goes through showStatusMessage; every other status goes through
                // showMessage.
                if (status.equals("-2")) {
                    this.adapter.session.showStatusMessage(message);
                } else {
                    this.adapter.session.showMessage(message);
                }
            } else {
                // getString throws JSONException when a key is absent, which lands in the catch
                // and shows the generic failure message.
                String msg = jsonObject.getString("msg");
                if (jsonObject.getString("success").equals("1")) {
                    // Removing before the re-insert lets a returned comment take the freed index.
                    this.adapter.items.remove(this.position);
                    String commentStatus = jsonObject.getString("comment_status");
                    String totalComment = jsonObject.getString("total_comment");
                    // When comment_status is "1", the reply carries a full comment. It is inserted
                    // at the same index unless a comment with that id is already in the list.
                    if (commentStatus.equals("1")) {
                        String commentId = jsonObject.getString("comment_id");
                        String userId = jsonObject.getString("user_id");
                        String userName = jsonObject.getString("user_name");
                        String userImage = jsonObject.getString("user_image");
                        String commentPostId = jsonObject.getString("post_id");
                        String commentStatusType = jsonObject.getString("status_type");
                        String commentText = jsonObject.getString("comment_text");
                        String commentDate = jsonObject.getString("comment_date");
                        boolean found = false;
                        for (int index = 0; index < this.adapter.items.size(); index++) {
                            if (this.adapter.items.get(index).getCommentId().equals(commentId)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            this.adapter.items.add(this.position, new CommentItem(commentId, userId, userName, userImage, commentPostId, commentStatusType, commentText, commentDate));
                        }
                    }
                    // A full refresh, since the list may have lost one row and gained another.
                    this.adapter.notifyDataSetChanged();
                    // The event carries the total as the server returned it, with this post's id
                    // and status type, so other screens can update their counts.
                    CommentCountEvent commentCountEvent = new CommentCountEvent(totalComment, this.postId, this.statusType, "comment");
                    EventBusHolder.getEventBus().post(commentCountEvent);
                } else {
                    this.adapter.session.showMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.adapter.session.showMessage(this.adapter.activity.getResources().getString(R.string.failed_try_again));
        }
        // Runs after both the parsed and the JSONException paths, so the dialog never stays open
        // after a success reply.
        this.adapter.progressDialog.dismiss();
    }
}
