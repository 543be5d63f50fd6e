/*
 * Static helpers that read device facts (screen orientation, country code, connection class, a log
 * timestamp) and open web pages, store pages and ad web views. getNetworkClass takes its context
 * from AdSdk.getContext(), so the SDK must hold a context before it is called, while the other
 * methods use the caller's context. openInStore builds a market: link and hands it to openUrl, and
 * isMarketUrl lets a caller tell such links and Play pages apart from other urls.
 */
package ly.persona.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ly.persona.sdk.AdSdk;

/**
 * Device facts and the SDK's ways of opening pages, the store and web views.
 */
public final class DeviceInfo {
    /**
     * The name under which an ad page reaches its activity's @JavascriptInterface methods.
     */
    public static final String JS_BRIDGE = "Android";

    /**
     * Private, so this class of static members is never instantiated.
     */
    private DeviceInfo() {
    }

    /**
     * Script, storage and local files on, and the activity as the page's JS bridge.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void setupWebView(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The whole activity is exposed under JS_BRIDGE, so the page can call each of its
        // @JavascriptInterface methods; the name appears to scripts from the next page load on.
        webView.addJavascriptInterface(activity, JS_BRIDGE);
    }

    public static void openInStore(Context context, String packageName) {
        openUrl(context, "market://details?id=" + packageName);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the activity;
        // startActivity throws ActivityNotFoundException when no app handles the url, and nothing
        // here catches it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A market: link or a Play Store page.
     */
    public static boolean isMarketUrl(String url) {
        // Null gives false; the Play check is a substring test, so a url that merely contains
        // play.google.com/store/apps anywhere, even in a query parameter, also counts.
        return url != null && (url.startsWith("market://") || url.contains("play.google.com/store/apps"));
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * The SIM's or network's country, else the locale's, upper case.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Sources are tried in turn: SIM, then network, then default locale; an empty string
        // counts as absent just like null, and a missing telephony service skips straight to the
        // locale.
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) {
            country = telephony != null ? telephony.getNetworkCountryIso() : null;
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g" or "unknown" for the active connection; "none" without one.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkClass() {
        ConnectivityManager manager = (ConnectivityManager) AdSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and a network that is not yet connected both give "none".
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only the type is tested for wifi; any other non-mobile type falls into the subtype
        // switch and, with no mobile subtype, ends as "unknown".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Mobile subtypes map to generations by the TelephonyManager constants; a subtype not
        // listed, including NETWORK_TYPE_UNKNOWN, yields "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * Local time with milliseconds, for log lines.
     */
    public static String getTimestamp() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // Locale.US keeps the digits ASCII, while the time zone stays the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
