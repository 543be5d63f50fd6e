package ly.persona.sdk;

import ly.persona.sdk.data.AdException;

class InitSuccessRunnable implements Runnable {
    final InitRunnable initRunnable;

    InitSuccessRunnable(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void run() {
        // Runs on the main thread after loadCurrent. The listener, if any, hears success, or
        // error 1 without a placement; without a placement the instance is cleared either way.
        if (this.initRunnable.starter.listener != null) {
            if (CampaignManager.getInstance().hasPlacement()) {
                this.initRunnable.starter.listener.onSuccess();
            } else {
                this.initRunnable.starter.listener.onError(AdException.create(1, "Token is empty"));
                AdSdk.instance = null;
            }
        } else if (!CampaignManager.getInstance().hasPlacement()) {
            AdSdk.instance = null;
        }

    }
}
