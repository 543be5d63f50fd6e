/*
 * Parses the profile HTTP response for the DeleteAccount screen and fills its views: avatar, name
 * with an optional verification badge, content and point counters, user code, and a WebView
 * holding the server's delete note. On success it also wires the delete button to
 * DeleteDialogClickListener, passing itself together with the email and user id. The dialog and
 * confirm listeners later reach the activity through this handler's account field. Both callbacks
 * hide the progress bar when they finish.
 */
package com.example.status.Activity;

import android.graphics.Color;
import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseHandler extends AsyncHttpResponseHandler {
    final DeleteAccount account;

    ProfileResponseHandler(DeleteAccount account){super();
        this.account = account;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        account.progressBar.setVisibility(View.GONE);
        account.util.showMessage(account.getResources().getString(R.string.failed_try_again));
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // The body is decoded with the platform default charset.
        String resp = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(resp);

            // A top-level status key means the server sent a message instead of data. Status "-2"
            // goes to showStatusMessage and any other value to showMessage.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                if (status.equals("-2")) account.util.showStatusMessage(message);
                else account.util.showMessage(message);
            } else {

                // Without a status key, data must be an object; if it is absent, JSONException
                // sends the response to the catch below.
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);

                String success = dataObject.getString("success");
                // A success value other than "1" leaves the screen unchanged and shows no message.
                if (success.equals("1")) {
                    // getString throws when a field is absent, so every field read here must be
                    // present or nothing on the screen is filled.
                    String user_id = dataObject.getString("user_id");
                    String name = dataObject.getString("name");
                    String is_verified = dataObject.getString("is_verified");
                    String email = dataObject.getString("email");
                    dataObject.getString("phone");
                    String user_image = dataObject.getString("user_image");
                    String user_code = dataObject.getString("user_code");
                    String total_point = dataObject.getString("total_point");
                    String pending_point = dataObject.getString("pending_point");
                    String total_video = dataObject.getString("total_video");
                    String total_image = dataObject.getString("total_image");
                    String total_gif = dataObject.getString("total_gif");
                    String total_quote = dataObject.getString("total_quote");
                    String total_followers = dataObject.getString("total_followers");
                    String total_following = dataObject.getString("total_following");
                    String delete_note = dataObject.getString("delete_note");

                    // Glide shows the user_profile drawable until the avatar URL has loaded into
                    // userImage.
                    com.bumptech.glide.Glide.with(account).load(user_image)
                            .placeholder(R.drawable.user_profile)
                            .into(account.userImage);
                    account.nameText.setText(name);
                    // The badge is added only when is_verified is exactly the string "true"; no
                    // other branch clears a badge.
                    if (is_verified.equals("true"))
                        {
                            account.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verification, 0);
                        }
                        account.totalQuoteText.setText(total_quote);
                    account.totalImageText.setText(total_image);
                    account.totalGifText.setText(total_gif);
                    account.totalVideoText.setText(total_video);
                    account.followersText.setText(total_followers);
                    account.followingText.setText(total_following);
                    account.totalPointText.setText(total_point);
                    account.pendingPointText.setText(pending_point);
                    account.userCodeText.setText(user_code);

                    account.webView.setBackgroundColor(Color.TRANSPARENT);
                    account.webView.setFocusableInTouchMode(false);
                    account.webView.setFocusable(false);
                    account.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // Wraps the delete note in an HTML page that loads a font bundled in the app's
                    // assets. Text is white in dark mode and grey otherwise, and the note's own
                    // markup goes into the body unchanged.
                    String encodedHtml = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/montserrat_regular.ttf\")}body{font-family: MyFont;color: " + (account.util.isDarkMode() ? "#FFFFFF;" : "#8b8b8b;") + "line-height:1.6}</style></head><body>" + delete_note + "</body></html>";
                    // The content type is text/html in utf-8, matching the default encoding set on
                    // the WebView above.
                    account.webView.loadDataWithBaseURL(null, encodedHtml, "text/html", "utf-8", null);

                    // The listener is attached only here, so the delete flow always uses the email
                    // and user id from this response.
                    account.deleteButton.setOnClickListener(new DeleteDialogClickListener(this,email,user_id));
                }

            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field shows the generic retry message.
            e.printStackTrace();
            account.util.showMessage(account.getResources().getString(R.string.failed_try_again));
        }
        // This runs after either branch and after the catch, so the progress bar stops for status
        // replies, data and parse errors alike.
        account.progressBar.setVisibility(View.GONE);
    }
}
