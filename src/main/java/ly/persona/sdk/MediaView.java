/*
 * Frame layout that inflates a media layout and shows either a local image or a local video. The
 * layout holds an image view, a video container with a video view, a sound button and a click
 * overlay. The button and the overlay share one click listener built in the constructor. The media
 * player is captured only once the video is prepared, so muting does nothing before then.
 */
package ly.persona.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import ly.persona.sdk.data.AdConfig;

public final class MediaView extends FrameLayout {

    private ImageView imageView;
    private VideoView videoView;
    private MediaView.VideoListener videoListener;
    private View videoContainer;
    private ImageView soundButton;
    private View clickView;
    /**
     * Set only by the prepared callback in setMedia and null until then; setVideoMuted checks it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Its test mode is switched on when the video is muted and off when it is unmuted.
     */
    AdConfig videoTracker;
    private View.OnClickListener clickListener;

    public MediaView(Context context) {
        this(context, null);
    }

    /**
     * Volume 0 silences both channels and 1 restores full volume; the sound button's image follows
     * the chosen state.
     */
    final void setVideoMuted(boolean flag) {
        if (mediaPlayer != null) {
            try {
                if (flag) {
                    mediaPlayer.setVolume(0.0F, 0.0F);
                    videoTracker.setTestMode(true);
                    soundButton.setImageResource(DrawableIds.sound_off);
                } else {
                    mediaPlayer.setVolume(1.0F, 1.0F);
                    videoTracker.setTestMode(false);
                    soundButton.setImageResource(DrawableIds.sound_on);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a native ad's local image, else its local video, whose player the sound button then
     * mutes.
     */
    final void setMedia(String imageUrl, String videoUrl) {
        // An image wins: the video container shows only when there is no image url and there is a
        // video url, and both stay hidden when both are null.
        imageView.setVisibility(imageUrl != null ? VISIBLE : GONE);
        videoContainer.setVisibility(imageUrl == null && videoUrl != null ? VISIBLE : GONE);
        if (imageUrl != null) {
            // Only the uri's path is used, so the image must be a file on the device; it is
            // decoded on the calling thread.
            imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(imageUrl).getPath()));
        } else if (videoUrl != null) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Kept so the sound button can change the volume of this player later.
                    mediaPlayer = player;
                }
            });
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public final void setVideoListener(MediaView.VideoListener listener) {
        videoListener = listener;
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The tracker and the click listener are created before initViews, which attaches that
        // listener to the sound button and the overlay.
        videoTracker = new AdConfig();
        clickListener = new MuteClickListener(this);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the inflated layout is added into this view, so the lookups below
        // search this MediaView's children.
        View view = LayoutInflater.from(getContext()).inflate(LayoutResources.pn_media_layout, this, true);
        imageView = view.findViewById(IdResources.pn_media_image_view);
        videoView = view.findViewById(IdResources.pn_media_video_view);
        videoContainer = view.findViewById(IdResources.pn_video_container);
        soundButton = view.findViewById(IdResources.pn_media_sound_button);
        clickView = view.findViewById(IdResources.pn_video_click_view);
        soundButton.setOnClickListener(clickListener);
        clickView.setOnClickListener(clickListener);
    }

    public interface VideoListener {
    }
}
