package ly.persona.sdk;

class PlayableRefreshTask implements Runnable {
    final CampaignPlayableActivity activity;

    PlayableRefreshTask(CampaignPlayableActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void run() {
        // Restarts refreshTimer each time this runs; stop() comes before start().
        this.activity.refreshTimer.stop();
        this.activity.refreshTimer.start();
    }
}
