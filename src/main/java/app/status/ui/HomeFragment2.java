/*
 * Builds the home screen from a slider sized to the screen width, a horizontal portrait row and a
 * vertical, paged landscape list inside a nested scroll view. Creating the view registers the
 * fragment on the event bus, wires the scroll, fab and portrait-button listeners to helper
 * classes, and then starts two network loads whose replies go to separate handler objects that
 * receive this fragment. Each request sends a Base64-encoded JSON payload built from a signer
 * object plus the user id, language ids and a method name, and logged-out users are sent as "0".
 * Status and favourite events from the bus patch matching items in place and refresh only those
 * rows.
 */
package app.status.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EnchantedViewPager;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.example.status.Util.RequestSigner;
import com.example.status.Util.StatusEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.status.adapter.HomeAdapter;
import app.status.adapter.SliderAdapter;
import app.status.adapter.CategoryAdapter2;
import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

public class HomeFragment2 extends Fragment {

    /**
     * allStatuses and portraitStatuses are cleared before each home request, while
     * landscapeStatuses is cleared only before the first landscape page.
     */
    List<StatusItem> allStatuses;
    List<StatusItem> portraitStatuses;
    List<StatusItem> landscapeStatuses;
    HomeAdapter portraitAdapter;
    /**
     * While this is null no landscape adapter exists yet: fetchLandscape then resets the list, and
     * getMessage ignores events.
     */
    CategoryAdapter2 landscapeAdapter;
    SliderAdapter sliderAdapter;
    RecyclerView portraitRecycler;
    RecyclerView landscapeRecycler;
    EnchantedViewPager slider;
    NestedScrollView scrollView;
    FloatingActionButton fab;
    LayoutAnimationController layoutAnimation;
    MaterialTextView portraitTitle;
    MaterialTextView landscapeTitle;
    ProgressBar portraitProgress;
    ProgressBar landscapeProgress;
    AppSession session;
    Timer refreshTimer;
    int pageStart = 0;
    Runnable slideRunnable;
    private final long slideDelay = 500;
    private final long slideInterval = 3000;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment.
     */
    final Handler handler = new Handler();
    AdapterCallback itemListener;
    Boolean allLoaded = false;
    /**
     * Landscape page sent with each landscape request, starting at 1.
     */
    int pageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        View mainView = localInflater.inflate(R.layout.home_fragment, container, false);

        // Paired with the unregister in onDestroyView, so a stop and start keep it registered.
        EventBusHolder.getEventBus().register(this);

        // The host's static fab is hidden while home is shown, because home has its own fab_home.
        if (CategoryHostFragment.fab != null)
            CategoryHostFragment.fab.setVisibility(View.GONE);

        itemListener = new HomeStatusClickListener(this);

        // The session receives the item listener and supplies the screen width, preferences,
        // connectivity check and messages used below.
        session = new AppSession(getActivity(), itemListener, null, null);
        int screenWidth = session.getScreenWidth();

        portraitStatuses = new ArrayList<>();
        landscapeStatuses = new ArrayList<>();
        allStatuses = new ArrayList<>();

        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        slider = mainView.findViewById(R.id.slider_home);
        // The slider height is half the screen width plus 100 pixels; for example, a width of 1080
        // gives a height of 640.
        slider.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2 + 100));
        slider.applyPadding();
        slider.disableEnchant();

        scrollView = mainView.findViewById(R.id.nestedScrollView_home);
        fab = mainView.findViewById(R.id.fab_home);
        portraitTitle = mainView.findViewById(R.id.textView_por_home);
        landscapeTitle = mainView.findViewById(R.id.textView_landscape_home);
        portraitProgress = mainView.findViewById(R.id.progressbar_por_home);
        landscapeProgress = mainView.findViewById(R.id.progressbar_landscape_home);
        portraitRecycler = mainView.findViewById(R.id.recyclerView_portrait_home);
        landscapeRecycler = mainView.findViewById(R.id.recyclerView_landscape_home);
        Button portraitBtn = mainView.findViewById(R.id.button_portrait_home);

        // Nested scrolling is off on both lists so that the outer NestedScrollView does all the
        // vertical scrolling; the portrait row scrolls sideways on its own.
        LinearLayoutManager porManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        portraitRecycler.setLayoutManager(porManager);
        portraitRecycler.setFocusable(false);
        portraitRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager landManager = new LinearLayoutManager(requireContext());
        landscapeRecycler.setLayoutManager(landManager);
        landscapeRecycler.setFocusable(false);
        landscapeRecycler.setNestedScrollingEnabled(false);

        // The scroll listener is handed the landscape layout manager, so it can read that list's
        // positions while the outer view scrolls.
        scrollView.setOnScrollChangeListener(new ScrollEndListener(this, landManager));

        fab.setOnClickListener(new ScrollToTopListener(this));

        portraitBtn.setOnClickListener(new PortraitClickListener(this));

        // Both loads run on every view creation. If the fragment instance outlives its view,
        // landscapeAdapter and pageNumber keep their values, so fetchLandscape does not clear the
        // list.
        loadHome();
        loadLandscape();

        return mainView;
    }

    /**
     * Sends the stored user id when the login flag is set and "0" otherwise; when offline it only
     * shows a message and sends nothing.
     */
    private void loadHome() {
        if (session.isNetworkAvailable()) {

            if (session.pref.getBoolean(session.prefLogin, false))
                fetchHome(session.pref.getString(session.prefUserId, null));
            else
                fetchHome("0");

        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * The getActivity check guards the detached case, where getResources and the signer's activity
     * context are unavailable.
     */
    final void loadLandscape() {
        if (getActivity()!=null) {
            if (session.isNetworkAvailable()) {

                if (session.pref.getBoolean(session.prefLogin, false))
                    fetchLandscape(session.pref.getString(session.prefUserId, null));
                else
                    fetchLandscape("0");

            } else {
                session.showMessage(getResources().getString(R.string.internet_connection));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    /**
     * Only the landscape list is patched. An item matches only when both its id and its status
     * type equal the event's, so the same id under another type is left alone.
     */
    @Subscribe
    public void getMessage(final StatusEvent event) {

        if (landscapeAdapter != null) {

            for (int i = 0; i < landscapeStatuses.size(); i++) {

                if (landscapeStatuses.get(i).getId().equals(event.getId())
                        && landscapeStatuses.get(i).getStatusType().equals(event.getStatusType())) {

                    // "like" updates the like count and the like flag but not the views, and "all"
                    // sets all three. Any other action changes nothing, yet the matched row is
                    // still refreshed.
                    switch (event.getAction()) {
                        case "view":
                            landscapeStatuses.get(i).setTotalViews(event.getTotalViews());
                            break;

                        case "like":
                            landscapeStatuses.get(i).setTotalLikes(event.getTotalLikes());
                            landscapeStatuses.get(i).setAlreadyLike(event.getAlreadyLike());
                            break;

                        case "all":
                            landscapeStatuses.get(i).setTotalViews(event.getTotalViews());
                            landscapeStatuses.get(i).setTotalLikes(event.getTotalLikes());
                            landscapeStatuses.get(i).setAlreadyLike(event.getAlreadyLike());
                            break;
                    }

                    landscapeAdapter.notifyItemChanged(i);

                }
            }

        }

    }

    /**
     * Acts only when both adapters exist. Any layout string other than "Portrait", such as
     * "Landscape", is searched in the landscape list.
     */
    @Subscribe
    public void getNotify(final FavoriteEvent event) {

        if (portraitAdapter != null && landscapeAdapter != null) {

            if (event.getStatusLayout().equals("Portrait")) {

                for (int i = 0; i < portraitStatuses.size(); i++) {

                    if (portraitStatuses.get(i).getId().equals(event.getId())
                            && portraitStatuses.get(i).getStatusType().equals(event.getStatusType())) {

                        portraitStatuses.get(i).setFavourite(event.getFavourite());

                        // Rebinds only the changed row rather than the whole list.
                        portraitAdapter.notifyItemChanged(i);
                    }
                }

            } else {

                for (int i = 0; i < landscapeStatuses.size(); i++) {

                    if (landscapeStatuses.get(i).getId().equals(event.getId())
                            && landscapeStatuses.get(i).getStatusType().equals(event.getStatusType())) {

                        landscapeStatuses.get(i).setFavourite(event.getFavourite());

                        landscapeAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private void fetchHome(String userId) {

        // Clearing first makes a reload replace the portrait items instead of appending to them.
        allStatuses.clear();
        portraitStatuses.clear();

        portraitProgress.setVisibility(View.VISIBLE);

        if (getActivity() != null) {

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            Gson builder = new Gson();
            // The payload starts from the signer object's fields as serialized by Gson, and the
            // request fields are added to it; the whole JSON string is then Base64-encoded into
            // the single "data" form parameter.
            JsonObject payload = (JsonObject) builder.toJsonTree(new RequestSigner(getActivity()));

            payload.addProperty("user_id", userId);
            payload.addProperty("lang_ids", session.pref.getString(session.prefLangIds, ""));
            payload.addProperty("method_name", "home");

            params.put("data", RequestSigner.encodeBase64(payload.toString()));

            // The reply is parsed by a separate handler that is given this fragment.
            client.post(ApiConstants.BASE_URL, params, new SliderResponseHandler(this));
        }
    }

    private void fetchLandscape(String userId) {

        // The list is reset and the progress bar shown only before the first page; later pages
        // keep the existing adapter and its list.
        if (landscapeAdapter == null) {

            landscapeStatuses.clear();

            landscapeProgress.setVisibility(View.VISIBLE);
        }


        if (getActivity() != null) {

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            Gson builder = new Gson();
            JsonObject payload = (JsonObject) builder.toJsonTree(new RequestSigner(getActivity()));

            payload.addProperty("user_id", userId);
            // The page is sent as a JSON number, unlike the string fields around it.
            payload.addProperty("page", pageNumber);
            payload.addProperty("method_name", "landscape_status");
            payload.addProperty("lang_ids", session.pref.getString(session.prefLangIds, ""));

            client.cancelAllRequests(true);

            params.put("data", RequestSigner.encodeBase64(payload.toString()));

            client.post(ApiConstants.BASE_URL, params, new HomeResponseHandler(this));

        }
    }

}
