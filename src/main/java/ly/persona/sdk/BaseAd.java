package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import ly.persona.sdk.data.QueryParams;
import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.CollectionUtils;

/**
 * Base ad entity
 *
 * @param <T> the concrete ad type returned by chaining methods
 * @param <L> the type parameter - must extends AdListener class
 */
abstract class BaseAd<T, L extends AdListener>
{
    /**
     * The Loading - a load is in progress.
     */
    private volatile boolean loading;
    /**
     * The Cached - the last load made the ad ready to show.
     */
    private volatile boolean cached;
    /**
     * The Shown.
     */
    private volatile boolean shown;
    /**
     * The Placement id.
     */
    private volatile String placementId;
    /**
     * The Listener.
     */
    L listener;
    /**
     * The Params.
     */
    private Map<String, String> params;
    /**
     * The Clicked.
     */
    private volatile boolean clicked;

    /**
     * With placement t.
     *
     * @param placementId the placement id
     * @return the instance of this object (chaining method)
     */
    T withPlacementId (String placementId)
    {
        // Chaining setter; it writes the same volatile field as setPlacementId.
        this.placementId = placementId;

        // Unchecked cast. It holds only when a subclass passes itself as T, as PlacementAd does
        // with AdBase<PlacementAd, ...>.
        return (T)this;
    }

    /**
     * With listener t.
     *
     * @param listener the listener told of the ad's load, error, click, reward and close
     * @return the instance of this object (chaining method)
     */
    public T withListener (L listener)
    {
        this.listener = listener;

        return (T)this;
    }

    /**
     * Sets clicked flag
     *
     * @param clicked the new value of the clicked flag
     */
    void setClicked (boolean clicked)
    {
        this.clicked = clicked;
    }

    /**
     * Gets parameters.
     *
     * @return the parameters
     */
    public Map<String, String> getParams ()
    {
        return params;
    }

    /**
     * Parameter api wrapper for {@link QueryParams}
     *
     * @return the query params
     */
    final QueryParams<String, Object> buildParams ()
    {
        // Never returns null. A null or empty params map gives an empty result, and entries with
        // an empty or null key or value are dropped.
        QueryParams<String, Object> result = new QueryParams<>();

        try
        {
            Map<String, String> source = this.params;
            if (CollectionUtils.isNotEmpty(source))
            {
                for (Map.Entry<String, String> entry : source.entrySet())
                {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                    {
                        result.add(key, value);
                    }
                }
            }
        }
        catch (Throwable ignored)
        {
            // Any failure while copying is printed, and the entries copied so far are still
            // returned.
            ignored.printStackTrace();
        }

        return result;
    }

    /**
     * Returns loading flag value.
     *
     * @return the boolean
     */
    boolean isLoading ()
    {
        return loading;
    }

    /**
     * Returns cached flag value: the last load made the ad ready to show.
     *
     * @return the boolean
     */
    boolean isCached ()
    {
        return cached;
    }

    /**
     * Sets the cached flag
     *
     * @param cached the new value of the cached flag
     */
    void setCaching (boolean cached)
    {
        this.cached = cached;
    }

    /**
     * Whether the ad can be shown now; the subclasses' hasNetwork tells.
     *
     * @return the boolean value of the ad state
     */
    public boolean isReady ()
    {
        return hasNetwork();
    }

    /**
     * Gets shown flag.
     *
     * @return the boolean value of the shown flag
     */
    public boolean isShown ()
    {
        return shown;
    }

    /**
     * Checks whether the SDK is initialized.
     *
     * @return the boolean value of the SDK state
     */
    public boolean hasNetwork ()
    {
        // Reports only whether the SDK is initialized; connectivity is not checked here.
        return AdSdk.isInitialized();
    }

    /**
     * Gets clicked flag.
     *
     * @return the boolean value of the clicked flag
     */
    public boolean isClicked ()
    {
        return clicked;
    }

    /**
     * Gets placement id.
     *
     * @return the placement id
     */
    public String getPlacementId ()
    {
        return placementId;
    }

    /**
     * Returns the content of the ad to display
     *
     * @return the ad content
     */
    String getAdType ()
    {
        // The base class has no content. AdActivity closes itself when this is null or empty.
        return null;
    }

    /**
     * Sets the shown flag
     */
    void setShown (boolean shown)
    {
        this.shown = shown;
    }

    /**
     * Sets placement id.
     *
     * @param placementId the placement id
     */
    void setPlacementId (String placementId)
    {
        this.placementId = placementId;
    }

    /**
     * Notify error.
     *
     * @param error the received error
     */
    private void notifyError (Throwable error)
    {
        if (listener != null)
        {
            // Posts to the main looper so the listener runs on the UI thread whatever thread
            // reports the error. Nothing is posted when no listener is set.
            new Handler(Looper.getMainLooper()).post(new AdErrorRunnable(this, error));
        }
    }

    /**
     * Sets the loading flag
     *
     * @param loading the new value of the loading flag
     */
    void setLoading (boolean loading)
    {
        this.loading = loading;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    L getListener ()
    {
        return listener;
    }

    void logMessage (String message)
    {
        Logger.testLog(CampaignManager.getInstance().isFlagSet(), message);
    }

    /**
     * Logs synchronously first; the listener is notified later, on the main thread.
     */
    void handleError (Throwable error)
    {
        Logger.logThrowable(error);
        notifyError(error);
    }

}
