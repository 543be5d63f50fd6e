package app.status.ui;

import android.view.View;

import com.example.status.Util.ApiConstants;

class MediaActionListener implements View.OnClickListener {
	final boolean gifDownloadAd;
	final boolean imageDownloadAd;
	final boolean videoDownloadAd;
	final StatusResponseHandler2 parent;
	final String mediaType;


	/**
	 * The flags say, per media type, whether a download goes through the session, where an ad may
	 * come first; without it the download starts at once.
	 */
	MediaActionListener(StatusResponseHandler2 statusResponseHandler2, String mediaType, boolean imageDownloadAd, boolean gifDownloadAd, boolean videoDownloadAd) {
		parent = statusResponseHandler2;
		this.mediaType = mediaType;
		this.imageDownloadAd = imageDownloadAd;
		this.gifDownloadAd = gifDownloadAd;
		this.videoDownloadAd = videoDownloadAd;
	}

	@Override
	public void onClick(View view) {
		parent.fragment.downloadIcon.startAnimation(parent.fragment.bounceAnimation);
		// Unknown media types do nothing beyond the bounce animation.
		if (mediaType.equals("image")) {
			if (imageDownloadAd) {
				parent.fragment.session.triggerAction("download", "");
			} else {
				parent.fragment.startDownload();
			}
		} else if (mediaType.equals("gif")) {
			if (gifDownloadAd) {
				parent.fragment.session.triggerAction("download", "");
			} else {
				parent.fragment.startDownload();
			}
		} else if (mediaType.equals("video")) {
			if (videoDownloadAd) {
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
