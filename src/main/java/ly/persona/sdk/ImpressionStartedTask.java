/*
 * Background task that, with network and a non-empty impression id, posts the impression start and
 * then calls the ad's onImpressionConfirmed hook. The post's response is not checked, and any
 * throw reaches the ad as error code 2.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.CallbackBase;

class ImpressionStartedTask extends CallbackBase.BaseTask {
    final AdBase ad;
    final String impressionId;

    ImpressionStartedTask(AdBase ad, String name, int priority, String description, String impressionId) {
        super(name, priority, description);
        this.ad = ad;
        this.impressionId = impressionId;
    }

    @Override
    public void run() {
        try {
            if (RestClient.isNetworkAvailable(AdSdk.getContext())) {
                if (!TextUtils.isEmpty(this.impressionId)) {
                    CampaignManager.getInstance().restClient.postImpressionStarted(this.impressionId);
                    this.ad.onImpressionConfirmed();
                }
            }
        } catch (Throwable e) {
            this.ad.handleError(AdException.createFromCause(2, e));
        }

    }
}
