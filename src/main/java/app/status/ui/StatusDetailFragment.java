/*
 * Shows one status in detail, with its media, author, counters, comments and related items, and
 * lets the user like, comment, follow, share or download it. onCreateView binds the views,
 * registers with the shared event bus and starts loadStatus, whose response handler fills the
 * fragment state. The subscriber methods then keep the counters, favourite icon and comment list
 * in step with events posted elsewhere in the app, including those this fragment posts itself
 * through publishStatusUpdate. Each server call signs a request object, adds a method name and
 * fields, Base64-encodes the JSON as the "data" parameter and hands the reply to a handler class
 * that gets this fragment.
 */
package app.status.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppConfig;
import app.status.adapter.CommentsAdapter;
import app.status.adapter.PortraitAdapter2;
import app.status.adapter.RelatedAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.CommentItem;
import app.status.model.StatusItem;

import com.bumptech.glide.Glide;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.CommentAddedEvent;
import com.example.status.Util.CommentCountEvent;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.example.status.Util.KeyHolder;
import com.example.status.Util.RequestSigner;
import com.example.status.Util.StatusEvent;
import com.example.status.Util.StringSupplier;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.rewardswin.R;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are package-private because the separate listener and response-handler classes get
 * this fragment and read or set them directly.
 */
public class StatusDetailFragment extends Fragment {
    /**
     * Screen size in pixels, taken from the session once and used to size the thumbnail and player
     * for portrait or landscape layouts.
     */
    int screenWidth, screenHeight;
    Animation bounceAnimation;
    /**
     * Related statuses for the horizontal list; cleared at the start of every loadStatus and
     * searched by the favourite handler to update matching entries.
     */
    List<StatusItem> relatedStatuses;
    /**
     * The loaded status; null until a load reply sets it, which is why most event handlers check
     * it first.
     */
    StatusItem status;
    AppSession session;
    CommentsAdapter commentsAdapter;
    RelatedAdapter relatedAdapter;
    AdapterCallback adapterCallback;
    private SimpleExoPlayer player;
    PlayerView playerView;
    YouTubePlayer playerHelper;
    /**
     * statusType comes from the "type" argument and mediaType from "status_type"; mediaType is the
     * value sent as "type" in the load request and decides whether the video views stay visible.
     */
    private String statusType, mediaType;
    InputMethodManager inputMethodManager;
    private ProgressBar progressBarPlayer;
    ProgressDialog progressDialog;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    MaterialButton relatedButton;
    RecyclerView relatedRecyclerView, commentsRecyclerView;
    PortraitAdapter2 playlistAdapter;
    TextInputEditText commentInput;
    YouTubePlayerView youtubePlayerView;
    /**
     * Id of the status this fragment was opened for; publishStatusUpdate compares it with the
     * loaded status before broadcasting.
     */
    String statusId;
    /**
     * Tracks whether the player is shown full screen; getPlay resets it to false when it restores
     * the normal size.
     */
    boolean isFullscreen = false;
    private boolean shouldRefresh = true;
    RelativeLayout imageLayout, relatedLayout;
    private CircleImageView profileImage;
    MaterialCardView userCard;
    MaterialTextView viewText, userNameText, quotesText,
            likeText, downloadText, commentText, followText, noDataText;
    WebView webView;
    ProgressBar progressBar;
    ImageView thumbnailImage, playIcon, downloadIcon, fullscreenIcon, favIcon,
            likeIcon, commentIcon, facebookIcon, instagramIcon, whatsappIcon,
            twitterIcon, moreIcon, exitIcon;
    LinearLayout downloadLayout, commentLayout, detailLayout, parentLayout;
    CircleImageView commentProfileImage;
    /**
     * Position of this status in the list that opened it, passed back in StatusEvent so that list
     * can find the matching row.
     */
    int position;
    /**
     * Video id used to build the link placed in every share text.
     */
    String videoId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.scdetail_fragment, container, false);
        // Keeps the display on while this screen is shown, so playback is not cut off by the
        // screen timeout.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration here pairs with the unregister in onDestroyView, so events are only handled
        // while the view exists.
        EventBusHolder.getEventBus().register(this);
        // The arguments must hold "id", "type", "status_type" and "position"; getArguments()
        // returning null, or a missing "status_type", would make the code below throw.
        statusId = getArguments().getString("id");
        statusType = getArguments().getString("type");
        mediaType = getArguments().getString("status_type");
        position = getArguments().getInt("position");
        progressDialog = new ProgressDialog(getActivity());
        bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);

        // The three listener objects get this fragment and are handed to AppSession, which calls
        // them back for item picks, menu actions and connectivity.
        adapterCallback = new ItemSelectListener(this);
        MenuActionListener menuActionListener = new MenuActionListener(this);
        ConnectivityListener connectivityCallback = new ConnectivityListener(this);
        session = new AppSession(
                getActivity(), adapterCallback, menuActionListener, connectivityCallback);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard closed when the screen opens even though the comment box is in the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        screenWidth = session.getScreenWidth();
        screenHeight = session.getScreenHeight();
        relatedStatuses = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar_scd_fragment);
        progressBarPlayer = view.findViewById(R.id.progressbar_player_scd_fragment);
        relatedButton = view.findViewById(R.id.button_related_scd);
        thumbnailImage = view.findViewById(R.id.imageView_scd);
        playIcon = view.findViewById(R.id.imageView_play_scd);
        downloadIcon = view.findViewById(R.id.imageView_download_scd);
        fullscreenIcon = view.findViewById(R.id.imageView_fullscreen_scd);
        favIcon = view.findViewById(R.id.imageView_fav_scd);
        likeIcon = view.findViewById(R.id.imageView_like_scd);
        facebookIcon = view.findViewById(R.id.imageView_facebook_scd);
        instagramIcon = view.findViewById(R.id.imageView_instagram_scd);
        whatsappIcon = view.findViewById(R.id.imageView_whatsapp_scd);
        twitterIcon = view.findViewById(R.id.imageView_twitter_scd);
        moreIcon = view.findViewById(R.id.imageView_more_scd);
        commentProfileImage = view.findViewById(R.id.imageView_commentPro_scd);
        commentIcon = view.findViewById(R.id.imageView_comment_scd);
        quotesText = view.findViewById(R.id.textView_quotes_scd);
        viewText = view.findViewById(R.id.textView_view_scd);
        likeText = view.findViewById(R.id.textView_like_scd);
        downloadText = view.findViewById(R.id.textView_download_scd);
        userNameText = view.findViewById(R.id.textView_userName_scd);
        followText = view.findViewById(R.id.textView_follow_scd);
        commentText = view.findViewById(R.id.textView_comment_scd);
        noDataText = view.findViewById(R.id.textView_noData_main_scd_fragment);
        imageLayout = view.findViewById(R.id.rel_image_scd);
        relatedLayout = view.findViewById(R.id.relativeLayout_related_scd);
        downloadLayout = view.findViewById(R.id.ll_download_scd);
        commentLayout = view.findViewById(R.id.ll_data_comment_scd);
        detailLayout = view.findViewById(R.id.ll_detail_scd);
        commentInput = view.findViewById(R.id.editText_comment_scd);
        commentsRecyclerView = view.findViewById(R.id.recyclerView_comment_scd);
        relatedRecyclerView = view.findViewById(R.id.recyclerView_scd_fragment);
        profileImage = view.findViewById(R.id.imageView_profile_scd);
        userCard = view.findViewById(R.id.cardView_user_scd);
        parentLayout = view.findViewById(R.id.linearLayout_parent_scd);

        // The whole content starts hidden while the first load is in flight.
        parentLayout.setVisibility(View.GONE);
        prefs = getActivity().getApplicationContext().getSharedPreferences(
                AppConfig.sharedValueKey, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        youtubePlayerView = view.findViewById(R.id.youtube_player_view);
        // Adding the YouTube view as a lifecycle observer lets it follow this fragment's
        // lifecycle.
        getLifecycle().addObserver(youtubePlayerView);
        exitIcon = view.findViewById(R.id.exit);

        // equalsIgnoreCase, so "Video" or "VIDEO" also keep the player visible; any other media
        // type hides the player and its exit icon but leaves them in the layout.
        if (!mediaType.equalsIgnoreCase("video")){
            youtubePlayerView.setVisibility(View.INVISIBLE);
            exitIcon.setVisibility(View.INVISIBLE);
        }
        webView = (WebView) view.findViewById(R.id.webweb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setVerticalScrollBarEnabled(false);
        // A later setWebViewClient replaces the earlier one, so DetailWebViewClient is the client
        // in effect.
        webView.setWebViewClient(new DetailWebViewClient(this));

        // Needs youtubePlayerView and exitIcon already bound, since it attaches listeners to both.
        initListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commentsRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on both lists so they scroll with the enclosing layout
        // instead of on their own.
        commentsRecyclerView.setFocusable(false);
        commentsRecyclerView.setNestedScrollingEnabled(false);

        fullscreenIcon.setOnClickListener(new FullScreenToggleListener(this));

        playerView = view.findViewById(R.id.player_view);
        playerView.setVisibility(View.GONE);
        progressBarPlayer.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        relatedRecyclerView.setLayoutManager(linearLayoutManager2);
        relatedRecyclerView.setFocusable(false);
        relatedRecyclerView.setNestedScrollingEnabled(false);

        // Without a network the status is never requested and only a message is shown, so the
        // content stays hidden.
        if (session.isNetworkAvailable()) {
            // A logged-in user sends their stored id so the server can report like and follow
            // state; a guest sends "0".
            if (session.pref.getBoolean(session.prefLogin, false)) {
                loadStatus(statusId, session.pref.getString(session.prefUserId, null), mediaType);
            } else {
                loadStatus(statusId, "0", mediaType);
            }
        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
        // Needed so onCreateOptionsMenu is called and the search menu replaces the host's menu.
        setHasOptionsMenu(true);
        return view;
    }


    /* ------------------- EVENTS -------------------*/

    @Subscribe
    public void getNotify(StatusEvent event) {
        // Both id and status type must match, since the same id can exist under different types;
        // events that arrive before the status is loaded are dropped.
        if (status != null && status.getId().equals(event.getId())
                && status.getStatusType().equals(event.getStatusType())) {

            // "all" updates views, likes and the like icon; "view" and "like" update only their
            // part; any other action changes nothing.
            switch (event.getAction()) {
                case "all":
                    viewText.setText(event.getTotalViews());
                    likeText.setText(event.getTotalLikes());
                    // The like state arrives as the string "true"; anything else shows the unliked
                    // icon, white in dark mode.
                    if (event.getAlreadyLike().equals("true"))
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_hov));
                    else if (session.isDarkMode())
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_white));
                    else
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_ic));
                    break;
                case "view":
                    viewText.setText(event.getTotalViews());
                    break;
                case "like":
                    likeText.setText(event.getTotalLikes());
                    if (event.getAlreadyLike().equals("true"))
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_hov));
                    else if (session.isDarkMode())
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_white));
                    else
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_ic));
                    break;
            }
        }
    }

    @Subscribe
    public void getNotify(StringSupplier supplier) {
        status.getId();
        supplier.getText();
        // always ends in a NullPointerException
        throw null;
    }

    @Subscribe
    public void getNotify(FavoriteEvent event) {
        // Every matching entry is updated, not
        // just the first, and both adapters are notified at the same index because either may be
        // bound.
        for (int i = 0; i < relatedStatuses.size(); i++) {
            if (relatedStatuses.get(i).getId().equals(event.getId()) && relatedStatuses.get(i).getStatusType().equals(event.getStatusType())) {
                relatedStatuses.get(i).setFavourite(event.getFavourite());
                if (relatedAdapter != null) relatedAdapter.notifyItemChanged(i);
                if (playlistAdapter != null) playlistAdapter.notifyItemChanged(i);
            }
        }
        // Only the id is compared here, not the type. As in the StatusEvent handler, an event that
        // arrives before the status has loaded is ignored.
        if (status != null && status.getId().equals(event.getId())) {
            // The status object is updated as well as the icon so later reads of getFavourite
            // reflect the event.
            status.setFavourite(event.getFavourite());
            if (status.getFavourite().equals("true"))
                favIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_hov));
            else if (session.isDarkMode())
                favIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_white_ic));
            else
                favIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav));
        }
    }

    @Subscribe
    public void getPlay(KeyHolder holder) {
        // fullscreenIcon being non-null shows the view has been bound; the layout sizes are only
        // reset once a status has loaded.
        if (fullscreenIcon != null) {
            isFullscreen = false;
            if (status!=null) {
                fullscreenIcon.setImageDrawable(getResources().getDrawable(R.drawable.full_screen));
                // Portrait media gets half the screen height plus 140 px: on a 1080 x 1920 screen
                // that is 1080 x 1100; other layouts get a 2:1 box, 1080 x 540.
                if (status.getStatusLayout().equals("Portrait")) {
                    thumbnailImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2 + 140));
                    playerView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2 + 140));
                } else {
                    thumbnailImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
                    playerView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
                }
            }
        }
        // Whatever the size state, the detail layout is shown again and any ExoPlayer is stopped
        // and released.
        showDetailLayout();
        releasePlayer();
    }

    @Subscribe
    public void getNotify(CommentAddedEvent event) {
        // Only comments for the status on screen are added, inserted at index 0 so the newest is
        // shown first.
        if (status.getId().equals(event.getPostId())) {
            status.getCommentList().add(0, new CommentItem(
                    event.getCommentId(), event.getUserId(), event.getUserName(), event.getUserImage(), event.getPostId(),
                    event.getStatusType(), event.getCommentText(), event.getCommentDate()));
            // The "view all (n)" label uses the total sent with the event rather than the local
            // list size, and is only updated once the comments adapter exists.
            if (commentsAdapter != null) {
                commentsAdapter.notifyDataSetChanged();
                final String text = getResources().getString(R.string.view_all) + " (" + event.getTotalComment() + ")";
                commentText.setText(text);
            }
        }
        // The comment section is shown only while the status has at least one comment, so adding
        // the first one makes it appear.
        if (status.getCommentList().size() == 0)
            commentLayout.setVisibility(View.GONE);
        else commentLayout.setVisibility(View.VISIBLE);

    }

    @Subscribe
    public void getNotify(CommentCountEvent event) {
        // Ignored before the status has loaded, as in the StatusEvent handler.
        if (status == null) return;
        // The label is updated for any event on this status, whatever its type.
        if (status.getId().equals(event.getPostId()) && commentText != null) {
            final String text = getResources().getString(R.string.view_all) + " (" + event.getTotalComment() + ")";
            commentText.setText(text);
        }
        // Only "all_comment" events remove a comment: the entry whose id matches the event's
        // comment id is taken out of the list and the adapter refreshed.
        if (event.getType().equals("all_comment") &&
                status.getId().equals(event.getPostId())) {
            for (int i = 0; i < status.getCommentList().size(); i++) {
                if (event.getCommentId().equals(status.getCommentList().get(i).getCommentId())) {
                    status.getCommentList().remove(i);
                    if (commentsAdapter != null) commentsAdapter.notifyDataSetChanged();
                }
            }
        }
        // Removing the last comment hides the comment section.
        if (status.getCommentList().size() == 0)
            commentLayout.setVisibility(View.GONE);
        else commentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the author header from the loaded status; requires status to be set.
     */
    final void bindStatus() {
        // An empty image URL leaves the layout's default image in place; Glide uses the
        // application context so the load is not tied to this fragment's activity.
        if (!status.getUserImage().equals(""))
            Glide.with(getActivity().getApplicationContext()).load(status.getUserImage())
                    .placeholder(R.drawable.user_profile).into(profileImage);
        userNameText.setText(status.getUserName());
        // The verified flag is the string "true"; the badge goes in the right-hand compound
        // drawable slot.
        if (status.getIsVerified().equals("true"))
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verification, 0);

        // Guests always see "follow"; only a logged-in user sees "unfollow" when the status says
        // they already follow the author.
        if (session.pref.getBoolean(session.prefLogin, false)) {
            if (status.getAlreadyFollow().equals("true"))
                followText.setText(getResources().getString(R.string.unfollow));
            else
                followText.setText(getResources().getString(R.string.follow));
        } else
            followText.setText(getResources().getString(R.string.follow));
        // The click listener gets this fragment and reads the current state when clicked.
        followText.setOnClickListener(new FollowClickListener(this));

    }

    /**
     * Requests one status; the response handler receives this fragment and fills status and the
     * related list from the reply.
     */
    private void loadStatus(String statusId, String userId, String type) {
        // Clearing first means a reload never appends to items from an earlier status.
        relatedStatuses.clear();
        progressBar.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The request starts as the JSON tree of a new RequestSigner, so its fields travel
            // with the method-specific ones added after.
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            jsonObject.addProperty("method_name", "single_status");
            jsonObject.addProperty("status_id", statusId);
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("type", type);
            jsonObject.addProperty("lang_ids", type);
            jsonObject.addProperty("lang_ids", session.pref.getString(session.prefLangIds, ""));
            // The whole JSON object is Base64-encoded and sent as the single "data" form field,
            // the same way as every other request here.
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new StatusResponseHandler2(this));
        }
    }

    /**
     * Sends a new comment for the loaded status; needs status set, since its id and type become
     * post_id and type.
     */
    void postComment(String userId, String comment) {
        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            jsonObject.addProperty("method_name", "add_status_comment");
            jsonObject.addProperty("comment_text", comment);
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("post_id", status.getId());
            jsonObject.addProperty("type", status.getStatusType());
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new CommentPostResponseHandler(this));
        }
    }

    /**
     * Likes or unlikes the loaded status as the stored user; the user id is read from preferences
     * at call time and may be null for a guest.
     */
    final void sendLike() {
        if (getActivity() != null) {
            String userId = session.pref.getString(session.prefUserId, null);
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            jsonObject.addProperty("method_name", "user_status_like");
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("post_id", status.getId());
            jsonObject.addProperty("type", status.getStatusType());
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new LikeResponseHandler(this));
        }
    }

    /**
     * Reports a view of the loaded status; owner_id carries the status author's id alongside the
     * viewer's.
     */
    void sendViewCount(String userId) {
        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            jsonObject.addProperty("method_name", "single_status_view_count");
            jsonObject.addProperty("post_id", status.getId());
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("owner_id", status.getUserId());
            jsonObject.addProperty("type", status.getStatusType());
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new ViewCountResponseHandler(this));
        }
    }

    /**
     * Shares the status link through the app named by platform; unknown keys do nothing.
     */
    void sendIntent(String platform) {
        // Leaving the full-screen player first means the detail layout is visible on return from
        // the share app.
        showDetailLayout();
        if (session.isNetworkAvailable()) {
            switch (platform) {
                case "whatsapp":
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    // The share text is built from the author name shown on screen and videoId, so
                    // both must be filled before sharing.
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                            "Song added by " + userNameText.getText().toString()
                                    + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        getActivity().startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "facebook":
                    // For the other targets the launch intent is checked before sending, instead
                    // of catching ActivityNotFoundException as the first case does.
                    if (getActivity().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                        Intent facebookIntent = new Intent();
                        facebookIntent.setAction(Intent.ACTION_SEND);
                        facebookIntent.setPackage("com.facebook.katana");
                        facebookIntent.putExtra(Intent.EXTRA_TITLE,
                                getResources().getString(R.string.app_name) + " Sharing");
                        facebookIntent.putExtra(Intent.EXTRA_TEXT,
                                "Song added by " + userNameText.getText().toString()
                                        + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                        getActivity().startActivity(facebookIntent);
                    } else {
                        Toasty.normal(getActivity(), "Install facebook", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "twitter":
                    if (getActivity().getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
                        Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                        twitterIntent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
                        twitterIntent.setType("text/*");
                        twitterIntent.putExtra(Intent.EXTRA_TITLE,
                                getResources().getString(R.string.app_name) + " Sharing");
                        twitterIntent.putExtra(Intent.EXTRA_TEXT,
                                "Song added by " + userNameText.getText().toString()
                                        + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                        getActivity().startActivity(twitterIntent);
                    } else {
                        new Intent(Intent.ACTION_SEND);
                        Toasty.normal(getActivity(), "Install Twitter", Toast.LENGTH_LONG).show();
                        // When the app is missing, the same text is opened as a web intent URL in
                        // a browser instead.
                        Uri tweetUri = Uri.parse("https://twitter.com/intent/tweet?text="
                                + getResources().getString(R.string.app_name) + " SharingSong added by "
                                + userNameText.getText().toString() + " Listen Song - https://www.youtube.com/embed/"
                                + videoId + "?autoplay=1");
                        Intent tweetIntent = new Intent(Intent.ACTION_VIEW, tweetUri);
                        getActivity().startActivity(tweetIntent);
                    }
                    break;
                case "instagram":
                    if (getActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                        Intent instagramIntent = new Intent();
                        instagramIntent.putExtra(Intent.EXTRA_TITLE,
                                getResources().getString(R.string.app_name) + " Sharing");
                        instagramIntent.putExtra(Intent.EXTRA_TEXT,
                                "Song added by " + userNameText.getText().toString()
                                        + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                        instagramIntent.setAction(Intent.ACTION_SEND);
                        instagramIntent.setPackage("com.instagram.android");
                        startActivity(instagramIntent);
                    } else {
                        // When the app is missing, the user is sent to its store page; NEW_TASK is
                        // added to that view intent.
                        Toasty.normal(getActivity(), "Install Instagram", Toast.LENGTH_LONG).show();
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        storeIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                        startActivity(storeIntent);
                    }
                    break;
                default:
                    break;
            }
        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops the host activity's menu items so only the search menu shows on
        // this screen.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.ic_searchView);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(new SearchSubmitListener(this));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView; without it the bus would keep calling this
        // fragment after its view is gone.
        EventBusHolder.getEventBus().unregister(this);
    }

    /**
     * Hides the video player and shows the thumbnail and details; the null check skips the work if
     * the views were never bound.
     */
    final void showDetailLayout(){
        if (fullscreenIcon != null){
            playerView.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops playback before releasing the ExoPlayer; with no player nothing happens.
     */
    final void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
        }
    }

    /**
     * Broadcasts the current views, likes and like state with action "all", so lists showing this
     * status at position can refresh; this fragment's own StatusEvent handler also receives it.
     */
    final void publishStatusUpdate() {
        // Only broadcast when the loaded status is the one this fragment was opened for.
        if (statusId.equals(status.getId())) {
            StatusEvent event = new StatusEvent(status.getId(),
                    "all", status.getStatusLayout(), status.getStatusType(),
                    status.getTotalViews(), status.getTotalLikes(),
                    status.getAlreadyLike(), position);
            EventBusHolder.getEventBus().post(event);
        }
    }

    /**
     * popBackStack is asynchronous, so the back-stack count read in the loop condition stays the
     * same during the loop and one pop is queued for each entry; with an empty stack nothing is
     * popped.
     */
    final void clearBackStack(){
        for(int j = 0; j< getActivity().getSupportFragmentManager().getBackStackEntryCount(); j++)
            getActivity().getSupportFragmentManager().popBackStack();
    }
    /**
     * Attaches the YouTube player listener and the exit-icon click handler; both views must
     * already be bound.
     */
    public void initListeners(){
        youtubePlayerView.addYouTubePlayerListener(new PlayerListener(this));
        exitIcon.setOnClickListener(new FullscreenClickListener(this));
    }
    /**
     * The download logic lives in DownloadStarter, which gets this fragment to read the loaded
     * status.
     */
    final void startDownload() {
        DownloadStarter.start(this);
    }

    /**
     * Follows or unfollows the author of followId on behalf of userId; the server decides which,
     * and FollowResponseHandler updates the screen and closes the dialog.
     */
    void followUnFollow(String followId, String userId) {
        // The dialog is shown and made non-cancelable before the request, so the user cannot tap
        // follow again while it is pending.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // When the fragment is detached no request is made, so the dialog stays open.
        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
            jsonObject.addProperty("method_name", "user_follow");
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("follower_id", followId);
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new FollowResponseHandler(this));
        }
    }

}
