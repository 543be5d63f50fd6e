/*
 * Handles the server's reply to posting a comment from a StatusDetailFragment, reading and writing
 * that fragment's fields directly. A reply carrying the status key only shows its message.
 * Otherwise a success of "1" clears the input, puts the new comment at the top of
 * fragment.status's comment list, shows the comment section, builds or refreshes the adapter and
 * rewrites the view-all label with the server's total. Any other success value shows the server's
 * msg, and a transport failure or a body that does not parse shows the retry text.
 */
package app.status.ui;

import android.view.View;
import android.widget.Toast;

import app.status.adapter.CommentsAdapter;
import app.status.model.CommentItem;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Fragment whose session, views and status this handler reads and updates on every callback.
     */
    final StatusDetailFragment fragment;

    CommentPostResponseHandler(StatusDetailFragment statusDetailFragment) {
        this.fragment = statusDetailFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Skipped once the fragment is detached, since a detached fragment's getResources()
        // throws.
        if (this.fragment.getActivity() != null) {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Nothing runs once getActivity() is null, so a late reply after the fragment is detached changes no
        // views.
        if (this.fragment.getActivity() != null) {
            // Decoded with the platform default charset.
            String str = new String(responseBody);
            try {
                JSONObject json = new JSONObject(str);
                if (json.has(ApiConstants.STATUS_KEY)) {
                    String resultStatus = json.getString("status");
                    String message = json.getString("message");
                    // A status of "-2" goes to showStatusMessage, and any other value goes to
                    // showMessage.
                    if (resultStatus.equals("-2")) {
                        this.fragment.session.showStatusMessage(message);
                    } else {
                        this.fragment.session.showMessage(message);
                    }
                } else {
                    // msg is read before success is checked, so a reply without either key throws
                    // and ends in the retry message.
                    String msg = json.getString("msg");
                    if (json.getString("success").equals("1")) {
                        this.fragment.commentInput.setText("");
                        String totalComment = json.getString("total_comment");
                        String commentId = json.getString("comment_id");
                        String userId = json.getString("user_id");
                        String userName = json.getString("user_name");
                        String userImage = json.getString("user_image");
                        String postId = json.getString("post_id");
                        String statusType = json.getString("status_type");
                        String commentText = json.getString("comment_text");
                        // Index 0 places the newest comment first.
                        this.fragment.status.getCommentList().add(0, new CommentItem(commentId, userId, userName, userImage, postId, statusType, commentText, json.getString("comment_date")));
                        if (this.fragment.status.getCommentList().size() == 0) {
                            this.fragment.commentLayout.setVisibility(View.GONE);
                        } else {
                            this.fragment.commentLayout.setVisibility(View.VISIBLE);
                            // The adapter is built on the first comment and kept; later comments
                            // call notifyDataSetChanged() on the existing one.
                            if (this.fragment.commentsAdapter == null) {
                                // Built with the activity already checked non-null above and with
                                // the comment list that was just added to.
                                fragment.commentsAdapter = new CommentsAdapter(fragment.getActivity(), fragment.status.getCommentList());
                                this.fragment.commentsRecyclerView.setAdapter(this.fragment.commentsAdapter);
                            } else {
                                this.fragment.commentsAdapter.notifyDataSetChanged();
                            }
                        }
                        String viewAll = this.fragment.getResources().getString(R.string.view_all);
                        // With total_comment "12", the label reads the view_all string followed by
                        // " (12)".
                        this.fragment.commentText.setText(viewAll + " (" + totalComment + ")");
                        Toast.makeText(this.fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        this.fragment.session.showMessage(msg);
                    }
                }
            } catch (JSONException e) {
                // Any missing key or malformed body lands here and shows the generic retry text.
                e.printStackTrace();
                this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
            }
        }
    }
}
