/*
 * Shared base for ads that load content in the background and show it in their own activity.
 * requestContent and showActivity check each step in turn and report the first failure through
 * handleError with a numeric code. The show, click and finish events each check hasNetwork()
 * first. They may tell the listener, and they queue a background task that reports the impression
 * id to the server. The finish report then asks whether the placement can be rewarded; if so, it
 * comes back through accessFinishAd to close the ad on the main thread. Subclasses hook in through
 * the empty methods at the end.
 */
package ly.persona.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.CallbackBase;

/**
 * Base class for ad implementations
 */
abstract class AdBase<T, L extends AdListener> extends BaseAd<T, L> {
    /**
     * Static bridge that lets RewardCheckTask reach the private finishAd.
     */
    static void accessFinishAd(AdBase ad) {
        ad.finishAd();
    }

    private void finishAd() {
        (new Handler(Looper.getMainLooper())).post(new OnCloseRunnable(this));
        // Runs at once on the calling thread, not on the main thread with the dismiss callback.
        onFinishHandled();
    }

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

    void handleClick(String impressionId) {
        // A null url makes the click task use the report without tracking params.
        this.onClick(null, impressionId);
    }

    void onFinished(String impressionId) {
        if (hasNetwork()) {
            logMessage("Advertise is finished");
            // The reward task first posts the impression as finished and only then asks whether a
            // reward is allowed.
            reportReward(impressionId);
        }

    }

    void onShowing(String impressionId) {
        if (hasNetwork()) {
            logMessage("Advertise is showing");
            L listener = getListener();
            if (listener != null) {
                // Called directly on the calling thread, unlike the click callback, which is
                // posted to the main thread.
                listener.onShown();
            }

            reportImpressionStart(impressionId);
        }


    }

    protected void reportClick(String clickUrl, String impressionId) {
        CallbackBase.post(new ImpressionClickTask(this, "IMPRESSIONS_CLICK", 0, "", impressionId, clickUrl));
    }

    /**
     * Loads the ad's content in the background through fetchContent; the ad is cached when it
     * brought content.
     */
    void requestContent() {
        if (!AdSdk.isInitialized()) {
            handleError(AdException.create(1, "You should initialize sdk first."));
            return;
        }
        if (TextUtils.isEmpty(getPlacementId())) {
            handleError(AdException.create(1, "placementId should not be empty."));
            return;
        }
        if (isLoading()) {
            handleError(AdException.create(5, "This ad is loading now, please wait some while"));
            return;
        }
        // Set before the task is queued, so a repeat call while the load is pending fails with
        // code 5.
        setLoading(true);
        CallbackBase.execute(new PlacementLoadTask(this));
    }

    /**
     * Requests the ad's content on the calling thread and keeps it; true when there is some.
     */
    boolean fetchContent() {
        // This base version requests nothing and returns false.
        return false;
    }

    /**
     * Starts the ad's activity, which finds the ad by the placement id under extraKey. The checks
     * stop at the first failure: 3 no network, 1 empty placement id, 5 already shown, 4 nothing
     * loaded, 5 still loading.
     */
    void showActivity(Class<?> activityClass, String extraKey) {
        if (!RestClient.isNetworkAvailable(AdSdk.getContext())) {
            handleError(AdException.create(3, "No network"));
            return;
        }
        if (TextUtils.isEmpty(getPlacementId())) {
            handleError(AdException.create(1, "placementId should not be empty."));
            return;
        }
        if (isShown()) {
            handleError(AdException.create(5, "Advertise already has been showed"));
            return;
        }
        if (!hasNetwork() || !isCached()) {
            handleError(AdException.create(4, "No ads available now"));
            return;
        }
        if (isLoading()) {
            handleError(AdException.create(5, "This ad is loading now, please wait some while"));
            return;
        }
        Intent intent = new Intent(AdSdk.getContext(), activityClass);
        // Needed because the context here is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraKey, getPlacementId());
        logMessage("Starting " + activityClass.getSimpleName());
        AdSdk.getContext().startActivity(intent);
    }

    /**
     * Run on the main thread by OnCloseRunnable, only when the ad has a listener.
     */
    protected void onDismiss() {
    }

    /**
     * Called by ImpressionClickTask after every click task, whether the report was sent, skipped
     * or failed.
     */
    void onClickDone() {
    }

    /**
     * Called by finishAd right after the dismiss callback is posted.
     */
    void onFinishHandled() {
    }

    void onResume() {
    }

    /**
     * Called by ImpressionStartedTask once the start post returns, whatever the server answered.
     */
    void onImpressionConfirmed() {
    }
}
