/*
 * Opens the comment list for the status shown in the detail fragment. It first restores the detail
 * layout and releases the player, then starts AllComment with the post id and status type.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.AllComment;

class CommentClickListener implements View.OnClickListener {
	final StatusResponseHandler2 parent;


	CommentClickListener(StatusResponseHandler2 statusResponseHandler2) {
		parent = statusResponseHandler2;
	}

	@Override
	public void onClick(View view) {
		parent.fragment.showDetailLayout();
		parent.fragment.releasePlayer();
		parent.fragment.startActivity(new Intent(parent.fragment.getActivity(), AllComment.class).putExtra("post_id", parent.fragment.status.getId()).putExtra("type", parent.fragment.status.getStatusType()));
	}
}
