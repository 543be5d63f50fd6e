/*
 * Signs a user in by email and password, by Google or by Facebook. Every path sends a "user_login"
 * request built by signedRequest and sent by post, which first shows a non-cancellable progress
 * dialog. Email login validates its fields here. Google's account arrives in onActivityResult.
 * Facebook's identity passes through FacebookLoginCallback, handleFacebookLogin and
 * FacebookProfileCallback. Both social paths end in login(). Any other activity result goes to the
 * Facebook callback manager, so onCreate must create it before results arrive.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import cn.refactor.library.SmoothCheckBox;

/**
 * Email login with remember-me (LoginSubmitListener → loginWithEmail → LoginResponseHandler),
 * Google (loginWithGoogle) and Facebook sign-in, whose identity goes to login() and
 * SocialLoginResponseHandler. Links to Register, ForgetPassword, and on to MainActivity or back to
 * the screen that asked.
 */
public class Login extends FontActivity {
    /**
     * Request code that tells the Google sign-in result apart from the results handed to Facebook
     * in onActivityResult.
     */
    private static final int GOOGLE_SIGN_IN = 9001;

    /** The remember-me store: pref_email, pref_password, pref_check. */
    static SharedPreferences.Editor preferencesEditor;
    EditText emailInput, passwordInput;
    /**
     * Not set in this class; they must be filled before loginWithEmail runs, because it calls
     * isEmpty on both.
     */
    String email, password;
    ProgressDialog progressDialog;
    AppSession activityHelper;
    GoogleSignInClient googleSignInClient;
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activityHelper = new AppSession(this);
        activityHelper.initialize();
        progressDialog = new ProgressDialog(this);

        // A private preferences file of its own, separate from AppSession's pref.
        SharedPreferences remember = getSharedPreferences("remember_me", Context.MODE_PRIVATE);
        // Static, so it always holds the editor of the most recently created Login.
        preferencesEditor = remember.edit();

        emailInput = findViewById(R.id.editText_email_login);
        passwordInput = findViewById(R.id.editText_password_login);
        SmoothCheckBox rememberBox = findViewById(R.id.checkbox_login);
        // The fields are prefilled only when pref_check was saved as true.
        if (remember.getBoolean("pref_check", false)) {
            emailInput.setText(remember.getString("pref_email", ""));
            passwordInput.setText(remember.getString("pref_password", ""));
            rememberBox.setChecked(true);
        }
        rememberBox.setOnCheckedChangeListener(new RememberMeListener(this));

        // Requests the email as well, since login() sends it.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        // The app id and client token are set before sdkInitialize, so the SDK starts with them.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token));
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Must exist before any result reaches the else branch of onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        FrameLayout facebookLayout = findViewById(R.id.frameLayout_facebook_login);
        facebookLayout.setOnClickListener(new FacebookLoginClickListener(this, facebookLayout));
        findViewById(R.id.frameLayout_google_login).setOnClickListener(new GoogleLoginClickListener(this));
        findViewById(R.id.button_login).setOnClickListener(new LoginSubmitListener(this, rememberBox));
        findViewById(R.id.textView_forget_password_login).setOnClickListener(new ForgotPasswordClickListener(this));
        findViewById(R.id.textView_register_login).setOnClickListener(new RegisterButtonListener(this));
        findViewById(R.id.textView_skip_login).setOnClickListener(new BackOrMainClickListener(this));
    }

    /** Google sign-in; the account comes back in onActivityResult. */
    void loginWithGoogle() {
        startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in fails or is cancelled. Otherwise the
                // account id, name and email go to login() with the type "google".
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                login(account.getId(), account.getDisplayName(), account.getEmail(), "google");
            } catch (ApiException e) {
                activityHelper.showMessage(getResources().getString(R.string.failed_try_again));
            }
        } else {
            // Every other request code goes to Facebook's callback manager, which passes its login
            // result to FacebookLoginCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Asks Facebook for the user's id, name and email; FacebookProfileCallback goes on to login(). */
    static void handleFacebookLogin(Login login, LoginResult result) {
        // Static, so it takes the Login explicitly. The request uses the access token from the
        // Facebook login result and runs asynchronously.
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookProfileCallback(login));
        Bundle parameters = new Bundle();
        // Asks only for the three values that login() needs.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /** Checks the typed email and password, then posts the email login. */
    void loginWithEmail(SmoothCheckBox rememberBox) {
        emailInput.setError(null);
        passwordInput.setError(null);
        // Example: "a@b" fails the EMAIL_ADDRESS pattern and the email field gets the error. The
        // password is checked only once the email passes.
        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.requestFocus();
            emailInput.setError(getResources().getString(R.string.please_enter_email));
        } else if (password.isEmpty()) {
            passwordInput.requestFocus();
            passwordInput.setError(getResources().getString(R.string.please_enter_password));
        } else if (activityHelper.isNetworkAvailable()) {
            // Email login uses type "normal" with an empty auth_id and name, and the password is
            // added as one more field.
            JsonObject request = signedRequest("normal", "", "", email);
            request.addProperty("password", password);
            // The handler gets the checkbox and the typed credentials together with the reply.
            post(request, new LoginResponseHandler(this, rememberBox, email, password));
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /** The app's own login of a Google or Facebook identity; SocialLoginResponseHandler takes the
     *  reply. */
    void login(String id, String name, String email, String type) {
        // Unlike loginWithEmail, this method makes no network check before posting.
        post(signedRequest(type, id, name, email), new SocialLoginResponseHandler(this, id, name, email, type));
    }

    /**
     * The common body for every login kind: a signed user_login request with type, auth_id, name
     * and email.
     */
    private JsonObject signedRequest(String type, String id, String name, String email) {
        JsonObject request = SignedRequests.request(this, "user_login");
        request.addProperty("type", type);
        request.addProperty("auth_id", id);
        request.addProperty("name", name);
        request.addProperty("email", email);
        return request;
    }

    private void post(JsonObject request, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancellable, so the user cannot dismiss the dialog while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The request is sent asynchronously, and the handler runs when the reply or a failure
        // arrives.
        SignedRequests.post(request, handler);
    }
}
