/*
 * A plain, mutable holder of ad options; the setters store values without any checks.
 */
package ly.persona.sdk.data;

/**
 * Options of the ads: test mode, the creative type filter ("all", "image" or "video"), caching and
 * skipping. Caching and skipping are on by default.
 */
public class AdConfig {
    private boolean testMode;
    /**
     * Any string is stored as given; nothing checks that it is one of the three filters.
     */
    private String adTypeFilter = "all";
    private boolean cacheEnabled = true;
    private boolean skipAllowed = true;

    /**
     * Each call gives a fresh config with test mode off, the filter "all", and caching and
     * skipping on.
     */
    public static AdConfig create() {
        return new AdConfig();
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getAdTypeFilter() {
        return adTypeFilter;
    }

    public void setAdTypeFilter(String adTypeFilter) {
        this.adTypeFilter = adTypeFilter;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isSkipAllowed() {
        return skipAllowed;
    }

    public void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }
}
