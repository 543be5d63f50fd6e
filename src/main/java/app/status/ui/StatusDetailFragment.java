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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppConfig;
import app.status.adapter.CommentsAdapter;
import app.status.adapter.PortraitAdapter2;
import app.status.adapter.RelatedAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.CommentItem;
import app.status.model.StatusItem;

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
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.rewardswin.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StatusDetailFragment extends androidx.fragment.app.i_2 {
    int screenWidth, screenHeight;
    Animation bounceAnimation;
    List<StatusItem> comments;
    StatusItem status;
    AppSession session;
    CommentsAdapter commentsAdapter;
    RelatedAdapter relatedAdapter;
    AdapterCallback adapterCallback;
    private c.d.b.b.ga player;
    PlayerView playerView;
    c.f.a.a.a.e_2 playerHelper;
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
    String statusId;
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
    int position;
    String videoId;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the returned
        // view is attached by the caller.
        View view = LayoutInflater.from(d()).inflate(R.layout.scdetail_fragment, container, false);
        // The flag is set on the window, not this view, so it lasts beyond this screen unless
        // something clears it.
        d().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBusHolder.getEventBus().b(this);
        statusId = i().getString("id");
        statusType = i().getString("type");
        mediaType = i().getString("status_type");
        position = i().getInt("position");
        progressDialog = new ProgressDialog(d());
        bounceAnimation = AnimationUtils.loadAnimation(d(), R.anim.bounce);

        adapterCallback = new ItemSelectListener(this);
        MenuActionListener menuActionListener = new MenuActionListener(this);
        ConnectivityListener connectivityCallback = new ConnectivityListener(this);
        session = new AppSession(
                d(), adapterCallback, menuActionListener, connectivityCallback);
        inputMethodManager = (InputMethodManager) d().getSystemService(Context.INPUT_METHOD_SERVICE);
        d().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        screenWidth = session.getScreenWidth();
        screenHeight = session.getScreenHeight();
        comments = new ArrayList<>();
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

        // The whole content stays hidden from here on. Nothing in this method shows it again, so
        // it waits for the load response.
        parentLayout.setVisibility(View.GONE);
        // Using the application context ties these preferences to the app, not to this screen's
        // lifetime. MODE_PRIVATE limits them to this app.
        prefs = d().getApplicationContext().getSharedPreferences(
                AppConfig.sharedValueKey, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        youtubePlayerView = view.findViewById(R.id.youtube_player_view);
        a().a(youtubePlayerView);
        exitIcon = view.findViewById(R.id.exit);

        // Only a media type of "video" (any case) keeps the player and exit icon. Anything else
        // hides them with INVISIBLE rather than GONE, so they still take up their layout space.
        // The "status_type" argument is required: without it this call throws a
        // NullPointerException.
        if (!mediaType.equalsIgnoreCase("video")){
            youtubePlayerView.setVisibility(View.INVISIBLE);
            exitIcon.setVisibility(View.INVISIBLE);
        }
        webView = (WebView) view.findViewById(R.id.webweb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setVerticalScrollBarEnabled(false);
        // Only the last client set on a WebView is kept, so this one is in effect.
        webView.setWebViewClient(new DetailWebViewClient(this));

        // This must run after youtubePlayerView and exitIcon are looked up above, or it fails with
        // a NullPointerException.
        initListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(d());
        commentsRecyclerView.setLayoutManager(layoutManager);
        // The list is not focusable and does not scroll on its own, so it moves with the enclosing
        // layout and does not grab focus or scroll position when it fills.
        commentsRecyclerView.setFocusable(false);
        commentsRecyclerView.setNestedScrollingEnabled(false);

        fullscreenIcon.setOnClickListener(new FullScreenToggleListener(this));

        playerView = view.findViewById(R.id.player_view);
        playerView.setVisibility(View.GONE);
        progressBarPlayer.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(n(), LinearLayoutManager.HORIZONTAL, false);
        relatedRecyclerView.setLayoutManager(linearLayoutManager2);
        // This does the same for the horizontal related list.
        relatedRecyclerView.setFocusable(false);
        relatedRecyclerView.setNestedScrollingEnabled(false);

        // Guests are sent the user id "0". A logged-in session with no stored id sends null.
        if (session.isNetworkAvailable()) {
            if (session.pref.getBoolean(session.prefLogin, false)) {
                loadStatus(statusId, session.pref.getString(session.prefUserId, null), mediaType);
            } else {
                loadStatus(statusId, "0", mediaType);
            }
        } else {
            session.showMessage(z().getString(R.string.internet_connection));
        }
        g(true);
        return view;
    }


    /* ------------------- EVENTS -------------------*/

    @org.greenrobot.eventbus.o
    public void getNotify(StatusEvent event) {
        // The event must match both id and status type, because the same id can belong to
        // different status types. Events that arrive before the status has loaded are ignored.
        if (status != null && status.getId().equals(event.getId())
                && status.getStatusType().equals(event.getType())) {

            // Actions other than "all", "view" and "like" are ignored. "all" updates both
            // counters.
            switch (event.getAction()) {
                case "all":
                    viewText.setText(event.getTotalView());
                    likeText.setText(event.getTotalLike());
                    // Like state arrives as the string "true", not a boolean. An unliked icon uses
                    // the white variant in dark mode.
                    if (event.getLike().equals("true"))
                        likeIcon.setImageDrawable(z().getDrawable(R.drawable.like_hov));
                    else if (session.isDarkMode())
                        likeIcon.setImageDrawable(z().getDrawable(R.drawable.like_white));
                    else
                        likeIcon.setImageDrawable(z().getDrawable(R.drawable.like_ic));
                    break;
                case "view":
                    viewText.setText(event.getTotalView());
                    break;
                case "like":
                    likeText.setText(event.getTotalLike());
                    if (event.getLike().equals("true"))
                        likeIcon.setImageDrawable(z().getDrawable(R.drawable.like_hov));
                    else if (session.isDarkMode())
                        likeIcon.setImageDrawable(z().getDrawable(R.drawable.like_white));
                    else
                        likeIcon.setImageDrawable(z().getDrawable(R.drawable.like_ic));
                    break;
            }
        }
    }

    @org.greenrobot.eventbus.o
    public void getNotify(StringSupplier supplier) {
        status.getId();
        supplier.getText();
        // always ends in a NullPointerException
        throw null;
    }

    @org.greenrobot.eventbus.o
    public void getNotify(FavoriteEvent event) {
        // This list holds related StatusItems, not comments. Every matching entry is updated, not
        // just the first, and both adapters are notified at the same index because either may be
        // bound.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId().equals(event.getId()) && comments.get(i).getStatusType().equals(event.getType())) {
                comments.get(i).setFavourite(event.getFavourite());
                if (relatedAdapter != null) relatedAdapter.c(i);
                if (playlistAdapter != null) playlistAdapter.c(i);
            }
        }
        // Only the id is compared here, not the type. Unlike the StatusEvent handler there is no
        // null check, so this assumes the status has already loaded.
        if (status.getId().equals(event.getId())) {
            status.setFavourite(event.getFavourite());
            // Favourite state is also the string "true". The icon choice follows the same
            // three-way rule as the like icon.
            if (status.getFavourite().equals("true"))
                favIcon.setImageDrawable(z().getDrawable(R.drawable.ic_fav_hov));
            else if (session.isDarkMode())
                favIcon.setImageDrawable(z().getDrawable(R.drawable.fav_white_ic));
            else
                favIcon.setImageDrawable(z().getDrawable(R.drawable.ic_fav));
        }
    }

    @org.greenrobot.eventbus.o
    public void getPlay(KeyHolder holder) {
        // A null fullscreenIcon means the views were never bound, so the resize is skipped.
        // showDetailLayout below makes the same check.
        if (fullscreenIcon != null) {
            isFullscreen = false;
            if (status!=null) {
                fullscreenIcon.setImageDrawable(z().getDrawable(R.drawable.full_screen));
                if (status.getStatusLayout().equals("Portrait")) {
                    // Portrait media gets half the screen height plus 140 px. For example, a
                    // 1080x1920 screen gives 1080x1100.
                    thumbnailImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2 + 140));
                    playerView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2 + 140));
                } else {
                    // Other layouts get a 2:1 box. For example, a width of 1080 gives 1080x540.
                    thumbnailImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
                    playerView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2));
                }
            }
        }
        // The detail layout is restored before the player is released, so the thumbnail is on
        // screen while playback stops.
        showDetailLayout();
        releasePlayer();
    }

    @org.greenrobot.eventbus.o
    public void getNotify(CommentAddedEvent event) {
        if (status.getId().equals(event.getPostId())) {
            // New comments go in at index 0, so the list stays newest-first.
            status.getCommentList().add(0, new CommentItem(
                    event.getCommentId(), event.getUserId(), event.getUserName(), event.getUserImage(), event.getPostId(),
                    event.getStatusType(), event.getCommentText(), event.getCommentDate()));
            if (commentsAdapter != null) {
                commentsAdapter.e();
                // The counter reads "View all (n)" using the total that the event carries, not the
                // local list size.
                final String text = z().getString(R.string.view_all) + " (" + event.getTotalComment() + ")";
                commentText.setText(text);
            }
        }
        // The comment block is shown or hidden purely by list size, so an empty list hides it even
        // after an add event for another post.
        if (status.getCommentList().size() == 0)
            commentLayout.setVisibility(View.GONE);
        else commentLayout.setVisibility(View.VISIBLE);

    }

    @org.greenrobot.eventbus.o
    public void getNotify(CommentCountEvent event) {
        // commentText is checked because the event can arrive before or after the views exist.
        if (status.getId().equals(event.getPostId()) && commentText != null) {
            final String text = z().getString(R.string.view_all) + " (" + event.getTotalComment() + ")";
            commentText.setText(text);
        }
        // Only "all_comment" events remove comments. Other types only refresh the counter text
        // above.
        if (event.getType().equals("all_comment") &&
                status.getId().equals(event.getPostId())) {
            for (int i = 0; i < status.getCommentList().size(); i++) {
                if (event.getCommentId().equals(status.getCommentList().get(i).getCommentId())) {
                    status.getCommentList().remove(i);
                    if (commentsAdapter != null) commentsAdapter.e();
                }
            }
        }
        if (status.getCommentList().size() == 0)
            commentLayout.setVisibility(View.GONE);
        else commentLayout.setVisibility(View.VISIBLE);

    }

    final void bindStatus() {
        // An empty image string skips the load entirely, so the view keeps whatever image it
        // already had.
        if (!status.getUserImage().equals(""))
            com.bumptech.glide.b_2.b(d().getApplicationContext()).a(status.getUserImage())
                    .b(R.drawable.user_profile).a(profileImage);
        userNameText.setText(status.getUserName());
        if (status.getIsVerified().equals("true"))
            userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verification, 0);

        // Guests always see "follow", whatever the status reports.
        if (session.pref.getBoolean(session.prefLogin, false)) {
            if (status.getAlreadyFollow().equals("true"))
                followText.setText(z().getString(R.string.unfollow));
            else
                followText.setText(z().getString(R.string.follow));
        } else
            followText.setText(z().getString(R.string.follow));
        followText.setOnClickListener(new FollowClickListener(this));

    }

    /**
     * The related list is cleared and the spinner shown before the request. If the context check
     * fails, nothing is sent and the spinner stays visible.
     */
    private void loadStatus(String statusId, String userId, String type) {
        comments.clear();
        progressBar.setVisibility(View.VISIBLE);
        if (d() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            c.d.d.x jsonObject = (c.d.d.x) new c.d.d.p().b(new RequestSigner(d()));
            jsonObject.a("method_name", "single_status");
            jsonObject.a("status_id", statusId);
            jsonObject.a("user_id", userId);
            jsonObject.a("type", type);
            jsonObject.a("lang_ids", type);
            jsonObject.a("lang_ids", session.pref.getString(session.prefLangIds, ""));
            // The whole JSON text is Base64-encoded into a single form field named "data". The
            // other request builders in this class use the same shape.
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new StatusResponseHandler2(this));
        }
    }

    /**
     * This reads status fields, so the status must already have loaded.
     */
    private void addComment(String userId, String comment) {
        if (d() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            c.d.d.x jsonObject = (c.d.d.x) new c.d.d.p().b(new RequestSigner(d()));
            jsonObject.a("method_name", "add_status_comment");
            jsonObject.a("comment_text", comment);
            jsonObject.a("user_id", userId);
            jsonObject.a("post_id", status.getId());
            jsonObject.a("type", status.getStatusType());
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new CommentPostResponseHandler(this));
        }
    }

    final void sendLike() {
        if (d() != null) {
            // A guest has no stored id, so null is sent as user_id.
            String userId = session.pref.getString(session.prefUserId, null);
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            c.d.d.x jsonObject = (c.d.d.x) new c.d.d.p().b(new RequestSigner(d()));
            jsonObject.a("method_name", "user_status_like");
            jsonObject.a("user_id", userId);
            jsonObject.a("post_id", status.getId());
            jsonObject.a("type", status.getStatusType());
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new LikeResponseHandler(this));
        }
    }

    private void recordViewCount(String userId) {
        if (d() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            c.d.d.x jsonObject = (c.d.d.x) new c.d.d.p().b(new RequestSigner(d()));
            jsonObject.a("method_name", "single_status_view_count");
            jsonObject.a("post_id", status.getId());
            jsonObject.a("user_id", userId);
            // The owner id is sent along with the viewer id, so the view is recorded against the
            // poster as well as the viewer.
            jsonObject.a("owner_id", status.getUserId());
            jsonObject.a("type", status.getStatusType());
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new ViewCountResponseHandler(this));
        }
    }

    private void shareStatus(String platform) {
        // Sharing first leaves the player view. The message uses the displayed user name and
        // videoId, so an unset videoId puts "null" into the link.
        showDetailLayout();
        // Without a connection nothing is shared and only the message is shown. An unknown
        // platform name does nothing.
        if (session.isNetworkAvailable()) {
            switch (platform) {
                case "whatsapp":
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                            "Song added by " + userNameText.getText().toString()
                                    + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // For this target the install check is done by catching the launch failure.
                    // The other targets ask the package manager first.
                    try {
                        d().startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(d(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "facebook":
                    if (d().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                        Intent facebookIntent = new Intent();
                        facebookIntent.setAction(Intent.ACTION_SEND);
                        facebookIntent.setPackage("com.facebook.katana");
                        facebookIntent.putExtra(Intent.EXTRA_TITLE,
                                z().getString(R.string.app_name) + " Sharing");
                        facebookIntent.putExtra(Intent.EXTRA_TEXT,
                                "Song added by " + userNameText.getText().toString()
                                        + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                        d().startActivity(facebookIntent);
                    } else {
                        e.a.a.e_2.a(d(), "Install facebook", 1).show();
                    }
                    break;
                case "twitter":
                    if (d().getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
                        Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                        twitterIntent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
                        twitterIntent.setType("text/*");
                        twitterIntent.putExtra(Intent.EXTRA_TITLE,
                                z().getString(R.string.app_name) + " Sharing");
                        twitterIntent.putExtra(Intent.EXTRA_TEXT,
                                "Song added by " + userNameText.getText().toString()
                                        + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                        d().startActivity(twitterIntent);
                    } else {
                        new Intent(Intent.ACTION_SEND);
                        e.a.a.e_2.a(d(), "Install Twitter", 1).show();
                        // When the app is missing, the same text goes to the web share page
                        // instead.
                        Uri tweetUri = Uri.parse("https://twitter.com/intent/tweet?text="
                                + z().getString(R.string.app_name) + " SharingSong added by "
                                + userNameText.getText().toString() + " Listen Song - https://www.youtube.com/embed/"
                                + videoId + "?autoplay=1");
                        Intent tweetIntent = new Intent(Intent.ACTION_VIEW, tweetUri);
                        d().startActivity(tweetIntent);
                    }
                    break;
                case "instagram":
                    if (d().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                        Intent instagramIntent = new Intent();
                        instagramIntent.putExtra(Intent.EXTRA_TITLE,
                                z().getString(R.string.app_name) + " Sharing");
                        instagramIntent.putExtra(Intent.EXTRA_TEXT,
                                "Song added by " + userNameText.getText().toString()
                                        + " Listen Song - https://www.youtube.com/embed/" + videoId + "?autoplay=1");
                        instagramIntent.setAction(Intent.ACTION_SEND);
                        instagramIntent.setPackage("com.instagram.android");
                        a(instagramIntent);
                    } else {
                        e.a.a.e_2.a(d(), "Install Instagram", 1).show();
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                        // The store listing opens in its own task via the market scheme.
                        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        storeIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                        a(storeIntent);
                    }
                    break;
                default:
                    break;
            }
        } else {
            session.showMessage(z().getString(R.string.internet_connection));
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so items from the host are not shown twice beside the search
        // action.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.ic_searchView);
        final SearchView searchView = (SearchView) b.h.i.h_2.a(myActionMenuItem);
        searchView.setOnQueryTextListener(new SearchSubmitListener(this));
        super.a(menu, inflater);
    }

    @Override
    public void V() {
        super.V();
        EventBusHolder.getEventBus().c(this);
    }

    /**
     * fullscreenIcon is used as the marker that the views exist.
     */
    final void showDetailLayout(){
        if (fullscreenIcon != null){
            playerView.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
        }
    }

    final void releasePlayer() {
        // This does nothing until a player has been set.
        if (player != null) {
            player.a(false);
            player.x();
            player.A();
        }
    }

    final void publishStatusUpdate() {
        // This only broadcasts when the loaded status is the one this screen was opened for. The
        // "all" action makes listeners update both the view and like counts.
        if (statusId.equals(status.getId())) {
            StatusEvent event = new StatusEvent(status.getId(),
                    "all", status.getStatusLayout(), status.getStatusType(),
                    status.getTotalViews(), status.getTotalLikes(),
                    status.getAlreadyLike(), position);
            EventBusHolder.getEventBus().a(event);
        }
    }

    final void clearBackStack(){
        for(int j = 0; j< d().q().b(); j++)
            d().q().e();
    }
    public void initListeners(){
        youtubePlayerView.a(new PlayerListener(this));
        exitIcon.setOnClickListener(new FullscreenClickListener(this));
    }
    final void noop() {
    }

    private void followUser(String followId, String userId) {
        progressDialog.show();
        progressDialog.setMessage(z().getString(R.string.loading));
        // The dialog cannot be dismissed while the follow request is pending.
        progressDialog.setCancelable(false);
        if (d() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            c.d.d.x jsonObject = (c.d.d.x) new c.d.d.p().b(new RequestSigner(d()));
            jsonObject.a("method_name", "user_follow");
            // user_id is the acting user and follower_id is the account being followed, as passed
            // in by the caller.
            jsonObject.a("user_id", userId);
            jsonObject.a("follower_id", followId);
            requestParams.put("data", RequestSigner.encodeBase64(jsonObject.toString()));
            client.post(ApiConstants.BASE_URL, requestParams, new FollowResponseHandler(this));
        }
    }

}
