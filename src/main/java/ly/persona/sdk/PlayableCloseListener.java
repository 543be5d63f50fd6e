/*
 * Click listener that forwards every click to the playable activity's onCloseClicked, whatever
 * view was clicked.
 */
package ly.persona.sdk;

import android.view.View;

class PlayableCloseListener implements View.OnClickListener {
    final CampaignPlayableActivity activity;

    PlayableCloseListener(CampaignPlayableActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseClicked();
    }
}
