/*
 * Receives the server's reply to a delete-comment request. On a failed request it shows a retry
 * message. On a successful one it parses the JSON and either shows the server's message or removes
 * the comment at the captured position. In that case it also refreshes the list and posts a
 * CommentCountEvent with the new total. The adapter's progress dialog is dismissed on every path.
 */
package app.status.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.CommentCountEvent;
import com.example.status.Util.EventBusHolder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentHandler extends AsyncHttpResponseHandler {
    final CommentAdapter adapter;
    final String commentId;
    final int position;
    final String postId;

    DeleteCommentHandler(CommentAdapter commentAdapter, int position, String postId, String commentId) {
        this.adapter = commentAdapter;
        this.position = position;
        this.postId = postId;
        this.commentId = commentId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A network or HTTP failure leaves the list untouched and only closes the dialog and shows
        // a retry message.
        this.adapter.progressDialog.dismiss();
        this.adapter.session.showMessage(this.adapter.activity.getResources().getString(R.string.failed_try_again));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A reply with the status key is an error envelope. Status "-2" goes to showStatusMessage, and
            // any other status only to a toast.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2")) {
                    this.adapter.session.showStatusMessage(message);
                } else {
                    this.adapter.session.showMessage(message);
                }
            } else {
                // msg is read before success is checked, so a reply without msg goes to the
                // JSONException branch even when success is 1.
                String msg = jsonObject.getString("msg");
                if (jsonObject.getString("success").equals("1")) {
                    // Removes by the position captured at bind time. notifyDataSetChanged then
                    // rebinds every row, so the listeners get the shifted positions.
                    this.adapter.comments.remove(this.position);
                    jsonObject.getString("comment_status");
                    String totalComment = jsonObject.getString("total_comment");
                    this.adapter.notifyDataSetChanged();
                    // Carries the server's new total with the post and comment ids, tagged
                    // all_comment, so other screens can update their counts.
                    EventBusHolder.getEventBus().post(new CommentCountEvent(totalComment, this.postId, this.commentId, "all_comment"));
                } else {
                    this.adapter.session.showMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or any missing key ends here with the generic retry message.
            this.adapter.session.showMessage(this.adapter.activity.getResources().getString(R.string.failed_try_again));
        }
        // Placed after the try block, so the dialog closes on both the parsed and the JSON error
        // paths.
        this.adapter.progressDialog.dismiss();
    }
}
