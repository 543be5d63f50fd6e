/*
 * Immutable holder for the app settings. All fields are final and set once by the constructor, and
 * only getters follow, so a changed setting needs a new AppConfig.
 */
package app.status.model;

/** The app settings of the app_settings reply: app name, publisher and ad ids, ad types, every
 *  how many clicks an ad comes, the spinner option, and which ads are on. */
public class AppConfig {

    private final String appName;
    private final String publisherId;
    private final String bannerAdType;
    private final String bannerAdId;
    private final String interstitialAdType;
    private final String interstitialAdId;
    /**
     * Click counts are kept as the strings given, so a caller must parse them, for example "3" to
     * 3, and handle text that is not a number.
     */
    private final String interstitialAdClick;
    private final String rewardedVideoAdsId;
    private final String rewardedVideoClick;
    private final String spinnerOption;
    /**
     * Each of the three flags says whether its ad kind is on. They are separate from the id and
     * type strings, which are stored even when the flag is false.
     */
    private final boolean bannerAd;
    private final boolean interstitialAd;
    private final boolean rewardedVideoAds;

    /**
     * Thirteen arguments in field order, ten strings and then three booleans. Swapping two
     * neighbouring strings still compiles, so callers must keep this order.
     */
    public AppConfig(String appName, String publisherId, String bannerAdType, String bannerAdId,
                     String interstitialAdType, String interstitialAdId, String interstitialAdClick,
                     String rewardedVideoAdsId, String rewardedVideoClick, String spinnerOption,
                     boolean bannerAd, boolean interstitialAd, boolean rewardedVideoAds) {
        this.appName = appName;
        this.publisherId = publisherId;
        this.bannerAdType = bannerAdType;
        this.bannerAdId = bannerAdId;
        this.interstitialAdType = interstitialAdType;
        this.interstitialAdId = interstitialAdId;
        this.interstitialAdClick = interstitialAdClick;
        this.rewardedVideoAdsId = rewardedVideoAdsId;
        this.rewardedVideoClick = rewardedVideoClick;
        this.spinnerOption = spinnerOption;
        this.bannerAd = bannerAd;
        this.interstitialAd = interstitialAd;
        this.rewardedVideoAds = rewardedVideoAds;
    }

    public String getAppName() {
        return appName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getBannerAdType() {
        return bannerAdType;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialAdType() {
        return interstitialAdType;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    /**
     * Returns the raw string, not a number.
     */
    public String getInterstitialAdClick() {
        return interstitialAdClick;
    }

    public String getRewardedVideoAdsId() {
        return rewardedVideoAdsId;
    }

    public String getRewardedVideoClick() {
        return rewardedVideoClick;
    }

    public String getSpinnerOption() {
        return spinnerOption;
    }

    public boolean isBannerAd() {
        return bannerAd;
    }

    public boolean isInterstitialAd() {
        return interstitialAd;
    }

    public boolean isRewardedVideoAds() {
        return rewardedVideoAds;
    }
}
