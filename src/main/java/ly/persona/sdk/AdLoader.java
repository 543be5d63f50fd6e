/*
 * Keeps one loader per placement id and checks each load request before posting a
 * LoadNativeAdsRunnable to do the work. getInstance is the entry point. loadAds clamps the
 * campaign count and stops on a missing SDK init, an empty placement or a load already running.
 * Loaded campaignData then answers isReady and getAds. requestAds starts a NativeCacheTask for the
 * given count.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.AdItem;
import ly.persona.sdk.impression.ImpressionCollector;
import ly.persona.sdk.util.CallbackBase;
import ly.persona.sdk.util.CollectionUtils;

public class AdLoader extends AdBase<AdLoader, ImpressionCollector> {
	/**
	 * Shared by all threads and keyed by placement id. A null id is stored under the empty string.
	 */
	private static final Map<String, AdLoader> cache = new ConcurrentHashMap<String, AdLoader>();
	String adType = "all";
	protected NativeAdResponse campaignData;
	/**
	 * Stays null until the first loadAds call. It is then set once, to true only if that call
	 * asked for exactly one campaign.
	 */
	Boolean firstLoad;

	/**
	 * Double-checked lookup: the first read skips the lock, and the second read inside the lock
	 * stops two threads from creating two loaders for the same id.
	 */
	public static AdLoader getInstance(final String placementId) {
		final String id = placementId == null ? "" : placementId;
		AdLoader instance = null;
		if (cache.containsKey(id)) {
			instance = cache.get(id);
		}
		if (instance == null) {
			synchronized (AdLoader.class) {
				if (cache.containsKey(id)) {
					instance = cache.get(id);
				}
				if (instance == null) {
					instance = new AdLoader();
					instance.setPlacementId(id);
					cache.put(id, instance);
				}
			}
		}
		return instance;
	}

	/**
	 * Protected so that callers get shared instances through getInstance.
	 */
	protected AdLoader() {
	}

	@Override
	public boolean isReady() {
		return (AdSdk.isInitialized() && !TextUtils.isEmpty(getPlacementId()) && campaignData != null);
	}

	/**
	 * Method to return cached ad data
	 *
	 * @return an ArrayList of AdItem objects
	 */
	public final List<AdItem> getAds() {
		// Reads the field once, so the null check and the copy see the same response even if
		// campaignData is replaced meanwhile.
		final NativeAdResponse data = campaignData;
		// Returns a new list on every call, empty rather than null when nothing is loaded.
		final List<AdItem> items = new ArrayList<AdItem>();
		if (data != null && CollectionUtils.isNotEmpty(data.ads)) {
			items.addAll(data.ads);
		}
		return items;
	}

	/**
	 * Method to load Ads via Api call.
	 */
	public void load() {
		loadAds(1);
	}

	void requestAds(final int numOfCampaigns) {
		final int maxSteps = 3;
		final NativeCacheTask task = new NativeCacheTask(this, numOfCampaigns);
		task.execute(maxSteps);
	}

	/**
	 * Load ads
	 *
	 * @param numOfCampaigns number of ad campaigns to load [1..5]
	 */
	public void loadAds(final int numOfCampaigns) {
		final int maxCampaigns = 5;
		final int minCampaigns = 1;
		int num = numOfCampaigns;
		// Recorded before clamping, so a first call with 0 stores false even though it then loads
		// 1.
		if (firstLoad == null) {
			firstLoad = num == 1;
		}
		// Out-of-range counts report an error but still load after clamping, e.g. 8 reports "<= 5"
		// and loads 5. The three checks below stop the load instead.
		if (num < minCampaigns) {
			handleError(AdException.create(1,
					"numOfCampaigns should be > 0"));
			num = 1;
		}
		if (num > maxCampaigns) {
			handleError(AdException.create(1,
					"numOfCampaigns should be <= 5"));
			num = 5;
		}
		if (!AdSdk.isInitialized()) {
			handleError(AdException.create(1,
					"You should initialize sdk first."));
			return;
		}
		if (TextUtils.isEmpty(getPlacementId())) {
			handleError(AdException.create(1,
					"placementId should not be empty."));
			return;
		}
		// Code 5 tells a load in progress apart from the setup errors, which use code 1.
		if (isLoading()) {
			handleError(AdException.create(5,
					"This ad is loading now, please wait some while"));
			return;
		}
		CallbackBase.post(new LoadNativeAdsRunnable(this, num));
	}
}
