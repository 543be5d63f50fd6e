/*
 * Turns the reward_points reply into the reward screen's state. On success it writes the total and
 * money texts, refreshes the menu points if the menu exists, and arms the withdraw button with the
 * minimum and user id. It also builds the tab pager. A success flag other than "1" puts the
 * server's msg into the empty-state text. Every path ends with the spinner hidden.
 */
package app.status.ui;

import android.view.View;

import app.status.adapter.SimpleTabAdapter;

import com.example.status.Util.ApiConstants;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to reward_points: the user's total and its money value, the minimum needed to claim, and
 * the two tabs (earned points, withdrawal history). A "payment_withdraw" type opens the history tab.
 */
class PointsResponseHandler extends AsyncHttpResponseHandler {
    final RewardPointFragment fragment;

    PointsResponseHandler(RewardPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.progressBar.setVisibility(View.GONE);
        // Fragment.getResources needs an attached fragment, so the message is skipped after
        // detach, while the spinner is still hidden.
        if (fragment.getActivity() != null) {
            fragment.dataManager.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (fragment.getActivity() != null) {
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                // A top-level status key marks a server notice rather than data; the notice is
                // shown and nothing else changes.
                if (json.has(ApiConstants.STATUS_KEY)) {
                    fragment.dataManager.showReplyMessage(json);
                } else {
                    JSONObject data = json.getJSONObject(ApiConstants.DATA_KEY);
                    if (data.getString("success").equals("1")) {
                        fragment.pointCount = data.getString("total_point");
                        fragment.totalPointText.setText(fragment.pointCount);
                        fragment.moneyText.setText(data.getString("redeem_money"));
                        // optionsMenu is null until the menu is built; in that case only the texts
                        // change here.
                        if (fragment.optionsMenu != null) {
                            fragment.setupMenuPoints(fragment.optionsMenu);
                        }
                        // Null when no user id is stored; the claim listener receives it as it is.
                        String userId = fragment.dataManager.pref.getString(fragment.dataManager.prefUserId, null);
                        fragment.withdrawButton.setOnClickListener(
                                new RewardClaimClickListener(this, data.getString("minimum_redeem_points"), userId));
                        fragment.viewPager.setAdapter(new SimpleTabAdapter(fragment.fragmentManager,
                                fragment.tabLayout.getTabCount(), fragment.getActivity()));
                        fragment.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(fragment.tabLayout));
                        // Clearing first keeps a repeated reply from stacking TabSelectListener
                        // instances.
                        fragment.tabLayout.clearOnTabSelectedListeners();
                        fragment.tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
                        // Index 1 is the history tab. The pager and the tab strip are moved
                        // together so they stay in agreement.
                        if ("payment_withdraw".equals(fragment.type)) {
                            fragment.viewPager.setCurrentItem(1);
                            fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(1));
                        }
                    } else {
                        fragment.noDataText.setText(data.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.dataManager.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
