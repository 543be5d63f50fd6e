/*
 * A helper built per Activity. The constructor fixes the context, the "app_session" preferences
 * file and the optional callbacks that the methods later use. Ad decisions read the static
 * settings and counters in ApiConstants, so every AppSession shares one click count. openItem and
 * triggerAction either go on at once through adFinishListener or menuCallback, or load an ad with
 * a listener that is given the pending item or action and a loading dialog. The static flags are
 * process-wide state.
 */
package com.example.status.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import java.util.Locale;

import app.status.callback.AdapterCallback;
import app.status.callback.ConnectivityCallback;
import app.status.callback.MenuCallback;
import app.status.callback.ResultCallback;
import app.status.model.AppConfig;

/**
 * What a screen shares: the user's preferences and their keys, messages (toast, and the dialog of
 * status "-2"), the network check, dark mode, the screen size, count formatting, the favourite
 * toggle, and the ads: a banner, and an interstitial every ApiConstants.interstitialAdClick clicks
 * before an item opens or an action goes on (a rewarded video every ApiConstants.rewardedVideoClick
 * actions where the user chose to view an ad).
 */
public class AppSession {

    /** Whether Login, once done, goes back to the screen that started it. */
    public static boolean loginRequested;
    /**
     * Process-wide: IgDownloadCallback sets downloadFinished on a network failure, and cancelled
     * is set when a notification STOP is handled; nothing here clears them.
     */
    public static boolean downloadFinished;
    public static boolean uploadFinished;
    public static boolean cancelled;
    public static boolean storagePermissionGranted;
    public static boolean canUpload;

    /**
     * The Activity passed in, kept as a Context for toasts, dialogs and ads; AlertDialog needs an
     * Activity context.
     */
    public Context context;
    public SharedPreferences pref;
    /**
     * One editor taken from pref; changes made through it take effect only after commit or apply.
     */
    public SharedPreferences.Editor editor;

    /**
     * Key names in the app_session preferences; renaming one loses the value stored under the old
     * name.
     */
    public String prefLogin = "pref_login";
    public String prefUserId = "pref_user_id";
    public String prefLangIds = "pref_lang_ids";
    public String prefLoginType = "pref_login_type";
    public String prefUserName = "pref_user_name";
    public String prefEmail = "pref_email";
    public String prefPassword = "pref_password";
    public String prefUserImage = "pref_user_image";
    public String prefVerification = "pref_verification";
    public String socialLoginKey = "pref_social_login";
    public String providerKey = "pref_provider";
    public String prefLoginId = "pref_login_id";
    public String prefFirstLaunch = "pref_first_launch";
    public String notificationKey = "pref_notification";
    public String phoneKey = "pref_phone";
    public String referenceKey = "pref_reference";
    public String tokenKey = "pref_token";

    /** Whether the user consented to personalized ads. */
    public boolean personalizedAds;

    /** Where an opened item goes on, after its ad. */
    public AdapterCallback adFinishListener;
    /**
     * Either may be null; handleTarget and setFullscreen then do nothing.
     */
    private MenuCallback menuCallback;
    private ConnectivityCallback connectivityCallback;

    public AppSession(Activity activity) {
        // openItem calls adFinishListener, so screens that open items need a constructor that
        // takes it.
        this(activity, null, null, null);
    }

    public AppSession(Activity activity, AdapterCallback adapterCallback) {
        this(activity, adapterCallback, null, null);
    }

    public AppSession(Activity activity, AdapterCallback adapterCallback, MenuCallback menuCallback,
                      ConnectivityCallback connectivityCallback) {
        this.context = activity;
        this.adFinishListener = adapterCallback;
        this.menuCallback = menuCallback;
        this.connectivityCallback = connectivityCallback;
        // Every AppSession opens the same private file, so values written from one screen are seen
        // on all of them.
        this.pref = activity.getSharedPreferences("app_session", Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    /** Starts the ad clients, before a banner or an ad is asked for. */
    public void initialize() {
        // Call this before showBannerAd, openItem, triggerAction or processTarget load an ad.
        MobileAds.initialize(context);
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The message of status "-2" (the account), in a dialog the user closes. */
    public void showStatusMessage(String message) {
        // Not cancelable, so the dialog stays until OK is tapped; EmptyDialogClickListener gets
        // that click.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this))
                .show();
    }

    /** An error reply's message: showStatusMessage for status "-2", else showMessage. */
    public void showReplyMessage(org.json.JSONObject reply) throws org.json.JSONException {
        // Throws JSONException if status or message is missing; a numeric -2 still matches because
        // getString turns it into text.
        String status = reply.getString("status");
        String message = reply.getString("message");
        if (status.equals("-2")) {
            showStatusMessage(message);
        } else {
            showMessage(message);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, no active network, or a network that is not connected all count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isDarkMode() {
        // Only the night bits of uiMode are kept, so the answer follows the current system
        // configuration.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 999 → "999", 1500 → "1.5K", 2000000 → "2M". */
    public String formatCount(Double count) {
        // Below 1000 the fraction is dropped, not rounded: 999.9 gives "999".
        if (count < 1000) {
            return String.valueOf(count.longValue());
        }
        // exp is how many times 1000 fits. For 2,500,000 the log ratio is about 2.13, so exp is 2;
        // the cap of 4 keeps the index inside "KMBT".
        int exp = Math.min((int) (Math.log(count) / Math.log(1000)), 4);
        // Locale.US forces a dot as the decimal sign, which the ".0" check relies on; 2,500,000 /
        // 1000² formats as "2.5".
        String value = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        // exp - 1 picks the letter (1 K, 2 M, 3 B, 4 T), so 2.5 with exp 2 gives "2.5M".
        return value + "KMBT".charAt(exp - 1);
    }

    /** Posts the favourite toggle of a status for the user; callback gets is_favourite and the message. */
    public void toggleFavourite(String postId, String userId, String type, ResultCallback callback) {
        ProgressDialog progressDialog = loadingDialog();
        JsonObject json = SignedRequests.request(context, "user_status_favourite");
        json.addProperty("post_id", postId);
        json.addProperty("user_id", userId);
        json.addProperty("type", type);
        // ApiResponseHandler receives the loading dialog together with the callback that gets the
        // reply.
        SignedRequests.post(json, new ApiResponseHandler(this, callback, progressDialog));
    }

    /** Opens an item through adFinishListener, after an interstitial ad when its click is due. */
    public void openItem(int position, String first, String second, String third, String fourth, String fifth) {
        // config is dereferenced only after interstitialDue returns true, which needs a non-null
        // config, so with no settings reply the item just opens.
        AppConfig config = ApiConstants.appConfig;
        if (interstitialDue()) {
            // Any ad type other than admob or facebook still uses up the counted click, then opens
            // the item at once.
            if (config.getInterstitialAdType().equals("admob")) {
                ProgressDialog progressDialog = loadingDialog();
                InterstitialAd interstitial = new InterstitialAd(context);
                interstitial.setAdUnitId(config.getInterstitialAdId());
                // The listener holds the position and the five values so it can open the item
                // after the ad; this method returns without opening it.
                interstitial.setAdListener(new AdLoadWithParamsCallback(this, interstitial, progressDialog, position, first, second, third, fourth, fifth));
                interstitial.loadAd(adRequest());
                return;
            }
            if (config.getInterstitialAdType().equals("facebook")) {
                ProgressDialog progressDialog = loadingDialog();
                com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(context, config.getInterstitialAdId());
                interstitial.setAdListener(new FacebookInterstitialListener(this, progressDialog, position, first, second, third, fourth, fifth, interstitial));
                interstitial.loadAd();
                return;
            }
        }
        adFinishListener.onItemClick(position, first, second, third, fourth, fifth);
    }

    /** Goes on with a menu action ("download", "like", ...) through the MenuCallback, after an
     *  interstitial ad when its click is due, or where extra is "view_ad" after a rewarded video
     *  every ApiConstants.rewardedVideoClick such actions. */
    public void triggerAction(String action, String extra) {
        AppConfig config = ApiConstants.appConfig;
        // extra must not be null. The "view_ad" path never counts towards or shows an
        // interstitial; only the rewarded counter moves.
        if (extra.equals("view_ad")) {
            if (rewardedVideoDue()) {
                // When due, the rewarded video comes first and then the action; otherwise the
                // action goes on with no ad.
                processTarget(action);
            } else {
                handleTarget(action);
            }
            return;
        }
        // With interstitialAdClick at 3 and the count at 0, the first two actions go straight to
        // handleTarget and the third loads an ad and resets the count.
        if (interstitialDue()) {
            if (config.getInterstitialAdType().equals("admob")) {
                ProgressDialog progressDialog = loadingDialog();
                InterstitialAd interstitial = new InterstitialAd(context);
                interstitial.setAdUnitId(config.getInterstitialAdId());
                // AdLoadCallback holds the action instead of item values, like the action-only
                // FacebookInterstitialListener constructor below.
                interstitial.setAdListener(new AdLoadCallback(this, interstitial, progressDialog, action));
                interstitial.loadAd(adRequest());
                return;
            }
            if (config.getInterstitialAdType().equals("facebook")) {
                ProgressDialog progressDialog = loadingDialog();
                com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(context, config.getInterstitialAdId());
                interstitial.setAdListener(new FacebookInterstitialListener(this, progressDialog, action, interstitial));
                interstitial.loadAd();
                return;
            }
        }
        // Also reached when ads are off, not due, or of an unknown type.
        handleTarget(action);
    }

    /** Shows a rewarded video, then goes on with target. */
    public void processTarget(String target) {
        // The dialog shows while the video loads; RewardVideoAdListener gets the dialog and the
        // target so it can go on afterwards.
        ProgressDialog progressDialog = loadingDialog();
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(new RewardVideoAdListener(this, target, progressDialog, rewardedAd));
        // Reached from triggerAction only after rewardedVideoDue saw a non-null appConfig; a
        // direct call needs the settings to have arrived.
        rewardedAd.loadAd(ApiConstants.appConfig.getRewardedVideoAdsId(), adRequest());
    }

    /** Goes on with an action once its ad is over. */
    public void handleTarget(String target) {
        // With no MenuCallback the action is not carried out.
        if (menuCallback != null) {
            menuCallback.onMenuAction(target);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        // The flag is passed on as the callback's argument; with no callback nothing happens.
        if (connectivityCallback != null) {
            connectivityCallback.onConnectivityChanged(fullscreen);
        }
    }

    /** Puts the banner ad of the app settings into layout. */
    public void showBannerAd(LinearLayout layout) {
        AppConfig config = ApiConstants.appConfig;
        // With no settings yet, or banners turned off, the layout is left as it is.
        if (config == null || !config.isBannerAd()) {
            return;
        }
        if (config.getBannerAdType().equals("admob")) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(config.getBannerAdId());
            layout.addView(adView);
            adView.loadAd(adRequest());
        } else if (config.getBannerAdType().equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, config.getBannerAdId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.loadAd();
        }
    }

    /** Counts a click; true when an interstitial ad is due on it. */
    private boolean interstitialDue() {
        // A click is counted only while interstitials are on. With interstitialAdClick at 3 the
        // count goes 1, 2, then 3 matches, true is returned and the count starts again at 0.
        AppConfig config = ApiConstants.appConfig;
        if (config == null || !config.isInterstitialAd()) {
            return false;
        }
        ApiConstants.adClickCount++;
        if (ApiConstants.adClickCount == ApiConstants.interstitialAdClick) {
            ApiConstants.adClickCount = 0;
            return true;
        }
        return false;
    }

    /** Counts an action that offers a rewarded video; true when the video is due on it. */
    private boolean rewardedVideoDue() {
        AppConfig config = ApiConstants.appConfig;
        // The order matters: the count is increased only when the settings exist and rewarded
        // videos are on, and it is compared right after the increase.
        if (config == null || !config.isRewardedVideoAds() || ++ApiConstants.rewardedVideoCount != ApiConstants.rewardedVideoClick) {
            return false;
        }
        ApiConstants.rewardedVideoCount = 0;
        return true;
    }

    private AdRequest adRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Without consent the request carries npa=1, the AdMob extra for non-personalized ads.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    private ProgressDialog loadingDialog() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        // Not cancelable, so whatever receives the dialog must dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
