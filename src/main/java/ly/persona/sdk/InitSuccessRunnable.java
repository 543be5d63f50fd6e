package ly.persona.sdk;

import ly.persona.sdk.data.AdException;

class InitSuccessRunnable implements Runnable {
    final InitRunnable initRunnable;

    InitSuccessRunnable(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void run() {
        // Runs on the main thread after loadCurrent. Both branches run only when a listener
        // exists. Without a placement, init fails with code 1 and the instance is cleared.
        if (this.initRunnable.starter.listener != null) {
            if (CampaignManager.getInstance().hasPlacement()) {
                this.initRunnable.starter.listener.onSuccess();
            } else {
                this.initRunnable.starter.listener.onError(AdException.create(1, "Token is empty"));
                AdSdk.instance = null;
            }
        }

    }
}
