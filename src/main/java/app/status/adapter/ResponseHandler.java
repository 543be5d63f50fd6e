/*
 * Handles the server reply to a delete request made from the search adapter. On success it parses
 * JSON, shows the server's message, and on a confirmed delete removes the row at the captured
 * position and refreshes the list. Every path, whether failure, success or parse error, ends by
 * dismissing the adapter's progress dialog.
 */
package app.status.adapter;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;
import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler extends AsyncHttpResponseHandler {
    final SearchAdapter adapter;
    final int position;

    ResponseHandler(SearchAdapter searchAdapter, int i) {
        this.adapter = searchAdapter;
        this.position = i;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.adapter.progressDialog.dismiss();
        this.adapter.session.showMessage(this.adapter.activity.getResources().getString(R.string.failed_try_again));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the bytes with the platform default charset.
        String response = new String(responseBody);
        try {
            JSONObject object = new JSONObject(response);
            // A top-level status key marks an error or notice reply, which carries no data object
            // and changes nothing in the list.
            if (object.has(ApiConstants.STATUS_KEY)) {
                String status = object.getString("status");
                String message = object.getString("message");
                // A status of "-2" goes to the session's separate status-message display, and
                // every other status value shows as a plain message.
                if (status.equals("-2")) {
                    this.adapter.session.showStatusMessage(message);
                } else {
                    this.adapter.session.showMessage(message);
                }
            } else {
                // Without a status key, the reply must hold a data object with "msg" and "success"
                // fields, or a JSONException sends it to the failure message.
                JSONObject object1 = object.getJSONObject(ApiConstants.DATA_KEY);

                String msg = object1.getString("msg");
                // Only success "1" removes the row. For example, deleting position 2 of 5 leaves 4
                // items, with the old items 3 and 4 shifted down to positions 2 and 3. The toast
                // shows either way.
                if (object1.getString("success").equals("1")) {
                   this.adapter.items.remove(this.position);
                   this.adapter.notifyDataSetChanged();
                }
                Toast.makeText(this.adapter.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.adapter.session.showMessage(this.adapter.activity.getResources().getString(R.string.failed_try_again));
        }
        // Placed after the try/catch so the dialog closes on both the parsed and the JSONException
        // paths.
        this.adapter.progressDialog.dismiss();
    }
}
