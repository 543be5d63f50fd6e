/*
 * Account-deletion screen. When online, onCreate posts a signed "user_delete_profile" request for
 * the saved user id, and ProfileResponseHandler fills the summary views. deleteAccount later posts
 * "user_account_delete" with the id and a confirming email to DeleteAccountResponseHandler. Both
 * requests go through the same private signedRequest and post helpers, so they share the
 * SignedRequests path. The two loading views split the work: progressBar covers the profile load
 * and the loading layout covers the delete request.
 */
package com.example.status.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.JsonObject;
import com.rewardswin.R;

/**
 * Deleting the account: the profile summary and the server's note ("user_delete_profile",
 * ProfileResponseHandler), the delete button's dialog asks for the account's email
 * (DeleteDialogClickListener), then "user_account_delete" (DeleteAccountResponseHandler) ends the
 * session.
 */
public class DeleteAccount extends FontActivity {
    /**
     * The profile summary views stay package-private for the profile handler to fill.
     */
    ImageView userImage;
    TextView nameText, totalQuoteText, totalImageText, totalGifText, totalVideoText, totalPointText,
            followersText, followingText, pendingPointText, userCodeText;
    WebView webView;
    /**
     * deleteButton is wired outside this class; loading is the overlay shown while the delete
     * request runs.
     */
    View deleteButton, loading;
    ProgressBar progressBar;
    /**
     * Built with DEFAULT_SIGN_IN plus the email scope, using this activity as context.
     */
    GoogleSignInClient googleAuth;
    /**
     * Taken from the system service in onCreate for the dialog code to use.
     */
    InputMethodManager inputMethodManager;
    AppSession util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        util = new AppSession(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        googleAuth = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        userImage = findViewById(R.id.imageView_delete_account);
        nameText = findViewById(R.id.textView_name_delete_account);
        totalQuoteText = findViewById(R.id.textView_quote_delete_account);
        totalImageText = findViewById(R.id.textView_image_delete_account);
        totalGifText = findViewById(R.id.textView_gif_delete_account);
        totalVideoText = findViewById(R.id.textView_video_delete_account);
        totalPointText = findViewById(R.id.textView_point_delete_account);
        followersText = findViewById(R.id.textView_followers_delete_account);
        followingText = findViewById(R.id.textView_following_delete_account);
        pendingPointText = findViewById(R.id.textView_pending_delete_account);
        userCodeText = findViewById(R.id.textView_code_delete_account);
        webView = findViewById(R.id.webView_delete_account);
        deleteButton = findViewById(R.id.button_delete_account);
        loading = findViewById(R.id.linearLayout_loading_delete_account);
        progressBar = findViewById(R.id.progressBar_delete_account);

        // Offline, only a message is shown and the summary stays empty.
        if (util.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            JsonObject request = signedRequest("user_delete_profile");
            // The saved user id, or null when preferences hold none.
            request.addProperty("user_id", util.pref.getString(util.prefUserId, null));
            post(request, new ProfileResponseHandler(this));
        } else {
            util.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Deletes the account of userId, confirmed by its email. */
    void deleteAccount(String email, String userId) {
        // Shows the overlay before posting; this method does not hide it.
        loading.setVisibility(View.VISIBLE);
        JsonObject request = signedRequest("user_account_delete");
        // The id and email are sent as given; this method checks neither.
        request.addProperty("user_id", userId);
        request.addProperty("email", email);
        post(request, new DeleteAccountResponseHandler(this));
    }

    /**
     * Builds a request signed for this activity with the given method name.
     */
    private JsonObject signedRequest(String methodName) {
        return SignedRequests.request(this, methodName);
    }

    /**
     * Forwards to SignedRequests.post so both calls use one posting path.
     */
    private void post(JsonObject request, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        SignedRequests.post(request, handler);
    }
}
