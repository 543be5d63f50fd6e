package ly.persona.sdk;

class PlayableRefreshTask implements Runnable {
    final CampaignPlayableActivity activity;

    PlayableRefreshTask(CampaignPlayableActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void run() {
        // Restarts the timer each time this runs; stop() comes before start().
        this.activity.timer.stop();
        this.activity.timer.start();
    }
}
