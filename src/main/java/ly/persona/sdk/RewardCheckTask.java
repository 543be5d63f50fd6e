/*
 * Background task run when an ad finishes. With network and a non-empty impression id, it posts
 * the impression as finished, then asks the server whether the placement can be rewarded. If it
 * can, the task finishes the ad through AdBase.accessFinishAd. Any throw becomes error code 2 on
 * the ad.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.CallbackBase;

class RewardCheckTask extends CallbackBase.BaseTask {
    final AdBase ad;
    final String impressionId;

    RewardCheckTask(AdBase ad, String name, int priority, String description, String impressionId) {
        super(name, priority, description);
        this.ad = ad;
        this.impressionId = impressionId;
    }

    @Override
    public void run() {
        try {
            if (RestClient.isNetworkAvailable(AdSdk.getContext())) {
                if (!TextUtils.isEmpty(this.impressionId)) {
                    CampaignManager.getInstance().restClient.postImpressionFinished(this.impressionId);
                    // canReward gets the placement id, not the impression id, and gives false for
                    // an empty id, a failed call or any body other than true.
                    if (CampaignManager.getInstance().restClient.canReward(this.ad.getPlacementId())) {
                        AdBase.accessFinishAd(this.ad);
                    }
                }
            }
        } catch (Throwable e) {
            this.ad.handleError(AdException.createFromCause(2, e));
        }

    }
}
