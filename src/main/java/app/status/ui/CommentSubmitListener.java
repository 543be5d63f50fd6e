/*
 * Submits a comment on the current status from the detail fragment's input field. Every tap first
 * restores the detail layout and releases the player. A logged-out user is then sent to Login with
 * AppSession.loginRequested set. An empty comment puts an error on the field, and with no network
 * a message is shown instead of posting.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;
import com.rewardswin.R;

class CommentSubmitListener implements View.OnClickListener {
	final StatusResponseHandler2 parent;


	CommentSubmitListener(StatusResponseHandler2 statusResponseHandler2) {
		parent = statusResponseHandler2;
	}

	@Override
	public void onClick(View view) {
		parent.fragment.showDetailLayout();
		parent.fragment.releasePlayer();
		if (parent.fragment.session.pref.getBoolean(parent.fragment.session.prefLogin,false)) {
			// Clears any earlier error so it does not stay on the field after a valid entry.
			parent.fragment.commentInput.setError(null);
			String postComment = parent.fragment.commentInput.getText().toString();
			if (postComment.equals("") || postComment.isEmpty()) {
				parent.fragment.commentInput.requestFocus();
				parent.fragment.commentInput.setError(parent.fragment.getResources().getString(R.string.please_enter_comment));
			} else if (parent.fragment.session.isNetworkAvailable()) {
				// Focus is dropped and the keyboard hidden before posting with the stored user id.
				parent.fragment.commentInput.clearFocus();
				parent.fragment.inputMethodManager.hideSoftInputFromWindow(parent.fragment.commentInput.getWindowToken(), 0);
				parent.fragment.postComment(parent.fragment.session.pref.getString(parent.fragment.session.prefUserId, null), postComment);
			} else {
				parent.fragment.session.showMessage(parent.fragment.getResources().getString(R.string.internet_connection));
			}
		} else {
			AppSession.loginRequested = true;
			parent.fragment.startActivity(new Intent(parent.fragment.getActivity(), Login.class));
		}
	}
}
