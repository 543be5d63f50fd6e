/*
 * Fills a Suspend screen from the server's account-status reply. A reply with the status key is
 * only shown as a message. Otherwise the loading layout gives way to the content layout, and the
 * data fields are read and written to the views: the profile image, active or suspended styling,
 * the name with an optional verified badge, the date and msg. A suspended result while the stored
 * login flag is set also triggers provider sign-out and a bus event. The progress bar is hidden
 * after parsing or on HTTP failure.
 */
package com.example.status.Activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.MessageHolder;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the account status for the reply; for a suspended logged-in user it also signs out and
 * switches to guest login.
 */
class SuspendResponseHandler extends AsyncHttpResponseHandler{
    final Suspend suspend;

    SuspendResponseHandler(Suspend suspend){
        this.suspend = suspend;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has(ApiConstants.STATUS_KEY)){
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                suspend.helper.showMessage(message);
            }
            else {

                // The layouts are switched before any data field is read, so a field missing after
                // this point leaves the content layout shown with only part of the views filled.
                suspend.loadingLayout.setVisibility(View.GONE);
                suspend.contentLayout.setVisibility(View.VISIBLE);

                // The fields come from the data object; any missing one aborts the rest of the update.
                jsonObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String success = jsonObject.getString("success");
                String userImage = jsonObject.getString("user_image");
                String name = jsonObject.getString("user_name");
                String isVerified = jsonObject.getString("is_verified");
                String date = jsonObject.getString("date");
                String msg = jsonObject.getString("msg");

                // An empty user_image leaves the profile view as it is; for a URL, Glide shows
                // user_profile while the image loads.
                if (!userImage.equals("")){
                    Glide.with(suspend).load(userImage).placeholder(R.drawable.user_profile).into(suspend.profileImage);
                }

                // Only the exact string "1" means active; any other value, such as "0", gives the
                // red suspended state.
                if (success.equals("1")){
                    suspend.suspendBanner.setVisibility(View.GONE);
                    suspend.statusText.setText(suspend.getResources().getString(R.string.active));
                    suspend.statusText.setTextColor(suspend.getResources().getColor(R.color.green));
                    suspend.messageText.setText(suspend.getResources().getString(R.string.msg_approved));
                    suspend.messageText.setTextColor(suspend.getResources().getColor(R.color.green));
                }
                else {
                    suspend.suspendBanner.setVisibility(View.VISIBLE);
                    suspend.statusText.setText(suspend.getResources().getString(R.string.suspend));
                    suspend.statusText.setTextColor(suspend.getResources().getColor(R.color.red));
                    suspend.messageText.setText(suspend.getResources().getString(R.string.msg_suspend));
                    suspend.messageText.setTextColor(suspend.getResources().getColor(R.color.red));

                    // A suspended user is signed out of the provider used for the login
                    if (suspend.helper.pref.getBoolean(suspend.helper.prefLogin,false)){
                        // The login type defaults to empty, which matches neither provider, so
                        // then only the stored flag is cleared.
                        String provider = suspend.helper.pref.getString(suspend.helper.prefLoginType,"");
                        if (provider.equals("google")){
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestEmail()
                                    .build();
                            // Sign-out runs asynchronously, and the Activity overload of
                            // addOnCompleteListener ties the listener to this screen's lifecycle;
                            // the flag below is cleared without waiting for it.
                            GoogleSignIn.getClient(suspend, gso).signOut().addOnCompleteListener(suspend, new GoogleSignOutListener(this));

                        }
                        else if (provider.equals("facebook")){
                            // logOut on the LoginManager singleton clears the current Facebook
                            // login.
                            com.facebook.login.LoginManager.getInstance().logOut();
                        }

                        suspend.helper.editor.putBoolean(suspend.helper.prefLogin,false);
                        // commit writes synchronously, unlike apply, so the cleared login flag is
                        // stored before the event below is posted.
                        suspend.helper.editor.commit();
                        // Subscribers on the shared event bus receive a MessageHolder with empty
                        // text once the flag has been cleared.
                        MessageHolder messageHolder = new MessageHolder("");
                        EventBusHolder.getEventBus().post(messageHolder);
                    }
                }

                suspend.userNameText.setText(name);
                // Only the exact string "true" adds the badge; values such as "1" or "TRUE" leave
                // the name without it.
                if (isVerified.equals("true")){
                    suspend.userNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_verification,0);
                }

                suspend.dateText.setText(date);
                suspend.msgText.setText(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Views already updated before the failing field keep their new values.
            suspend.helper.showMessage(suspend.getResources().getString(R.string.failed_try_again));
        }
        // Runs on every parsed or failed-parse path, so the spinner is hidden once any reply
        // arrives.
        suspend.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        suspend.progressBar.setVisibility(View.GONE);
        suspend.helper.showMessage(suspend.getResources().getString(R.string.failed_try_again));
    }

}
