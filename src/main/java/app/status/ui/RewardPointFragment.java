/*
 * Shows the user's reward points screen. Creating the view binds the widgets, adds two tabs,
 * registers on the event bus and starts a points load. loadPoints checks the network and login
 * state, then either posts a signed "reward_points" request whose PointsResponseHandler receives
 * this fragment, or hides the content and puts a reason in the empty-state text. A LabelHolder
 * event on the bus repeats the load, and onDestroyView undoes the registration. The options menu
 * comes from point_menu and is kept in optionsMenu, and setupMenuPoints binds the point counter
 * inside its action view.
 */
package app.status.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.example.status.Activity.MainActivity;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.LabelHolder;
import com.example.status.Util.RequestSigner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

public class RewardPointFragment extends Fragment {
    MaterialTextView totalPointText;
    MaterialTextView moneyText;
    MaterialTextView noDataText;
    TabLayout tabLayout;
    Menu optionsMenu;
    ViewPager viewPager;
    /**
     * Point total as text. It stays null until something assigns it, and it is read by
     * setupMenuPoints and RewardClaimClickListener.
     */
    String pointCount = null;
    FragmentManager fragmentManager;
    AppSession dataManager;
    /**
     * Set from the "type" argument in onCreateView and empty before that.
     */
    String type = "";
    ProgressBar progressBar;
    MaterialTextView pointText;
    MaterialButton withdrawButton;
    MaterialTextView pointCountText;
    private LinearLayout contentLayout;
    private AppBarLayout appBar;

    /**
     * Pairs with the register call in onCreateView, so bus events stop reaching this fragment once
     * its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    /**
     * Any LabelHolder event posted while the view exists starts a fresh points request. The
     * event's contents are not read.
     */
    @Subscribe
    public void getReward(LabelHolder event) {
        loadPoints();
    }

    /**
     * There are three outcomes. Online and logged in sends the request. Online but logged out
     * hides the content and progress bar and shows a not-logged-in text. Offline does the same
     * with a no-data text and also shows a connection message.
     */
    public void loadPoints() {
        if (dataManager.isNetworkAvailable()) {
            if (dataManager.pref.getBoolean(dataManager.prefLogin, false)) {
                // If the login flag is set but no user id is stored, null is sent as the id.
                requestPoints(dataManager.pref.getString(dataManager.prefUserId, null));
            } else {
                contentLayout.setVisibility(View.GONE);
                noDataText.setText(getResources().getString(R.string.you_have_not_login));
                progressBar.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noDataText.setText(getResources().getString(R.string.no_data_found));
            dataManager.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * The progress bar is shown before the request and is left to the response handler to hide. No
     * request is made when getActivity() is null.
     */
    private void requestPoints(String user_id) {
        progressBar.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The payload starts from RequestSigner's fields, then the method name and user id are
            // added. The whole JSON string goes through RequestSigner.encodeBase64 and is sent as the
            // "data" parameter.
            JsonObject jsonParams = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            jsonParams.addProperty("method_name", "reward_points");
            jsonParams.addProperty("user_id", user_id);
            params.put("data", RequestSigner.encodeBase64(jsonParams.toString()));
            client.post(ApiConstants.BASE_URL, params, new PointsResponseHandler(this));
        }
    }

    /**
     * Expects a menu with an action_point item whose action view holds both text views, such as
     * one inflated from point_menu. Both labels start hidden, and the count text is filled only
     * when pointCount is already set.
     */
    void setupMenuPoints(Menu menu) {
        View action_point = menu.findItem(R.id.action_point).getActionView();
        pointCountText = (MaterialTextView) action_point.findViewById(R.id.textView_menu_point_count_layout);
        pointText = (MaterialTextView) action_point.findViewById(R.id.textView_menu_point_layout);
        pointCountText.setVisibility(View.GONE);
        pointText.setVisibility(View.GONE);
        if (pointCount != null && pointCountText != null)
            pointCountText.setText(pointCount);
        // Bold is applied on every call, whether or not a count was written.
        pointCountText.setTypeface(pointCountText.getTypeface(), Typeface.BOLD);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reward_point_fragment, viewGroup, false);
        EventBusHolder.getEventBus().register(this);
        fragmentManager = getChildFragmentManager();
        // getArguments() must not be null here, so the fragment has to be created with a bundle
        // that holds "type".
        type = getArguments().getString("type");
        MainActivity.toolbar.setTitle(getResources().getString(R.string.reward_point));
        dataManager = new AppSession(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_reward_point_fragment);
        contentLayout = (LinearLayout) view.findViewById(R.id.linearLayout_reward_point_fragment);
        totalPointText = (MaterialTextView) view.findViewById(R.id.textView_total_reward_point_fragment);
        moneyText = (MaterialTextView) view.findViewById(R.id.textView_money_reward_point_fragment);
        noDataText = (MaterialTextView) view.findViewById(R.id.textView_noData_reward_point_fragment);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_reward_point_fragment);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_reward_point_fragment);
        withdrawButton = (MaterialButton) view.findViewById(R.id.button_reward_point_fragment);
        appBar = (AppBarLayout) view.findViewById(R.id.appbar_reward_point_fragment);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        String[] tabLabels = new String[]{getResources().getString(R.string.current_point), getResources().getString(R.string.withdrawal_history)};
        // The bound of 2 matches the length of tabLabels, so adding a tab means changing both.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabLabels[i]);
            tabLayout.addTab(tab);
        }
        loadPoints();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first drops items that other menu owners added before point_menu is inflated,
        // so only this fragment's items remain.
        menu.clear();
        menuInflater.inflate(R.menu.point_menu, menu);
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, menuInflater);
    }
}
