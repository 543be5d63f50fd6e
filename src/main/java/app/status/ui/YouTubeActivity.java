/*
 * Base activity for a YouTube player screen: subclasses provide the player through getPlayer and
 * the success callback, while this class handles initialization failures. Recoverable failures
 * show the library's error dialog under request code 1, and its result triggers a fresh initialize
 * on the same player.
 */
package app.status.ui;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;

public abstract class YouTubeActivity
		extends YouTubeBaseActivity
		implements OnInitializedListener
{

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
	                                    YouTubeInitializationResult errorReason)
	{
		if (errorReason.isUserRecoverableError())
		{
			errorReason.getErrorDialog(this, 1).show();
		}
		else
		{
			String errorMessage =
					String.format("error: %s", errorReason.toString());
			// Non-recoverable failures only show a long toast with the reason, and no retry is
			// attempted.
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data)
	{
		// Any result for request code 1 triggers the retry, whatever resultCode says.
		if (requestCode == 1)
		{
			// Retry initialization if user performed a recovery action
			getPlayer().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	protected abstract Provider getPlayer();

}
