/*
 * Turns the server's reply to a request into a ResultCallback result and a message for the user. A
 * transport failure, a reply with a top-level status, a reply with a data object, and a JSON parse
 * error each produce one onResult call. On failure, on a parsed reply and on a JSON error the
 * progress dialog passed in is dismissed. The host session supplies the context for strings and
 * toasts and shows the messages.
 */
package com.example.status.Util;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import app.status.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponseHandler extends AsyncHttpResponseHandler {
    final AppSession host;
    final ResultCallback callback;
    final ProgressDialog progressDialog;

    ApiResponseHandler(AppSession appSession, ResultCallback resultCallback, ProgressDialog progressDialog) {
        this.host = appSession;
        this.callback = resultCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.progressDialog.dismiss();
        // A transport failure gives the callback an empty first value and the localized retry
        // text, and the same text is shown to the user.
        this.callback.onResult("", this.host.context.getResources().getString(R.string.failed_try_again));
        this.host.showMessage(this.host.context.getResources().getString(R.string.failed_try_again));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform's default charset.
        String body = new String(responseBody);
        try {
            JSONObject response = new JSONObject(body);
            // A top-level status key marks an error-style reply carrying status and message; any
            // other reply must carry its payload under the data key.
            if (response.has(ApiConstants.STATUS_KEY)) {
                String status = response.getString("status");
                String message = response.getString("message");
                // Status "-2" goes to showStatusMessage and any other status to showMessage;
                // either way the callback gets two empty strings.
                if (status.equals("-2")) {
                    this.host.showStatusMessage(message);
                } else {
                    this.host.showMessage(message);
                }
                this.callback.onResult("", "");
            } else {
                JSONObject result = response.getJSONObject(ApiConstants.DATA_KEY);
                String success = result.getString("success");
                String msg = result.getString("msg");
                // Only success "1" passes is_favourite as the first value; for example,
                // {"data":{"success":"0","msg":"x"}} yields onResult("", "x"). Both branches then
                // toast msg.
                if (success.equals("1")) {
                    this.callback.onResult(result.getString("is_favourite"), msg);
                } else {
                    this.callback.onResult("", msg);
                }
                Toast.makeText(this.host.context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed body or a missing key, since getString throws for one, lands here and is
            // reported like a transport failure.
            e.printStackTrace();
            this.callback.onResult("", this.host.context.getResources().getString(R.string.failed_try_again));
            this.host.showMessage(this.host.context.getResources().getString(R.string.failed_try_again));
        }
        // The dialog is dismissed after the callback and messages, so it stays up while they run.
        this.progressDialog.dismiss();
    }
}
