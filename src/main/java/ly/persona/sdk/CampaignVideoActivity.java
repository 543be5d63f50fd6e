/*
 * Plays a campaign video ad full screen, then shows its HTML end card. setupLayout builds a video
 * container above a hidden web view and registers a surface callback, and createPlayer and the
 * listener objects work with the player. While the video plays, ProgressTask polls the player
 * every 250 ms on a background thread and calls updateTimer on the UI thread to drive the
 * countdown and the progress bar. onPause and onResume pause the player and restart it through
 * resumePlayback, and skip stops the video, shows the web view and reports the ad as finished. The
 * state field decides which path the back key takes.
 */
package ly.persona.sdk;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.DeviceInfo;

/**
 * Video ad screen: plays the campaign video on a SurfaceView, then swaps to the web view when
 * skipped. State is set to INIT in setupLayout, PLAYING in resumePlayback, PAUSED in onPause and
 * SKIPPED in skip.
 */
public class CampaignVideoActivity extends CampaignPlayableActivity {

    RelativeLayout videoContainer;
    private SurfaceView videoSurface;

    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, recorded when onPause pauses the player.
     */
    int pausedTime;
    ImageView soundButton;
    boolean soundOn = true;
    /**
     * Holds one of the STATE_ constants below; onBackPressed and onResume read it.
     */
    int state;

    private final int STATE_INIT = 1;
    private final int STATE_READY = 2;
    private final int STATE_PLAYING = 3;
    private final int STATE_PAUSED = 4;
    private final int STATE_SKIPPED = 5;

    /**
     * Each publishProgress from the background loop runs onProgressUpdate on the UI thread, where
     * updateTimer touches the views. The loop posts one update per 250 ms and ends once the player
     * stops playing or the field is cleared.
     */
    private class ProgressTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-rewarded ads start with the close button hidden; updateTimer shows it after 5
            // seconds.
            if (getCampaignAd().isNotRewarded()) {
                setCloseVisible(false);
            }
            countdownText.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // If the player is not playing when the task starts, no updates are posted, which is
            // why resumePlayback calls start before starting this task.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                try {
                    while (mediaPlayer != null && mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration() &&
                            mediaPlayer.isPlaying()) {
                        publishProgress();
                        Thread.sleep(250);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            super.onProgressUpdate(values);
            try {
                // Timer failures are reported to the REST client so they do not stop the video.
                updateTimer();
            } catch (Throwable e) {
                CampaignManager.getInstance().restClient.reportError(e, "Error with timer of video");
            }
        }
    }

    private View.OnClickListener soundClickListener = new SoundToggleListener(this);

    final void updateTimer() {
        if (mediaPlayer.isPlaying()) {

            // Integer division floors the value, so 12,750 ms becomes 12 s.
            int duration = mediaPlayer.getDuration() / 1000;// Duration in sec
            int current = mediaPlayer.getCurrentPosition() / 1000; // Position in sec

            if (getCampaignAd().isNotRewarded()) {
                // Swap the countdown for the close button once 5 sec have passed
                if (current >= 5 && closeButton.getVisibility() == View.GONE) {
                    setCloseVisible(true);
                    countdownText.setVisibility(View.GONE);
                } else if (current < 5 && closeButton.getVisibility() == View.VISIBLE) {
                    setCloseVisible(false);
                    countdownText.setVisibility(View.VISIBLE);
                }

                // For example, at current = 2 the countdown shows 3, and at 5 it shows 0 as the
                // close button appears. After that the text is no longer updated and stays hidden.
                if (current <= 5) {
                    int left = 5 - current;
                    countdownText.setText(String.valueOf(left));
                    progressView.setProgress(left);
                }
            } else {
                // Rewarded ads count down the whole video: a 30 s video at 12 s shows 18. The bar
                // is set to its maximum minus the elapsed milliseconds, so it empties as the video
                // plays.
                countdownText.setText(String.valueOf(duration - (current)));

                progressView.setProgress(progressView.getMaxProgress() - mediaPlayer.getCurrentPosition());
            }
        }
    }

    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);

    MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);

    MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

    private void addSurfaceCallback() {
        SurfaceHolder surfaceHolder = videoSurface.getHolder();
        surfaceHolder.addCallback(new VideoSurfaceCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back skips only while the close button shows during playback or pause, closes the screen
        // after a skip, and does nothing in any other state.
        if (closeButton.getVisibility() == View.VISIBLE
                && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            skip();
        } else if (state == STATE_SKIPPED) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the screen shape, so the surface size is worked out again.
        fitVideoToScreen();
    }

    /**
     * Resizes the surface view to fit the video on the screen
     */
    final void fitVideoToScreen() {
        // The video size comes from the player, so nothing can be fitted without one.
        if (mediaPlayer == null) return;

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        float screenRatio = ((float)screenWidth)/((float)screenHeight);

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        float videoRatio = ((float)videoWidth)/videoHeight;

        int deviceOrientation
                = DeviceInfo.getOrientation(this);


        // A square video counts as landscape.
        int videoOrientation = videoHeight > videoWidth ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;

        ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();

        // When the orientations match, the video fills the screen's long side up to the screen
        // size. For example, on a 1080x1920 portrait screen a 720x1280 video (ratio 0.5625) gets
        // height min(1920, 1920) = 1920 and width 1080.
        if (deviceOrientation == videoOrientation) {
            if (videoOrientation == Configuration.ORIENTATION_PORTRAIT) {
                //vertical video

                lp.height = Math.min(screenHeight, (int)(screenWidth / videoRatio));
                lp.width = (int)(videoRatio * lp.height);
            } else if (videoOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                //landscape video
                lp.width = Math.min(screenWidth, (int)(videoRatio * screenHeight));
                lp.height = (int)(lp.width / videoRatio);
            }
        } else {
            //if orientation is not equal
            if (videoRatio > screenRatio) {
                // set the width
                lp.width = screenWidth;
                lp.height = (int) ((float) screenWidth / (float) videoRatio);
            } else {
                // set the height
                lp.width = (int) (videoRatio * (float) screenHeight);
                lp.height = screenHeight;
            }
        }

        videoSurface.setLayoutParams(lp);
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only a player that is playing is paused, so onResume later restarts only playback
            // that this method stopped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

                pausedTime = mediaPlayer.getCurrentPosition();
                Logger.debug("onPause pausedTime: " + pausedTime);
                state = STATE_PAUSED;
            }
        } catch(Throwable e) {
            CampaignManager.getInstance().restClient.reportError(e, "Error on media player pausing");
            // A pause failure is reported and also passed to the ad as an error with code 2.
            getCampaignAd().handleError(AdException.createFromCause(2, e));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player that never started, or that was skipped, is left alone when the screen resumes.
        if (mediaPlayer != null && state == STATE_PAUSED) {
            try {
                resumePlayback();
            } catch (Throwable e) {
                CampaignManager.getInstance().restClient.reportError(e, "Error on media player resuming");
                getCampaignAd().handleError(AdException.createFromCause(2, e));
            }
        }
    }

    protected void skip() {
        // skip returns at once unless the video is playing, so a second skip does nothing.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;

        mediaPlayer.stop();

        Logger.debug("SKIP!  state =" + state);

        videoContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        state = STATE_SKIPPED;

        // Skipping counts as finishing: the ad's onFinished receives the impression id.
        reportFinished();
    }

    private Handler playbackHandler = new PlaybackHandler(this);

    @Override
    @JavascriptInterface
    public void replay() {
        // Posts message 1 to playbackHandler rather than acting on the player on the JavaScript
        // bridge's thread.
        playbackHandler.sendEmptyMessage(1);
    }

    @Override
    @JavascriptInterface
    public void reportFinished() {
        getCampaignAd().onFinished(getCampaignAd().getImpressionId());
    }

    protected void resumePlayback() {
        // Hides the end card and shows the video before playing, which replay and onResume both
        // need.
        videoContainer.setVisibility(View.VISIBLE);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (mediaPlayer != null) {
            mediaPlayer.start();

            state = STATE_PLAYING;
            // The task starts after start(), so isPlaying is already true when its loop checks it.
            startProgressTask();

            Logger.debug("onResume pausedTime: " + pausedTime);
            // Draws the timer at once rather than waiting up to 250 ms for the first poll.
            updateTimer();
        }
    }

    protected void startProgressTask() {
        new ProgressTask().execute();
    }

    /**
     * The surface is centred with wrapped height until fitVideoToScreen sets its exact size. The
     * sound and close buttons sit in the same container, so they hide with it on skip.
     */
    private void buildVideoView(RelativeLayout root) {
        videoContainer = new RelativeLayout(getApplicationContext());
        videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        videoSurface = new SurfaceView(getApplicationContext());

        RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        surfaceParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoContainer.addView(videoSurface, surfaceParams);


        soundButton = new ImageView(getApplicationContext());

        RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(progressWidth, progressHeight);

        soundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        soundParams.setMargins(0, 0, 20, 20);

        soundButton.setImageResource(DrawableIds.sound_on);
        soundButton.setOnClickListener(soundClickListener);

        videoContainer.addView(soundButton, soundParams);

        setupCloseButton(videoContainer);

        setCloseVisible(false);

        root.addView(videoContainer);
    }

    @Override
    protected void setupWebView(RelativeLayout root) {
        super.setupWebView(root);
        // INVISIBLE keeps the web view laid out while the video plays; skip makes it visible.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCloseClicked() {
        closeAd();
    }

    /**
     * The video's end card is HTML text, not a url.
     */
    @Override
    protected void loadContent() {
        loadHtmlData();
    }

    @Override
    protected void setupLayout(RelativeLayout root, Bundle savedInstanceState) {
        computeSizes();
        applyOrientation();

        // The web view is added after the video container, so it draws above the container once
        // shown. The surface callback is registered only after the surface exists.
        state = STATE_INIT;
        buildVideoView(root);
        setupWebView(root);
        addSurfaceCallback();
        getCampaignAd().onShowing(getCampaignAd().getImpressionId());
    }

    protected MediaPlayer createPlayer(SurfaceHolder surface) {
        // MediaPlayer.create prepares the player synchronously and returns null if it cannot
        // create it.
        return MediaPlayer.create(this, getCampaignAd().getVideoUri(), surface);
    }
}
