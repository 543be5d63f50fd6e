package app.status.ui;

import android.view.View;

import com.example.status.Util.ApiConstants;

class MediaActionListener implements View.OnClickListener {
	final boolean canDownloadGif;
	final boolean canDownloadImage;
	final boolean canDownloadVideo;
	final StatusResponseHandler2 parent;
	final String mediaType;


	/**
	 * z, z1 and z2 are the image, gif and video permissions, in that order.
	 */
	MediaActionListener(StatusResponseHandler2 statusResponseHandler2, String s, boolean z, boolean z1, boolean z2) {
		parent = statusResponseHandler2;
		mediaType = s;
		canDownloadImage = z;
		canDownloadGif = z1;
		canDownloadVideo = z2;
	}

	@Override
	public void onClick(View view) {
		parent.fragment.downloadIcon.startAnimation(parent.fragment.bounceAnimation);
		// Unknown media types do nothing beyond the bounce animation.
		if (mediaType.equals("image")) {
			if (canDownloadImage) {
				parent.fragment.session.triggerAction("download", "");
			} else {
				parent.fragment.startDownload();
			}
		} else if (mediaType.equals("gif")) {
			if (canDownloadGif) {
				parent.fragment.session.triggerAction("download", "");
			} else {
				parent.fragment.startDownload();
			}
		} else if (mediaType.equals("video")) {
			if (canDownloadVideo) {
				// If this download reaches the limit, the player is released first. For example,
				// with adClickCount 4 and interstitialAdClick 5, 4 + 1 == 5.
				if (ApiConstants.adClickCount + 1 == ApiConstants.interstitialAdClick) {
					parent.fragment.releasePlayer();
					parent.fragment.showDetailLayout();
				}
				parent.fragment.session.triggerAction("download", "");
				return;
			}
			parent.fragment.startDownload();
		}
	}
}
