/*
 * Shares a status in the way named by action. A quote goes out as plain text through a system send
 * intent. Any other action needs the network and runs the fragment's ShareTask with text, status
 * id and action, in that order. Offline, a message is shown instead.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.rewardswin.R;

class ShareClickListener2 implements View.OnClickListener {
	final String action;
	final StatusShareFragment parent;
	final String statusId;
	final String text;


	ShareClickListener2(StatusShareFragment statusShareFragment, String action, String text, String statusId) {
		parent = statusShareFragment;
		this.action = action;
		this.text = text;
		this.statusId = statusId;
	}

	@Override
	public void onClick(View view) {
		if (action.equals("quote")) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.TEXT", text);
			parent.startActivity(intent);
		} else if (parent.session.isNetworkAvailable()) {
			parent.new ShareTask().execute(new String[]{text, statusId, action});
		} else {
			parent.session.showMessage(parent.getResources().getString(R.string.internet_connection));
		}
	}
}
