/*
 * Background task that reports an ad click with the ad's query params and then runs the ad's
 * click-done hook. The report is sent only when there is network and the impression id is not
 * empty. It carries tracking params when a click url is given, and any throw becomes error code 2
 * on the ad.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.QueryParams;
import ly.persona.sdk.util.CallbackBase;

class ImpressionClickTask extends CallbackBase.BaseTask {

    final AdBase ad;
    final String impressionId;
    /**
     * click url, may be empty
     */
    final String clickUrl;


    ImpressionClickTask(AdBase adBase, String name, int priority, String description, String impressionId, String url) {
        super(name, priority, description);
        this.ad = adBase;
        this.impressionId = impressionId;
        this.clickUrl = url;
    }

    @Override
    public void run() {
        try {
            if (RestClient.isNetworkAvailable(AdSdk.getContext()) && !TextUtils.isEmpty(this.impressionId)) {
                QueryParams<String, Object> params = this.ad.buildParams();
                // An empty click url sends the click without tracking params.
                if (TextUtils.isEmpty(this.clickUrl)) {
                    CampaignManager.getInstance().restClient.postImpressionClickNoUrl(this.impressionId, params);
                } else {
                    CampaignManager.getInstance().restClient.postImpressionClick(this.clickUrl, this.impressionId, params);
                }
            }
        } catch (Throwable e) {
            this.ad.handleError(AdException.createFromCause(2, e));
        }
        // Outside the try, so it runs after a sent, skipped or failed report alike.
        ad.onClickDone();
    }
}
