/*
 * Opens the status picture full screen in ViewImage with its image path when the type given at
 * construction is image or gif. Taps for any other type, such as video, do nothing.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.ViewImage;

class MediaClickListener implements View.OnClickListener {
	final StatusResponseHandler2 parent;
	final String statusType;


	MediaClickListener(StatusResponseHandler2 statusResponseHandler2, String type) {
		parent = statusResponseHandler2;
		statusType = type;
	}

	@Override
	public void onClick(View view) {
		if (statusType.equals("image") || statusType.equals("gif")) {
			parent.fragment.startActivity(new Intent(parent.fragment.getActivity(), ViewImage.class).putExtra("path", parent.fragment.status.getStatusImage()));
		}
	}
}
