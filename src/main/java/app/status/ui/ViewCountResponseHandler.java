/*
 * Handles the server's reply to recording a view of a status in a StatusDetailFragment. Replies
 * with the status key only show their message. Otherwise a success of "1" in the data object
 * raises the stored view total by one and redraws the view label through session.formatCount. When
 * fragment.statusId matches the status's id, it also posts a "view" StatusEvent on the shared
 * event bus with the new total and the fragment's position. Other success values show nothing, and
 * failures or unparsable bodies show the retry text.
 */
package app.status.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.StatusEvent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ViewCountResponseHandler extends AsyncHttpResponseHandler {
    final StatusDetailFragment fragment;

    ViewCountResponseHandler(StatusDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.fragment.getActivity() != null) {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // With a null getActivity() nothing runs, so a reply that arrives after the fragment lost its host
        // touches no views.
        if (this.fragment.getActivity() != null) {
            String str = new String(responseBody);
            try {
                JSONObject json = new JSONObject(str);
                if (json.has(ApiConstants.STATUS_KEY)) {
                    String resultStatus = json.getString("status");
                    String message = json.getString("message");
                    if (resultStatus.equals("-2")) {
                        this.fragment.session.showStatusMessage(message);
                    } else {
                        this.fragment.session.showMessage(message);
                    }
                } else {
                    JSONObject data = json.getJSONObject(ApiConstants.DATA_KEY);
                    // The value is unused; reading it makes a reply without msg fall into the
                    // retry path.
                    data.getString("msg");
                    if (data.getString("success").equals("1")) {
                        // Counts are held as strings: "41" becomes 42 and is stored back as "42".
                        int viewCount = Integer.parseInt(this.fragment.status.getTotalViews()) + 1;
                        this.fragment.status.setTotalViews(String.valueOf(viewCount));
                        // The new count goes to formatCount as a Double, for example 42.0.
                        this.fragment.viewText.setText(this.fragment.session.formatCount(Double.valueOf(Double.parseDouble(String.valueOf(viewCount)))));
                        if (this.fragment.statusId.equals(this.fragment.status.getId())) {
                            // Carries the id, layout, status type and new total; the two remaining
                            // string fields are empty.
                            StatusEvent statusEvent = new StatusEvent(this.fragment.status.getId(), "view", this.fragment.status.getStatusLayout(), this.fragment.status.getStatusType(), this.fragment.status.getTotalViews(), "", "", this.fragment.position);
                            EventBusHolder.getEventBus().post(statusEvent);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
            }
        }
    }
}
