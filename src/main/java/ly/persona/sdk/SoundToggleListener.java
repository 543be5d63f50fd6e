/*
 * Mutes or unmutes the video activity's MediaPlayer on click, keeping activity.soundOn and the
 * button icon in step.
 */
package ly.persona.sdk;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
    final CampaignVideoActivity activity;

    SoundToggleListener(CampaignVideoActivity campaignVideoActivity) {
        this.activity = campaignVideoActivity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when there is no player or it is not playing, so the sound flag
        // cannot flip while playback is stopped.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            if (activity.soundOn) {
                activity.mediaPlayer.setVolume(0f, 0f);
                activity.soundOn = false;
                activity.soundButton.setImageResource(DrawableIds.sound_off);
            } else {
                activity.mediaPlayer.setVolume(1f, 1f);
                activity.soundOn = true;
                activity.soundButton.setImageResource(DrawableIds.sound_on);
            }
        }
    }
}
