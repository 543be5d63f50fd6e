/*
 * Handles the server reply to the request that MyStatusAdapter.delete posts. A reply carrying a
 * status entry is reported through the adapter's session. Otherwise its data object decides
 * whether the row at the stored position is removed, and its message is toasted. A parsed reply, a
 * parse error and an HTTP failure each dismiss the progress dialog that delete opened.
 */
package app.status.adapter;

import android.widget.Toast;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    final int position;
    final MyStatusAdapter adapter;

    DeleteResponseHandler(MyStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);

        try {
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String errorMessage = jsonObject.getString("message");

                // A status of "-2" goes to showStatusMessage and any other value to showMessage,
                // each with the reply's message text.
                if(status.equals("-2")) {
                    adapter.session.showStatusMessage(errorMessage);
                }
                else {
                    adapter.session.showMessage(errorMessage);
                }
            }
            else {
                // Without a status entry, the reply must hold a data object with msg and success
                // strings; a missing key throws JSONException and lands in the catch below.
                JSONObject resultObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String message = resultObject.getString("msg");
                String success = resultObject.getString("success");

                // Only success "1" removes the row, yet msg is toasted either way; for example,
                // success "0" keeps the list and still shows the server's text.
                if(success.equals("1")) {
                    adapter.statuses.remove(position);
                    // A full refresh rebinds every row, so the click listeners, which hold
                    // positions fixed at bind time, receive the shifted indices after the removal.
                    adapter.notifyDataSetChanged();
                }

                Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
            }

            adapter.progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            adapter.progressDialog.dismiss();
            adapter.session.showMessage(adapter.activity.getResources().getString(R.string.failed_try_again));
        }

    }

    /**
     * Non-success responses and network errors end here: the dialog closes and a generic retry
     * message is shown.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        adapter.progressDialog.dismiss();
        adapter.session.showMessage(adapter.activity.getResources().getString(R.string.failed_try_again));
    }
}
