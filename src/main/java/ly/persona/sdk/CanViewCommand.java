/*
 * Background task behind CampaignAd.canView: it asks the rest client whether the owner's placement
 * can be viewed and posts the boolean to the main thread through BooleanCallbackRunnable.
 */
package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.BoolCallback;
import ly.persona.sdk.util.CallbackBase;

class CanViewCommand extends CallbackBase.BaseTask {
    final BoolCallback callback;
    final CampaignAd owner;

    CanViewCommand(CampaignAd ad, String taskId, int errorCode, String errorMessage, BoolCallback valueCallback) {
        super(taskId, errorCode, errorMessage);
        this.owner = ad;
        this.callback = valueCallback;
    }

    @Override // ly.persona.sdk.util.CallbackBase.BaseTask
    public void run() {
        try {
            // Without network the callback is never invoked; the owner's handleError gets code 3
            // instead.
            if (RestClient.isNetworkAvailable(AdSdk.getContext())) {
                boolean canView = CampaignManager.getInstance().restClient.canView(this.owner.getPlacementId());
                Logger.debug("canView: " + canView);
                new Handler(Looper.getMainLooper()).post(new BooleanCallbackRunnable(this, canView));
                return;
            }
            this.owner.handleError(AdException.create(3, "No network"));
        } catch (Throwable e) {
            this.owner.handleError(AdException.createFromCause(2, e));
        }
    }
}
