/*
 * Static state shared by every screen and service in the process. AppSession reads appConfig and
 * moves the ad counters, and the download services write into DOWNLOAD_DIR. Nothing here resets a
 * value; only the code that uses a value changes it.
 */
package com.example.status.Util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.AppConfig;

/**
 * The API's address and the keys of its replies, the app settings it sends back, the ad click
 * counter, and the status files found on the device.
 */
public class ApiConstants {

    /** The one API address; every request is a POST of the field "data" to it. The trailing "/"
     *  is the path the bare address stands for, so that the one setting keeps it under the host. */
    public static String BASE_URL = AppConfig.local(AppConfig.baseUrl + "/");

    /** Present in a reply only when it is an error: {"status": code, "message": text}. */
    public static final String STATUS_KEY = "status";

    /** Key of the payload (object or array) of a successful reply. */
    public static final String DATA_KEY = "result";

    /** The app settings of the last app_settings reply; null until it came. */
    public static app.status.model.AppConfig appConfig;

    /** Every how many clicks an interstitial ad is shown, and a rewarded video. */
    public static int interstitialAdClick;
    /**
     * Compared for equality with rewardedVideoCount right after that count is increased: 3 shows
     * the video on every third such action, and a value below 1 never matches.
     */
    public static int rewardedVideoClick;

    /** Clicks counted towards the next interstitial ad, and actions towards the next rewarded video. */
    public static int adClickCount;
    /**
     * Both counters go back to 0 when their ad is due. Because they are static, counting carries
     * across screens for the life of the process.
     */
    public static int rewardedVideoCount;

    /** Status files found in STATUS_DIR and files downloaded to DOWNLOAD_DIR. */
    public static List<File> statusFiles = new ArrayList<>();
    /**
     * Both lists are created once and live as long as the process.
     */
    public static List<File> downloadFiles = new ArrayList<>();

    /** The statuses folder, relative to the external storage directory. */
    public static String STATUS_DIR = "WhatsApp/Media/.Statuses";

    /** The folder statuses are downloaded to (an absolute path). */
    public static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/Download/RewardsWin/";
}
