/*
 * Lists and posts comments for one post. onCreate reads post_id and type from the intent, binds
 * views in initialize, then loadComments picks the user id and calls fetchComments. Each request
 * is built from a Gson-serialized RequestSigner plus method fields, Base64-encoded into one "data"
 * form field and posted to ApiConstants.BASE_URL, with CommentListHandler or
 * PostCommentResponseHandler receiving the reply. The package-visible page, loading, comments and
 * commentAdapter fields are state handed to those listeners and handlers through this activity.
 */
package com.example.status.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;

import app.status.adapter.CommentAdapter;
import app.status.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

public class AllComment extends AppCompatActivity {

    private MaterialToolbar toolbar;
    String postId;
    String commentType;
    MaterialTextView noCommentText;
    AppSession activityHelper;
    ProgressBar loadingBar;
    RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    List<CommentItem> comments;
    TextInputEditText commentInput;
    private ImageView sendButton;
    Boolean loading = false;
    /**
     * Starts at 1 and is sent as the "page" value of every fetch; fetchComments does not change
     * it.
     */
    int page = 1;

    InputMethodManager inputMethodManager;

    /**
     * Logged-in users send their stored id and everyone else sends "0"; with no network no request
     * is made, the spinner is hidden and a message is shown.
     */
    final void loadComments() {
        if (activityHelper.isNetworkAvailable()) {
            if (activityHelper.pref.getBoolean(activityHelper.prefLogin, false)) {
                String userId = activityHelper.pref.getString(activityHelper.prefUserId, null);
                fetchComments(postId, userId, commentType);
            } else {
                fetchComments(postId, "0", commentType);
            }
        } else {
            loadingBar.setVisibility(View.GONE);
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation in this activity goes through
        // its interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);

        activityHelper = new AppSession(this);
        activityHelper.initialize();

        comments = new ArrayList<>();

        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        commentType = intent.getStringExtra("type");

        //init toolbar
        toolbar = findViewById(R.id.toolbar_all_comment);
        toolbar.setTitle(getResources().getString(R.string.allcomment));
        setSupportActionBar(toolbar);

        inputMethodManager =(InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard hidden when the screen opens even though the layout has a text input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must run before loadComments, which uses loadingBar assigned here; otherwise the
        // no-network path would hit a null view.
        initialize();

        loadComments();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act the same as the back button.
        onBackPressed();
        return true;
    }

    private void initialize() {
        loadingBar = findViewById(R.id.progressbar_all_Comment);
        noCommentText = findViewById(R.id.textView_noComment_all_Comment);
        commentInput = findViewById(R.id.EditText_comment_allComment);
        ImageView profileImage = findViewById(R.id.imageView_allComment);
        sendButton = findViewById(R.id.imageView_send_allComment);

        recyclerView = findViewById(R.id.recyclerView_all_comment);
        LinearLayout banner = findViewById(R.id.linearLayout_adView_all_comment);

        //load banner ads
        activityHelper.showBannerAd(banner);

        //set profile image
        if (activityHelper.pref.getBoolean(activityHelper.prefLogin, false)) {
            String profilePic = activityHelper.pref.getString(activityHelper.prefUserImage, null);
            // A null or empty stored picture leaves the layout's default image in place.
            if (profilePic != null && !profilePic.equals("")) {
                // user has profile picture show that
                Glide.with(this)
                        .load(profilePic)
                        .placeholder(R.drawable.user_profile)
                        .into(profileImage);
            }
        }

        //recycler view and pagination
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener gets the layout manager so it can read scroll position for
        // pagination.
        recyclerView.addOnScrollListener(new CommentScrollListener(this, layoutManager));

        sendButton.setOnClickListener(new CommentSubmitListener(this));
    }

    public void fetchComments(String postId, String userId, String type) {
        // While no adapter exists yet (the first load) the list is cleared and the spinner shown;
        // once one exists, later pages are requested without either.
        if (commentAdapter == null) {
            comments.clear();
            loadingBar.setVisibility(View.VISIBLE);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The cast relies on RequestSigner serializing to a JSON object; its fields form the base
        // of the request and the properties below are added to it.
        com.google.gson.JsonObject request = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(this));
        request.addProperty("method_name", "get_all_comments");
        request.addProperty("post_id", postId);
        request.addProperty("user_id", userId);
        request.addProperty("type", type);
        request.addProperty("page", page);

        // For example a request is sent as the form field data=<Base64 of the JSON text>, not as
        // separate parameters.
        params.put("data", RequestSigner.encodeBase64(request.toString()));
        client.post(ApiConstants.BASE_URL, params, new CommentListHandler(this));
    }

    /**
     * The parameter order (userId, comment, postId, type) differs from fetchComments, so callers
     * must pass arguments in this order.
     */
    public void postComment(String userId, String comment, String postId, String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        com.google.gson.JsonObject request = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(this));
        request.addProperty("method_name", "add_status_comment");
        request.addProperty("comment_text", comment);
        request.addProperty("user_id", userId);
        request.addProperty("post_id", postId);
        request.addProperty("type", type);

        params.put("data", RequestSigner.encodeBase64(request.toString()));
        client.post(ApiConstants.BASE_URL, params, new PostCommentResponseHandler(this));
    }
}
