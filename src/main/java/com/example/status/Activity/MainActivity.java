/*
 * Main screen of the app: it hosts a navigation drawer, a bottom navigation bar and a fragment
 * container, and wires several ad networks and the ad-consent form around them. onCreate reads the
 * notification extras, builds the bars, starts ad loading, a delayed runner and the settings
 * request, and registers for event-bus messages that onDestroy unregisters. Drawer and bottom-bar
 * choices both swap fragments in frameLayout_main after clearing the back stack, and each also
 * advances a stored play counter that triggers ads. A separate login response is parsed into one
 * "=="-joined string stored in SQLite, and fixed indices of that string decide which maintenance,
 * update, message and web dialogs appear.
 */
package com.example.status.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.data.DatabaseHelper;
import app.data.AppConfig;
import app.data.StringHolder;
import app.status.ui.CategoryFragment;
import app.status.ui.CategoryHostFragment;
import app.status.ui.HomeFragment;
import app.status.ui.ProfileDetailFragment;
import app.status.ui.ReferenceCodeFragment;
import app.status.ui.RewardPointFragment;
import app.status.ui.SettingFragment;

import com.appnext.ads.interstitial.Interstitial;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.KeyHolder;
import com.example.status.Util.MessageHolder;
import com.example.status.Util.RequestSigner;
import com.example.status.Util.TokenHolder;
import com.example.status.Util.ToggleState;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.irfaan008.irbottomnavigation.SpaceItem;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import ly.persona.sdk.NativeAdView;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainActivity class
 * <p>
 * Hosts the navigation drawer, the bottom navigation and the ad integrations.
 */

@SuppressLint("StaticFieldLeak")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, IUnityAdsListener {
    /**
     * Static so other classes can reach the toolbar; each onCreate replaces it with the newly
     * inflated view.
     */
    public static MaterialToolbar toolbar;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    final int storagePermissionRequest = 101;
    private String unityGameId = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    /**
     * Placement ids that are passed to UnityAds.initialize and UnityBanners.loadBanner in
     * onCreate.
     */
    String adPlacementId = "video", bannerPlacementId = "Banner";
    private ConsentForm consentForm;
    private com.irfaan008.irbottomnavigation.SpaceNavigationView bottomNavigation;
    UnityAdsListener unityAdsListener;
    private View unityBannerView;
    AppSession session;
    DrawerLayout drawerLayout;
    /**
     * versionName, versionCode and packageName stay at these defaults until handleResponse reads
     * the installed package, so versionCode is -1 before that.
     */
    String versionName = "";
    com.google.android.material.textview.MaterialTextView navHeaderName;
    ProgressBar progressMain, nagProgressBar;
    LinearLayout adViewLayout;
    String packageName = "";
    SharedPreferences preferences;
    NavigationView navigationView;
    int versionCode = -1;
    /**
     * Holds field 24 of the stored login string, which the save order in handleResponse fills from
     * urlopen1; "0" means no web dialog.
     */
    String nagUrl;
    /**
     * Shared between FetchLoginTask's background thread, which writes the body or a marker, and
     * its onPostExecute, which reads it on the main thread.
     */
    StringHolder responseHolder = new StringHolder();
    /**
     * Set by the first back press on an empty back stack; the next back press then lets the
     * activity close.
     */
    boolean backPressedOnce = false;
    AlertDialog alertDialog;
    /**
     * One field for both the update dialog and the web dialog, so whichever was shown last is the
     * one the field refers to.
     */
    Dialog dialog;
    /**
     * Editor for the AppConfig.sharedValueKey preferences; the play counter and the "googlelog"
     * flag are written through it.
     */
    SharedPreferences.Editor preferencesEditor;
    String appnextBannerId;
    /**
     * Filled from the launching intent's extras; type defaults to "" so the equals checks in
     * onCreate work when no extras were sent.
     */
    String type = "", statusType, title, notificationId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity inflates anything, so its
        // inflation interceptors apply to every view in this screen.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Basic lifecycle event 'onCreate' override
     * <p>
     * Retrieves the intent extras used to load the appropriate status type.
     * <p>
     * Configures the navigation drawer, the bottom navigation and the ads.
     *
     * @param savedInstanceState view state
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration here is paired with unregister in onDestroy; the @Subscribe methods below
        // receive events only between the two.
        EventBusHolder.getEventBus().register(this);
        final MainActivityToggleListener sessionCallback = new MainActivityToggleListener(this);
        // Builds the session helper with this activity's toggle listener; its prefs, editor and
        // key names are used by the login and logout code.
        session = new AppSession(this, null, null, sessionCallback);
        session.initialize();
        // Extras are read only when a "type" extra exists, as when the activity is opened from a
        // notification; otherwise type stays "".
        if (getIntent().hasExtra("type")) {
            notificationId = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
            statusType = getIntent().getStringExtra("status_type");
            title = getIntent().getStringExtra("title");
        }
        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        adViewLayout = findViewById(R.id.linearLayout_adView_main);
        progressMain = findViewById(R.id.progressbar_main);
        final LinearLayout mainLayout = findViewById(R.id.linearLayout_main);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // The bottom bar restores its own state from savedInstanceState, so this must run before
        // the items are added.
        bottomNavigation.initWithSaveInstanceState(savedInstanceState);
        bottomNavigation.setCentreButtonIcon(R.drawable.add_ic);
        // Items are added in the order that showFragment's positions assume: 0 home, 1 reward, 2
        // reference code, 3 profile.
        bottomNavigation.addSpaceItem(new SpaceItem(getResources().getString(R.string.home), R.drawable.home_white));
        bottomNavigation.addSpaceItem(new SpaceItem(getResources().getString(R.string.reward), R.drawable.reward_white));
        bottomNavigation.addSpaceItem(new SpaceItem(getResources().getString(R.string.reference_code), R.drawable.refen));
        bottomNavigation.addSpaceItem(new SpaceItem(getResources().getString(R.string.profile), R.drawable.profile_white));
        drawerLayout = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides and syncState aligns the hamburger icon with the
        // drawer's current state; the custom icon set next replaces the default one.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        toolbar.setNavigationIcon(R.drawable.ic_side_nav);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navHeaderName = navigationView.inflateHeaderView(R.layout.nav_header_main).findViewById(R.id.textView_name_nav);
        // Drawer item 7 is the login entry; for a logged-in user it is relabelled as logout here
        // and kept in sync later by getLogin.
        if (session.pref.getBoolean(session.prefLogin, false)) {
            navigationView.getMenu().getItem(7).setIcon(R.drawable.logout);
            navigationView.getMenu().getItem(7).setTitle(getResources().getString(R.string.action_logout));
        }
        // A "payment_withdraw" notification moves the bottom bar to position 1 (reward); a
        // "category" one checks drawer item 1 and clears the bottom selection; any other type
        // checks the home drawer item.
        if (type.equals("payment_withdraw")) {
            bottomNavigation.changeCurrentItem(1);
        } else if (type.equals("category")) {
            checkMenuItem(1);
            resetBottomNav();
        } else {
            navigationView.getMenu().getItem(0).setChecked(true);
        }
        // Drawer item 5 is hidden on every start.
        navigationView.getMenu().getItem(5).setVisible(false);
        // Bottom-bar taps go through NavigationListener, which can reach the private showFragment
        // through selectFragment.
        bottomNavigation.setSpaceOnClickListener(new NavigationListener(this));
        appnextBannerId = getResources().getString(R.string.appnextbanner);
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        // These preferences must be loaded before updatePlayCount runs below, since it reads and
        // writes the "playcount" key through them.
        preferences = getApplicationContext().getSharedPreferences(AppConfig.sharedValueKey, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // AsyncTaskRunner runs 4000 ms after onCreate on this thread's looper.
        new Handler().postDelayed(new AsyncTaskRunner(this), 4000L);
        // Persona SDK setup is wrapped so that any exception it throws leaves onCreate running.
        try {
            new NativeAdView.NativeAdViewBuilder(getApplicationContext(), R.layout.pn_ad_view_layout).build();
            ly.persona.sdk.AdLoader.getInstance("YOUR_PERSONA_SDK_KEY").load();
        } catch (Exception ignored) {
        }
        requestStoragePermission();
        unityAdsListener = new UnityAdsListener();
        // Unity Ads is initialised three times with the game id, the banner id and the video id,
        // all sharing one listener and the same test-mode flag.
        UnityAds.initialize(this, unityGameId, unityAdsListener, testMode);
        UnityBanners.setBannerListener(new BannerAdListener());
        UnityAds.initialize(this, "Banner", unityAdsListener, testMode);
        // Banner position is set before loadBanner; the loaded view is later added to its
        // container by BannerAdListener.
        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
        UnityAds.initialize(this, "video", unityAdsListener, testMode);
        UnityBanners.loadBanner(this, "Banner");
        // The play counter advances here on every start and a second time below when the network
        // is available, so one online launch adds two.
        updatePlayCount();
        mainLayout.setOnClickListener(new MainLayoutClickListener(this));
        // Without a connection the settings request is skipped and the progress bar is hidden,
        // since nothing will arrive to hide it later.
        if (session.isNetworkAvailable()) {
            updatePlayCount();
            fetchAppSettings();
        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
            progressMain.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the bottom navigation listener access to {@link #showFragment(int)}
     *
     * @param activity the hosting activity
     * @param position navigation position to load
     */
    static void selectFragment(MainActivity activity, int position) {
        // Package-level bridge so helper classes in this package can open a bottom-bar position
        // without showFragment being public.
        activity.showFragment(position);
    }

    /**
     * Event bus message that checks the second drawer item and resets the bottom navigation
     *
     * @param event TokenHolder event received
     */
    @Subscribe
    public void geString(TokenHolder event) {
        // The null check covers events that may arrive before onCreate has found the navigation
        // view.
        if (navigationView != null) {
            navigationView.getMenu().getItem(1).setChecked(true);
        }
        resetBottomNav();
    }

    /**
     * Event bus message when user toggles the app bars visibility
     *
     * @param state the toggle state received
     */
    @Subscribe
    public void getFullscreen(ToggleState state) {
        // A true state hides the toolbar, bottom bar and ad row; false shows them.
        setBarsHidden(state.isEnabled());
    }

    /**
     * Event bus message that updates the login/logout drawer item
     *
     * @param event the message receiver
     */
    @Subscribe
    public void getLogin(MessageHolder event) {
        // Guards against events that may arrive before onCreate has set up the session and drawer.
        if (session == null || navigationView == null) return;
        // The stored login flag decides whether item 7 reads as logout or login, with the matching
        // icon.
        if (session.pref.getBoolean(session.prefLogin, false)) {
            navigationView.getMenu().getItem(7).setIcon(R.drawable.logout);
            navigationView.getMenu().getItem(7).setTitle(getResources().getString(R.string.action_logout));
        } else {
            navigationView.getMenu().getItem(7).setIcon(R.drawable.login);
            navigationView.getMenu().getItem(7).setTitle(getResources().getString(R.string.login));
        }
    }

    /**
     * Closes the drawer, pops the fragment back stack or asks for a second press to exit
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        // An open drawer takes the back press first; only with the drawer closed do the exit and
        // back-stack rules apply.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // On a second press within the reset window the default back action runs; the code
            // below still runs after it.
            if (backPressedOnce) {
                super.onBackPressed();
            }
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                // The tag of the fragment at index entryCount-1 of the fragment list becomes the
                // toolbar title; for example with two entries the tag of the fragment at index 1
                // is used.
                final String tag = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1).getTag();
                if (tag != null) {
                    // Leaving a fragment restores normal mode: fullscreen off, portrait
                    // orientation, window fullscreen flag cleared, and a status event posted.
                    session.setFullscreen(false);
                    toolbar.setTitle(tag);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    postStatusEvent();
                }
                super.onBackPressed();
            } else {
                // With nothing to pop, the first press only arms the exit flag and shows a hint;
                // ExitResetRunnable runs on this thread's looper 2000 ms later.
                backPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.Please_click_BACK_again_to_exit),
                        Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ExitResetRunnable(this), 2000L);
            }
        }
    }

    /**
     * Basic lifecycle event 'onDestroy' override
     * <p>
     * Unregisters the activity from the event bus.
     */
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate.
        EventBusHolder.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the consent form built by showConsentForm, and does nothing if no form has been built
     * yet.
     */
    final void showLoadedConsentForm() {
        if (consentForm != null) {
            consentForm.show();
        }
    }

    /**
     * Basic lifecycle event 'onPause' override
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onPause() {
        // Posts the status event before the window state is reset, so listeners see it while the
        // activity is pausing.
        postStatusEvent();
        // Leaving the activity always restores portrait mode and the window flags. Passing false
        // to setBarsHidden shows the bars, so they are visible again when the user returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //Clear full screen flags
        setBarsHidden(false);
        super.onPause();
    }

    /**
     * Event bus message to clear the current status items
     */
    public void postStatusEvent() {
        // Posts a KeyHolder on the shared event bus; subscribers elsewhere act on it, and each
        // navigation action in this class sends one.
        EventBusHolder.getEventBus().post(new KeyHolder(""));
    }

    /**
     * Uncheck all menu items from the navigation drawer view
     */
    public void uncheckAllMenuItems() {
        // The size is read once; each drawer item, hidden ones included, is unchecked.
        final int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            this.navigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    /**
     * Callback for the permission request result
     * <p>
     * Checks if the result corresponds to our storage permission request preset flag
     *
     * @param requestCode  Our sent permission request flag
     * @param permissions  Permissions array
     * @param grantResults Permission grant results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, because requestStoragePermission asks for a
        // single permission.
        if (requestCode == storagePermissionRequest) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The result is stored in the static AppSession flag that other screens can read.
                AppSession.storagePermissionGranted = true;
            } else {
                AppSession.storagePermissionGranted = false;
            }
        }
    }

    /**
     * Requests the consent info update for the publisher id
     */
    public void requestConsentInfo() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The publisher id comes from ApiConstants.appConfig, so that config must already be
        // loaded when this runs.
        final String[] publisherIds = {ApiConstants.appConfig.getPublisherId()};
        // The update runs asynchronously; ConsentInfoListener receives the outcome.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoListener(this));
    }

    /**
     * Checks if we have storage read/write permissions
     * <p>
     * If permission is not granted, a permission request is ensued
     */
    public void requestStoragePermission() {
        // When the permission is already held, nothing is requested and the static flag is left as
        // it is.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // From API 23 the user is asked at runtime and the answer arrives in
            // onRequestPermissionsResult; below that the permission is granted at install, so the
            // flag is set directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequest);
            } else {
                AppSession.storagePermissionGranted = true;
            }
        }
    }

    public void resetBottomNav() {
        if (bottomNavigation != null) {
            // Index -1 matches none of the four items, so the bottom bar shows no selection while
            // a drawer-only screen is open.
            bottomNavigation.changeCurrentItem(-1);
        }
    }

    public void showConsentForm() {
        // If the privacy link resource is malformed the form is built with a null URL, since the
        // exception is only printed.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getResources().getString(R.string.admob_privacy_link));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers both personalised and non-personalised choices; MainConsentListener
        // receives its callbacks.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new MainConsentListener(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load() is asynchronous; showLoadedConsentForm shows the form once it exists.
        consentForm.load();
    }

    public void openUploadStatus() {
        startActivity(new Intent(this, UploadStatus.class));
    }

    /**
     * Show the fragment that belongs to a bottom navigation position
     *
     * @param fragmentPosition bottom navigation position
     */
    private void showFragment(final int fragmentPosition) {
        // All drawer checks are cleared first, so only the home position re-checks a drawer item.
        uncheckAllMenuItems();
        switch (fragmentPosition) {
            // Each position counts a play, posts the status event, empties the back stack and
            // replaces the container, tagging the fragment so onBackPressed can use the tag as a
            // title.
            case 0:
                updatePlayCount();
                checkMenuItem(0);
                postStatusEvent();
                clearFragmentBackStack();
                final CategoryHostFragment catFragment = new CategoryHostFragment();
                final FragmentTransaction catFT = getSupportFragmentManager().beginTransaction();
                // Only this case uses commit(); the others use commitAllowingStateLoss, which does
                // not throw if state was already saved.
                catFT.replace(R.id.frameLayout_main, catFragment, getResources().getString(R.string.home));
                catFT.commit();
                break;
            case 1:
                updatePlayCount();
                postStatusEvent();
                clearFragmentBackStack();
                final RewardPointFragment rewardPointFragment = new RewardPointFragment();
                Bundle bundle = new Bundle();
                // Passes the notification type to the reward screen; type is cleared right after,
                // so a later visit does not reuse it.
                bundle.putString("type", type);
                rewardPointFragment.setArguments(bundle);
                final FragmentTransaction rfT = getSupportFragmentManager().beginTransaction();
                rfT.replace(R.id.frameLayout_main, rewardPointFragment, getResources().getString(R.string.reward_point));
                rfT.commitAllowingStateLoss();
                type = "";
                break;

            case 2:
                updatePlayCount();
                postStatusEvent();
                clearFragmentBackStack();
                final Fragment referenceCodeFragment = new ReferenceCodeFragment();
                Bundle bundle2 = new Bundle();
                // The reference code screen is always opened with typeLayout "Landscape" and
                // tagged with the favorites string.
                bundle2.putString("typeLayout", "Landscape");
                referenceCodeFragment.setArguments(bundle2);
                final FragmentTransaction fR = getSupportFragmentManager().beginTransaction();
                fR.replace(R.id.frameLayout_main, referenceCodeFragment, getResources().getString(R.string.favorites));
                fR.commitAllowingStateLoss();

                break;

            case 3:
                updatePlayCount();
                postStatusEvent();
                clearFragmentBackStack();
                final Fragment profileFragment = new ProfileDetailFragment();
                Bundle profileFragmentBundle = new Bundle();
                profileFragmentBundle.putString("type", "user");
                // The stored user id is passed as the profile id; it is null when the preference
                // was never written.
                profileFragmentBundle.putString("id", session.pref.getString(session.prefUserId, null));
                profileFragment.setArguments(profileFragmentBundle);
                final FragmentTransaction fT = getSupportFragmentManager().beginTransaction();
                fT.replace(R.id.frameLayout_main, profileFragment, getResources().getString(R.string.profile));
                fT.commitAllowingStateLoss();
                break;

            default:
                break;
        }


    }

    /**
     * Clear the current stack from fragments to load a different one.
     */
    public void clearFragmentBackStack() {
        // popBackStack only queues a pop, so the entry count does not drop while looping; with 3
        // entries the loop queues 3 pops.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void showPersonaAd() {
        // Asks the Persona SDK whether the campaign can be shown; MainActivityBooleanListener
        // receives the answer.
        ly.persona.sdk.CampaignAd.getInstance("YOUR_PERSONA_CAMPAIGN_KEY").canView(new MainActivityBooleanListener(this));

    }


    /**
     * Retrieves the latest app settings data from the webservice.
     * JSON data
     * {@link AppConfigHandler}
     */
    public void fetchAppSettings() {
        // The progress bar stays visible until AppConfigHandler handles the reply.
        progressMain.setVisibility(View.VISIBLE);
        final com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        final com.loopj.android.http.RequestParams params = new RequestParams();

        // The RequestSigner fields are turned into a Gson tree, method_name "app_settings" is
        // added, and the whole JSON is Base64-encoded into the single "data" parameter.
        final com.google.gson.JsonObject jsonParams = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(this));
        jsonParams.addProperty("method_name", "app_settings");
        params.put("data", RequestSigner.encodeBase64(jsonParams.toString()));
        final String baseUrl = ApiConstants.BASE_URL;
        // The request is sent asynchronously; AppConfigHandler receives the response.
        client.post(baseUrl, params, new AppConfigHandler(this));
    }

    /**
     * Util function to help retrieve the saved data of the user session
     *
     * @return login session value stored in sqlite
     */
    private String loadSessionData() {
        // Any database exception is swallowed, so callers get null both when no login is stored
        // and when reading fails.
        try {
            final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            return db.getLogin();
        } catch (Exception ignored) {
        } finally {
            System.gc();
        }
        return null;
    }

    /**
     * Clears the user's login session from SQLite DB
     */
    private void clearSessionData() {
        try {
            final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            // Exceptions are swallowed, so a failed clear leaves no trace for the caller.
            db.clearLogin();
        } catch (Exception ignored) {
        } finally {
            System.gc();
        }
    }

    /**
     * Helper method for saving the user's login session to SQLite DB
     *
     * @param id the login field
     */
    private void saveLoginData(final String id) {
        try {
            final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            final HashMap<String, String> data = new HashMap<>();
            // The whole login string is stored as a single "login1" value.
            data.put("login1", id);
            db.saveLogin(data);
        } catch (final Exception ignored) {
        } finally {
            System.gc();
        }
    }

    /**
     * Updates the visibility for app bars (toolbar, bottom navbar and ad view)
     *
     * @param status true hides the bars, false shows them
     */
    public void setBarsHidden(final boolean status) {
        // True hides the toolbar, bottom bar and ad row together, and false shows all three again.
        if (status) {
            toolbar.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.GONE);
            adViewLayout.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            adViewLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showMaintenanceDialog(String maintenance_status) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Maintenance Schedule..!");
        builder.setMessage(maintenance_status);
        // Not cancelable, so only the Ok button closes it; MaintenanceDialogListener decides what
        // that button does.
        builder.setCancelable(false);
        builder.setNegativeButton("Ok", new MaintenanceDialogListener(this));

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Set the menu item passed as disabled (can't check this item)
     *
     * @param index the menu item index
     */
    public void disableMenuItem(int index) {
        // Making the item not checkable also stops it from staying highlighted after it opens
        // another activity.
        this.navigationView.getMenu().getItem(index).setCheckable(false);
        this.navigationView.getMenu().getItem(index).setChecked(false);
    }

    /**
     * Check a menu item from the provided index
     *
     * @param index the index to select
     */
    public void checkMenuItem(final int index) {
        // Indices follow the drawer menu order, so a reordered menu resource changes which item
        // gets checked.
        this.navigationView.getMenu().getItem(index).setChecked(true);
    }

    /**
     * Handles the login response of the webservice: stores the session data and shows the
     * maintenance, update, message and nag dialogs it asks for
     *
     * @param result This is String Variable which is received by Webservices
     */
    public void handleResponse(String result) {
        String responseCode;
        try {
            final JSONObject jobj = new JSONObject(result);

            // getString throws when a key is missing, which jumps to the JSON error toast at the
            // end.
            responseCode = jobj.getString("Response");
            // A "201" response only shows a toast; parsing continues, and the check below then
            // returns because the code is not "200".
            if (responseCode.equalsIgnoreCase("201")) {
                Toast.makeText(getApplicationContext(), "Invalid Login",
                        Toast.LENGTH_SHORT).show();
            }
            String blocked1 = jobj.getString("blocked1");
            if (blocked1.equalsIgnoreCase("1")) {
            }

            // Only "200" together with blocked1 "0" stores data; the old login row is cleared
            // first so one login string is kept.
            if (responseCode.equalsIgnoreCase("200")
                    && blocked1.equalsIgnoreCase("0")) {
                clearSessionData();
                // Fields are joined with "==" in a fixed order that the indices below rely on: 0
                // is "1", 11 version1, 12 status1, 14 msg1 and 24 urlopen1, and the string ends
                // with "==". The indices assume no stored value itself contains "==".
                saveLoginData("1=="
                        + jobj.getString("districtname1")
                        + "=="
                        + jobj.getString("blockname1")
                        + "=="
                        + jobj.getString("villagename1") + "==" +
                        jobj.getString("name1") +
                        "==" + jobj.getString("post1")
                        + "==" + jobj.getString("username1") + "==" +
                        jobj.getString("date1")
                        + "==" + jobj.getString("entered1") + "==" +
                        jobj.getString("blocked1")
                        + "==" + jobj.getString("otp1") + "==" +
                        jobj.getString("version1")
                        + "==" + jobj.getString("status1") + "==" +
                        jobj.getString("pass1")
                        + "==" + jobj.getString("msg1") + "==" +
                        jobj.getString("otpattemp1")
                        + "==" + jobj.getString("semail1") +
                        "==" + jobj.getString("aemail1")
                        + "==" + jobj.getString("allotted1") +
                        "==" + jobj.getString("blockname1") + "=="
                        + jobj.getString("districtname1") + "==" +
                        jobj.getString("adhaar1")
                        + "==" + jobj.getString("ad1") + "==" +
                        jobj.getString("adtime1") + "=="
                        + jobj.getString("urlopen1") + "==" +
                        jobj.getString("alert1") + "=="
                        + jobj.getString("service1") + "==" +
                        jobj.getString("scheme1") + "==");
            } else {
                return;
            }

            // The string is read back from SQLite; a null from a failed read stops every dialog
            // check.
            final String session_data = loadSessionData();

            if (session_data == null) {
                return;
            }
            // Index 24 is urlopen1, so this holds the web dialog address or "0".
            nagUrl = session_data.split("==")[24];

            // read the installed version
            try {
                // The installed versionCode is read here for the update comparison below.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = pInfo.versionName;
                versionCode = pInfo.versionCode;
                packageName = pInfo.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //check maintenance status
            try {
                // Index 12 is status1; any value other than "1" is shown as the maintenance
                // dialog's message.
                if (!session_data.split("==")[12].equalsIgnoreCase("1")) {
                    showMaintenanceDialog(session_data.split("==")[12]);
                }
            } catch (Exception e) {
            }

            //Check Update!!
            try {
                // Index 11 is version1, split on "nh=": for "25nh=Fixes" the version is "25" and
                // the note "Fixes". Without "nh=", index [1] throws and the catch skips the
                // dialog.
                String playstoreVersion = session_data.split("==")[11].split("nh=")[0];
                String releaseNote = session_data.split("==")[11].split("nh=")[1];

                // The dialog appears when the stored version differs from the installed
                // versionCode, except when it is "100"; "25" against an installed 24 shows it.
                if (!playstoreVersion.equalsIgnoreCase(String.valueOf(versionCode)) && !playstoreVersion.equalsIgnoreCase("100")) {
                    showUpdateDialog(releaseNote);
                }
            } catch (Exception e) {
            }

            //Check whatsapp!!
            try {
                // Index 14 is msg1; any value other than "1=m=1" is handed to showMessageDialog.
                if (!session_data.split("==")[14].equalsIgnoreCase("1=m=1")) {
                    showMessageDialog(session_data.split("==")[14]);
                }
            } catch (Exception e) {
            }

            //Check Nag
            try {
                // A nagUrl of "0" means no web dialog; anything else is loaded as a URL.
                if (!nagUrl.equalsIgnoreCase("0")) {
                    showNagDialog(nagUrl);
                }
            } catch (Exception e) {
            }

        } catch (JSONException e) {
            // The toast shows the exception text, which names the missing key or the parse
            // failure.
            Toast.makeText(getApplicationContext(), "JSON ERROR = "
                    + e, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * AsyncTask that downloads the login data and passes it to {@link #handleResponse(String)}
     */
    protected class FetchLoginTask extends AsyncTask<Void, Void, Void> {
        /**
         * Not read by this task; the body is built in a local builder and passed on through
         * responseHolder.
         */
        StringBuilder responseBuilder = new StringBuilder();
        int retryCount = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The address is passed through AppConfig.local before use.
            final String requestUrl = app.data.AppConfig.local("https://status.example/rcg/applogin.php?v=1");

            try {
                URL url = new URL(requestUrl);
                final HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                // Both timeouts are 15000 ms; on a timeout the IOException branch prints the trace
                // and leaves responseHolder unchanged.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.connect();
                final InputStreamReader inputStreamReader = new InputStreamReader(
                        urlConnection.getInputStream());
                final BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);

                String line;
                final StringBuilder sb = new StringBuilder();
                // readLine drops line breaks, so a multi-line body arrives as one joined string.
                while ((line = bufferedReader.readLine()) != null) {

                    sb.append(line);
                }
                responseHolder.setValue(sb.toString());
                bufferedReader.close();
                inputStreamReader.close();

            } catch (ProtocolException e) {
                // "NETWORK" is the marker onPostExecute checks for to skip parsing.
                responseHolder.setValue("NETWORK");
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the main thread, so the dialogs opened by handleResponse can be shown;
                // if no value was ever set, the exception from the null value is caught.
                if (!responseHolder.getValue().equalsIgnoreCase("NETWORK"))
                    handleResponse(responseHolder.getValue());
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }

    }

    public void showUpdateDialog(final String msg) {
        // Reuses the shared dialog field; the layout, transparent background and animation style
        // come from resources.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.update);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        final TextView msg1 = (TextView) dialog.findViewById(R.id.msg1);
        // This condition is true for any msg, so the note text is always set.
        if ((msg != null) || (msg != "")) {
            msg1.setText(msg);
        }

        final Button yes = (Button) dialog.findViewById(R.id.yes);
        // RateAppClickListener handles the yes button and ExitDialogClickListener the no button.
        yes.setOnClickListener(new RateAppClickListener(this));
        final Button no = (Button) dialog.findViewById(R.id.no);
        no.setOnClickListener(new ExitDialogClickListener(this));

        final DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final LinearLayout layout = dialog.findViewById(R.id.pass_layout);
        // Minimum width is the screen width minus 10 px, so 1080 px gives 1070; minimum height is
        // 240 px.
        layout.setMinimumWidth(metrics.widthPixels - 10);
        layout.setMinimumHeight(240);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Basic menu boilerplate
     *
     * @param menu menu object
     * @return inflation flag
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        // The drawer menu resource is reused for the action bar; the home entry's title is
        // coloured through HTML font markup.
        final MenuItem item = menu.findItem(R.id.home);
        item.setTitle(Html.fromHtml("<font color='#45cc58'>HOME</font>"));
        return true;
    }

    /**
     * Clicks from the drawer land here; each case counts a play, and most also post the status
     * event and reset the bottom bar.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        if (item.isChecked())
            item.setChecked(false);
        else
            item.setChecked(true);

        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.home:
                // Home is routed through the bottom bar by selecting position 0 there.
                updatePlayCount();
                checkMenuItem(0);
                bottomNavigation.changeCurrentItem(0);
                break;
            case R.id.reference_code:
                updatePlayCount();
                // Drawer index 4 is checked for the reference code entry.
                checkMenuItem(4);
                resetBottomNav();
                postStatusEvent();
                clearFragmentBackStack();
                final Fragment referenceCodeFragment = new ReferenceCodeFragment();
                final FragmentTransaction transactionRC = getSupportFragmentManager().beginTransaction();
                transactionRC.replace(R.id.frameLayout_main, referenceCodeFragment, getResources().getString(R.string.reference_code));
                transactionRC.commitAllowingStateLoss();
                break;
            case R.id.upload:
                updatePlayCount();
                // Items that open another activity are made not checkable so none stays selected:
                // index 3 here, 5 for earn_point, and 8 or 9 for downloads.
                disableMenuItem(3);
                resetBottomNav();
                postStatusEvent();
                openUploadStatus();
                break;

            case R.id.persona:
                updatePlayCount();
                checkMenuItem(2);
                resetBottomNav();
                postStatusEvent();
                clearFragmentBackStack();
                final HomeFragment homeFragment = new HomeFragment();
                final FragmentTransaction transactionHomeFragment = getSupportFragmentManager().beginTransaction();
                // The Ad Wall screen is a HomeFragment tagged with the literal "Ad Wall", which
                // onBackPressed can show as the title.
                transactionHomeFragment.replace(R.id.frameLayout_main, homeFragment, "Ad Wall");
                transactionHomeFragment.commitAllowingStateLoss();
                break;
            case R.id.earn_point:
                updatePlayCount();
                disableMenuItem(5);
                resetBottomNav();
                postStatusEvent();
                startActivity(new Intent(MainActivity.this, com.example.status.Activity.Spinner.class));
                break;
            case R.id.my_downloads:
            case R.id.whatsapp_status:
                updatePlayCount();
                // Both entries open the same activity; the item id picks the disabled index (8 or
                // 9) and the "download" or "status" type extra.
                disableMenuItem(item.getItemId() == R.id.my_downloads ? 8 : 9);
                resetBottomNav();
                postStatusEvent();
                startActivity(new Intent(MainActivity.this, SavedStatus.class)
                        .putExtra("type", item.getItemId() == R.id.my_downloads ? "download" : "status"));
                break;

            case R.id.category:
                updatePlayCount();
                checkMenuItem(1);
                resetBottomNav();
                postStatusEvent();
                clearFragmentBackStack();
                final Fragment categoryFragment = new CategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "drawer_category");
                categoryFragment.setArguments(bundle);
                final FragmentTransaction transactionDrawerCategory = getSupportFragmentManager().beginTransaction();
                transactionDrawerCategory.replace(R.id.frameLayout_main, categoryFragment, getResources().getString(R.string.category));
                transactionDrawerCategory.commitAllowingStateLoss();
                break;

            case R.id.setting:
                updatePlayCount();
                // Drawer index 6 is checked for settings.
                checkMenuItem(6);
                resetBottomNav();
                postStatusEvent();
                clearFragmentBackStack();
                final Fragment settingFragment = new SettingFragment();
                final FragmentTransaction fE = getSupportFragmentManager().beginTransaction();
                fE.replace(R.id.frameLayout_main, settingFragment, getResources().getString(R.string.setting));
                fE.commitAllowingStateLoss();
                break;
            case R.id.login:
                updatePlayCount();
                postStatusEvent();
                // When logged in, the sign-out path depends on the stored loginType. The Google
                // branch hands the rest of the sign-out to MainSignOutListener.
                if (session.pref.getBoolean(session.prefLogin, false)) {
                    // The user id is sent as a OneSignal tag before signing out.
                    com.onesignal.OneSignal.sendTag("user_id", session.pref.getString(session.prefUserId, null));
                    if (session.pref.getString(session.prefLoginType, null).equals("google")) {
                        final GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                        gsoBuilder.requestEmail();
                        final GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gsoBuilder.build());
                        // Google sign-out is asynchronous; MainSignOutListener runs on this
                        // activity when it completes.
                        mGoogleSignInClient.signOut().addOnCompleteListener(this, new MainSignOutListener(this));

                    } else if (session.pref.getString(session.prefLoginType, null).equals("facebook")) {
                        // Facebook logout clears the login flag and the "googlelog" value, then
                        // opens Login and finishes every activity in this task.
                        com.facebook.login.LoginManager.getInstance().logOut();
                        session.editor.putBoolean(session.prefLogin, false);
                        session.editor.commit();
                        preferencesEditor.putInt("googlelog", 0);
                        preferencesEditor.commit();
                        startActivity(new Intent(MainActivity.this, Login.class));
                        finishAffinity();
                    } else {
                        preferencesEditor.putInt("googlelog", 0);
                        preferencesEditor.commit();
                        session.editor.putBoolean(session.prefLogin, false);
                        session.editor.commit();
                        startActivity(new Intent(MainActivity.this, Login.class));
                        finishAffinity();
                    }

                } else {
                    // With no stored login the entry works as login: the "googlelog" value is
                    // reset and Login replaces the whole task.
                    preferencesEditor.putInt("googlelog", 0);
                    preferencesEditor.commit();
                    startActivity(new Intent(MainActivity.this, Login.class));
                    finishAffinity();
                }


                break;
        }

        return true;
    }


    public void showMessageDialog(final String msg1) {

        // msg1 is split on "=m=": for "Notice=m=Hello" part 0 is "Notice" and part 1 "Hello".
        // Without a separator index [1] throws; handleResponse's catch then swallows it.
        final String wp_link = msg1.split("=m=")[1];
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);

        // Titles are chosen after removing dots and whitespace from part 0, but the button checks
        // below compare part 0 unchanged; "Play store" gets the download title yet only the
        // Dismiss button.
        if (msg1.split("=m=")[0].replaceAll("\\.", "").replaceAll("[\\s.]", "")
                .replaceAll("\\s", "").equalsIgnoreCase("Whatsapp")) {
            builder.setTitle("Join Whatsapp");
            builder.setMessage("Kindly Join Whatsapp Group for latest update");
        } else if (msg1.split("=m=")[0].replaceAll("\\.", "").replaceAll("[\\s.]", "")
                .replaceAll("\\s", "").equalsIgnoreCase("Msgads")) {

        } else if (msg1.split("=m=")[0].replaceAll("\\.", "").replaceAll("[\\s.]", "")
                .replaceAll("\\s", "").equalsIgnoreCase("Playstore")) {
            builder.setTitle("Download Android App");
            builder.setMessage("Kindly Download Android app");
        } else {
            // For any other keyword, part 0 becomes the title and part 1 the message.
            builder.setMessage(msg1.split("=m=")[1]);
            builder.setTitle(msg1.split("=m=")[0]);
        }

        if (msg1.split("=m=")[0].equalsIgnoreCase("Whatsapp")) {

            // The join branch opens part 1 as a URL through ACTION_VIEW; the other button is
            // handled by DismissDialogListener.
            builder.setPositiveButton("Already Joined",
                    new DismissDialogListener(this));

            builder.setNegativeButton(
                    "Join Now",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(wp_link));
                            startActivity(i);

                        }
                    });

        } else if (msg1.split("=m=")[0].equalsIgnoreCase("Playstore")) {

            // The "Already Downloaded" button has an empty handler; AlertDialog closes itself
            // after a button click.
            builder.setPositiveButton("Already Downloaded",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }

                    });

            builder.setNegativeButton(
                    "Download Now",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(wp_link));
                            startActivity(i);

                        }
                    });

        } else if (msg1.split("=m=")[0].replaceAll("\\.", "")
                .replaceAll("[\\s.]", "").replaceAll("\\s", "")
                .equalsIgnoreCase("Msgads")) {

        } else {
            // Unknown keywords get one Dismiss button with an empty handler, relying on the dialog
            // closing itself after the click.
            builder.setNegativeButton("Dismiss",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }

        alertDialog = builder.create();
        // Not cancelable, so only a button closes the dialog; for a keyword that matched no button
        // branch no buttons are added.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    public void showNagDialog(final String weburl) {
        try {
            // Shares the dialog field with showUpdateDialog, so the close button dismisses
            // whichever Dialog the field refers to when it is tapped.
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.nagifull);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            nagProgressBar = dialog.findViewById(R.id.progressBar1);

            final ImageView close = dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final WebView webView1 = dialog.findViewById(R.id.webweb);
            // The URL is loaded before JavaScript is enabled and before the client is set, and the
            // second client replaces the first.
            webView1.loadUrl(weburl);
            webView1.getSettings().setJavaScriptEnabled(true);
            webView1.setWebViewClient(new WebViewClient());

            webView1.setVerticalScrollBarEnabled(false);
            webView1.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, final String url) {
                    // The spinner is hidden only when the page reports 100 percent progress at
                    // onPageFinished; errors leave it showing.
                    if (view.getProgress() == 100) {
                        nagProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                }
            });

            final DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);

            final android.widget.RelativeLayout layout = dialog.findViewById(R.id.pass_layout);
            final int width = displayMetrics.widthPixels;
            // Minimum height is 450 px and minimum width is the screen width minus 23 px, so a
            // 1080 px screen gives 1057.
            final int height = 450;
            layout.setMinimumHeight(height);
            layout.setMinimumWidth(width - 23);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
        }
    }

    public void showAppnextInterstitial() {
        // The appnext id read in onCreate is used here as the interstitial placement.
        final Interstitial interstitial = new Interstitial(getApplicationContext(), appnextBannerId);
        // showAd is called before the callbacks are attached, so callbacks fired before they are
        // set are not delivered to these listeners.
        interstitial.showAd();
        interstitial.setOnAdLoadedCallback(new MainActivityAdLoadedListener(this));
        interstitial.setOnAdOpenedCallback(new MainActivityAdOpenedListener(this));
        interstitial.setOnAdClickedCallback(new MainActivityAdClickedListener(this));
        interstitial.setOnAdClosedCallback(new AdClosedListener(this));
        interstitial.setOnAdErrorCallback(new AdErrorListener(this));
    }

    /**
     * Activity-level Unity callbacks required by IUnityAdsListener; onCreate passes the separate
     * UnityAdsListener to initialize.
     */
    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shown only when the "int" placement is ready; otherwise the call does nothing.
     */
    public void showUnityInterstitial() {
        if (UnityAds.isReady("int")) {
            UnityAds.show(this, "int");
        }
    }

    /**
     * Shown only when the "video" placement initialised in onCreate is ready.
     */
    public void showUnityVideo() {
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        }
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(final String placementId,
                                     final UnityAds.FinishState result) {
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
        }
    }

    private class BannerAdListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(final String placementId, final View view) {
            try {
                // The banner view is kept and added to the refresh container; any exception, such
                // as a missing container, is swallowed.
                unityBannerView = view;
                ((ViewGroup) findViewById(R.id.unity_banner_ad_refresh_container)).addView(view);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onUnityBannerUnloaded(final String placementId) {
            // Clears the stored view reference when the SDK unloads the banner.
            unityBannerView = null;
        }

        @Override
        public void onUnityBannerShow(final String placementId) {

        }

        @Override
        public void onUnityBannerClick(final String placementId) {

        }

        @Override
        public void onUnityBannerHide(final String placementId) {

        }

        @Override
        public void onUnityBannerError(final String message) {
        }
    }

    /**
     * Counts the navigation actions and shows the ads at the third and sixth one
     */
    public void updatePlayCount() {
        try {
            // The stored counter decides the ads: at 3 the Unity interstitial; at 6 the Appnext
            // interstitial, Unity video and Persona ad, then a reset to 1; otherwise +1. From a
            // missing key: 0 becomes 1, and 3 shows an ad and then becomes 4.
            if (preferences.getInt("playcount", 0) == 3) {
                showUnityInterstitial();
            }
            if (preferences.getInt("playcount", 0) == 6) {
                showAppnextInterstitial();
            }
            if (preferences.getInt("playcount", 0) == 6) {
                showUnityVideo();
            }
            if (preferences.getInt("playcount", 0) == 6) {
                showPersonaAd();
                // After the three ads at 6 the counter restarts at 1, so the next ads come at 3
                // and then at 6.
                preferencesEditor.putInt("playcount", 1);
                preferencesEditor.commit();
                preferencesEditor.apply();
            } else {
                // The next value is computed before the key is removed, then written back, so the
                // counter goes up by exactly one.
                int playstorage = preferences.getInt("playcount", 0) + 1;
                preferencesEditor.remove("playcount");
                preferencesEditor.commit();
                preferencesEditor.apply();
                preferencesEditor.putInt("playcount", playstorage);
                preferencesEditor.commit();
                preferencesEditor.apply();
            }
        } catch (Exception ex) {
        }
    }

}
