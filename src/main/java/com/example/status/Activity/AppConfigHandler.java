/*
 * Handles MainActivity's app configuration request and applies the result to the activity and to
 * static state in ApiConstants. A failed request, or a body that does not parse, shows a retry
 * message. A reply with a top-level status key only shows the server's message. A data object
 * whose success is "1" builds ApiConstants.appConfig, updates the static ad click counts, sets the
 * menu, banner and header, and then opens the screen chosen by activity.type. The handler reads
 * and writes MainActivity's package-visible fields directly and hides progressMain after failure
 * and after success handling.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.model.AppConfig;
import app.status.ui.CategoryHostFragment;
import app.status.ui.CategoryStatusFragment;
import app.status.ui.RewardPointFragment;
import app.status.ui.StatusDetailFragment;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class AppConfigHandler extends AsyncHttpResponseHandler {

    /**
     * The activity is used directly in each callback, with no check of its lifecycle state before
     * its views are touched.
     */
    final MainActivity activity;

    AppConfigHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The spinner is hidden first so the screen is not left loading behind the message.
        activity.progressMain.setVisibility(View.GONE);
        activity.session.showStatusMessage(activity.getResources().getString(R.string.failed_try_again));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset; a null body would throw
        // NullPointerException here, which the JSONException handler below does not catch.
        String response = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When the status key is present, no configuration is applied; a missing status or
            // message field throws JSONException and ends in the generic failure message.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2")) {
                    activity.session.showStatusMessage(message);
                } else {
                    activity.session.showStatusMessage(message);
                }
            } else {
                // A missing data object or field throws JSONException; a success value other than
                // "1" applies nothing and only hides the spinner.
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                if (dataObject.getString("success").equals("1")) {
                    // Boolean.parseBoolean is true only for "true" in any letter case, so an ad
                    // flag sent as "1" or "yes" becomes false.
                    ApiConstants.appConfig = new AppConfig(dataObject.getString("app_name"), dataObject.getString("publisher_id"), dataObject.getString("banner_ad_type"),
                            dataObject.getString("banner_ad_id"), dataObject.getString("interstital_ad_type"), dataObject.getString("interstital_ad_id"),
                            dataObject.getString("interstital_ad_click"), dataObject.getString("rewarded_video_ads_id"),
                            dataObject.getString("rewarded_video_click"), dataObject.getString("spinner_opt"),
                            Boolean.parseBoolean(dataObject.getString("banner_ad")),
                            Boolean.parseBoolean(dataObject.getString("interstital_ad")),
                            Boolean.parseBoolean(dataObject.getString("rewarded_video_ads")));
                    // Unlike the flags above, this match is exact and case-sensitive, so "True"
                    // hides the sixth menu item (index 5).
                    if (ApiConstants.appConfig.getSpinnerOption().equals("true")) {
                        activity.navigationView.getMenu().getItem(5).setVisible(true);
                    } else {
                        activity.navigationView.getMenu().getItem(5).setVisible(false);
                    }
                    // An empty or non-numeric count keeps the previous one.
                    if (ApiConstants.appConfig.getInterstitialAdClick().matches("\\d+")) {
                        ApiConstants.interstitialAdClick = Integer.parseInt(ApiConstants.appConfig.getInterstitialAdClick());
                    }
                    if (ApiConstants.appConfig.getRewardedVideoClick().matches("\\d+")) {
                        ApiConstants.rewardedVideoClick = Integer.parseInt(ApiConstants.appConfig.getRewardedVideoClick());
                    }
                    // For "admob" the consent flow runs instead of showing the banner; any other
                    // type shows the banner at once.
                    if (ApiConstants.appConfig.getBannerAdType().equals("admob")) {
                        activity.requestConsentInfo();
                    } else {
                        activity.session.showBannerAd(activity.adViewLayout);
                    }
                    activity.navHeaderName.setText(ApiConstants.appConfig.getAppName());
                    // Open the screen the activity was started for
                    switch (activity.type) {
                        case "single_status":
                            try {
                                StatusDetailFragment notificationDetailFragment = new StatusDetailFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", activity.notificationId);
                                // The detail screen is told it was opened from a notification, at
                                // position 0.
                                bundle.putString("type", "notification");
                                bundle.putInt("position", 0);
                                bundle.putString("status_type", activity.statusType);
                                notificationDetailFragment.setArguments(bundle);
                                FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                                // The fragment is tagged with the activity title so it can be
                                // found by that tag later.
                                beginTransaction.replace(R.id.frameLayout_main, notificationDetailFragment, activity.title);
                                beginTransaction.commit();
                            } catch (Exception e) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "category":
                            try {
                                CategoryStatusFragment notificationCategoryFragment = new CategoryStatusFragment();
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("id", activity.notificationId);
                                bundle2.putString("category_name", activity.title);
                                bundle2.putString("type", "category");
                                // The category list is always opened with the landscape layout
                                // value.
                                bundle2.putString("typeLayout", "Landscape");
                                notificationCategoryFragment.setArguments(bundle2);
                                FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                                beginTransaction.replace(R.id.frameLayout_main, notificationCategoryFragment, activity.title);
                                beginTransaction.commit();
                            } catch (Exception e) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "payment_withdraw":
                            try {
                                // The event is posted and the back stack cleared before the reward
                                // screen replaces the content.
                                activity.postStatusEvent();
                                activity.clearFragmentBackStack();
                                MainActivity.toolbar.setTitle(activity.getResources().getString(R.string.reward_point));
                                RewardPointFragment paymentWithdrawFragment = new RewardPointFragment();
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("type", activity.type);
                                paymentWithdrawFragment.setArguments(bundle3);
                                FragmentTransaction beginTransaction2 = activity.getSupportFragmentManager().beginTransaction();
                                beginTransaction2.replace(R.id.frameLayout_main, paymentWithdrawFragment, activity.getResources().getString(R.string.reward_point));
                                // commitAllowingStateLoss lets the change go through even after
                                // the activity state has been saved, where commit() would throw
                                // IllegalStateException; the change can be lost if the activity is
                                // later restored.
                                beginTransaction2.commitAllowingStateLoss();
                                // Resetting type makes a later configuration response take the
                                // default home branch instead of reopening the reward screen.
                                activity.type = "";
                            } catch (Exception e) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            try {
                                // Any other type, including "", opens the home screen tagged with
                                // the home string.
                                CategoryHostFragment categoryHostFragment = new CategoryHostFragment();
                                FragmentTransaction beginTransaction3 = activity.getSupportFragmentManager().beginTransaction();
                                beginTransaction3.replace(R.id.frameLayout_main, categoryHostFragment, activity.getResources().getString(R.string.home));
                                beginTransaction3.commit();
                            } catch (Exception e) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.session.showStatusMessage(activity.getResources().getString(R.string.failed_try_again));
        }
        // Reached after success handling or a JSON parse failure, so the spinner does not stay
        // visible in either case.
        activity.progressMain.setVisibility(View.GONE);
    }
}
