/*
 * Applies the server's answer to a like or unlike on the status detail screen. A top-level status
 * key means the body carries only a message. Otherwise the data object's success flag is checked,
 * and "1" updates the status model's like count and liked flag, the count text, a toast and the
 * like icon. When the fragment's statusId matches the model's id, a "like" StatusEvent with the
 * new values is posted on the shared event bus. Network failures and unparsable bodies both end in
 * the generic retry message.
 */
package app.status.ui;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.StatusEvent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseHandler extends AsyncHttpResponseHandler {
    final StatusDetailFragment fragment;

    LikeResponseHandler(StatusDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failure is reported only while the fragment has an activity, because getResources needs
        // the fragment to be attached.
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // When getActivity() returns null the response is dropped without touching any views.
        if (fragment.getActivity() != null) {
            String result = new String(responseBody);
            try {
                JSONObject response = new JSONObject(result);
                if (response.has(ApiConstants.STATUS_KEY)) {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if (status.equals("-2")) {
                        fragment.session.showStatusMessage(message);
                    } else {
                        fragment.session.showMessage(message);
                    }
                } else {
                    JSONObject jobj = response.getJSONObject(ApiConstants.DATA_KEY);
                    String msg = jobj.getString("msg");
                    String suc = jobj.getString("success");
                    // Any success value other than "1" leaves the model, text, icon and event bus
                    // untouched and shows nothing, not even msg.
                    if (suc.equals("1")) {
                        String active = jobj.getString("activity_status");
                        String total = jobj.getString("total_likes");
                        // An activity_status of "1" marks the status as liked, and any other value
                        // marks it unliked. Both branches store total_likes exactly as returned.
                        if (active.equals("1")) {
                            fragment.status.setTotalLikes(total);
                            fragment.status.setAlreadyLike("true");
                            // The count shown is read back from the model and parsed as a double
                            // before formatCount formats it.
                            fragment.likeText.setText(fragment.session.formatCount(Double.valueOf(Double.parseDouble(fragment.status.getTotalLikes()))));
                        } else {
                            fragment.status.setTotalLikes(total);
                            fragment.status.setAlreadyLike("false");
                            fragment.likeText.setText(fragment.session.formatCount(Double.valueOf(Double.parseDouble(fragment.status.getTotalLikes()))));
                        }
                        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // The event carries the updated view count, like count, liked flag and the
                        // fragment's list position. It is skipped when the ids differ.
                        if (fragment.statusId.equals(fragment.status.getId())) {
                            StatusEvent statusEvent = new StatusEvent(fragment.status.getId(), "like", fragment.status.getStatusLayout(), fragment.status.getStatusType(), fragment.status.getTotalViews(), fragment.status.getTotalLikes(), fragment.status.getAlreadyLike(), fragment.position);
                            EventBusHolder.getEventBus().post(statusEvent);
                        }
                        // The icon follows the same activity_status value as the model. The
                        // unliked icon also depends on dark mode: like_white when it is on,
                        // like_ic when it is off.
                        if (active.equals("1")) {
                            fragment.likeIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.like_hov));
                        } else if (fragment.session.isDarkMode()) {
                            fragment.likeIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.like_white));
                        } else {
                            fragment.likeIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.like_ic));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
    }
}
