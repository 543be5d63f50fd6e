/*
 * Values are filled in two steps: setAppId stores the app id, and build reads the package name,
 * ANDROID_ID and display size from the context, then runs the init job on the same thread. Until
 * then the getters return null or 0.
 */
package ly.persona.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The app and device ids the SDK sends with its requests and error reports. build fills them on
 * the init thread, then runs the init job.
 */
public final class AppInfo {
    /**
     * Volatile, so values written on the init thread are seen by other threads calling the
     * getters.
     */
    private volatile String appId;
    private volatile String userId;
    private volatile String advertisingId;
    private volatile String packageName;
    private volatile int screenWidth;
    private volatile int screenHeight;

    AppInfo() {
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The user id is the device's ANDROID_ID. There is no advertising id without Google Play
     * services' ads identifier, so it stays null.
     */
    void build(Context context, Runnable initJob) {
        packageName = context.getPackageName();
        userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Pixel size from the current display metrics, so it follows the orientation at build
        // time.
        screenHeight = metrics.heightPixels;
        // Runs after every field is set, so the job can read all of them; an exception from it
        // comes out of build.
        initJob.run();
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
