package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.CallbackBase;

/**
 * Base class for ad implementations
 */
abstract class AdBase<T, L extends AdListener> extends BaseAd<T, L> {
    static void accessFinishAd(AdBase ad) {
        ad.finishAd();
    }

    /**
     * Dismissal is posted to the main thread. onFinishHandled runs at once on the calling thread,
     * before the dismissal.
     */
    private void finishAd() {
        (new Handler(Looper.getMainLooper())).post(new OnCloseRunnable(this));
        onFinishHandled();
    }

    /**
     * Without network the click is neither delivered nor reported.
     */
    void onClick(String clickUrl, String impressionId) {
        if (hasNetwork()) {
            logMessage("User has clicked on the link");
            (new Handler(Looper.getMainLooper())).post(new ListenerCallRunnable(this));
            reportClick(clickUrl, impressionId);
        }

    }

    protected void reportReward(String impressionId) {
        CallbackBase.post(new RewardCheckTask(this, "CAN_REWARD", 0, "", impressionId));
    }

    protected void reportImpressionStart(String impressionId) {
        CallbackBase.post(new ImpressionStartedTask(this, "IMPRESSIONS_STARTED", 0, "", impressionId));
    }

    /**
     * A click with no url, so the report is sent without tracking params.
     */
    void handleClick(String impressionId) {
        this.onClick(null, impressionId);
    }

    void onFinished(String impressionId) {
        if (hasNetwork()) {
            logMessage("Advertise is finished");
            reportReward(impressionId);
        }

    }

    void onShowing(String impressionId) {
        // onShown runs directly on the calling thread, unlike onClick, which is posted to the main
        // thread.
        if (hasNetwork()) {
            logMessage("Advertise is showing");
            L listener = getListener();
            if (listener != null) {
                listener.onShown();
            }

            reportImpressionStart(impressionId);
        }


    }

    protected void reportClick(String clickUrl, String impressionId) {
        CallbackBase.post(new ImpressionClickTask(this, "IMPRESSIONS_CLICK", 0, "", impressionId, clickUrl));
    }

    /**
     * Hooks for subclasses; these do nothing here.
     */
    protected void onDismiss() {
    }

    void onClickDone() {
    }

    void onFinishHandled() {
    }

    void onResume() {
    }

    void onImpressionConfirmed() {
    }
}
