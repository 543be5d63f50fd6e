/*
 * Handles the server's reply for the earn-point list on an EarnPoint screen. A failed request or
 * unparseable JSON shows a retry message. A JSON object carrying the status key is treated as a
 * server message and shown as it is. Otherwise each element of the data array becomes an
 * EarnPointItem appended to earnPoint.points, and the list is bound to a new EarnPointAdapter on
 * the screen's RecyclerView. The progress bar is hidden in both callbacks.
 */
package com.example.status.Activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.adapter.EarnPointAdapter;
import app.status.model.EarnPointItem;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EarnPointResponseHandler extends AsyncHttpResponseHandler {
    final EarnPoint earnPoint;

    EarnPointResponseHandler(EarnPoint earnPoint) {
        this.earnPoint = earnPoint;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.earnPoint.progressBar.setVisibility(View.GONE);
        this.earnPoint.helper.showMessage(this.earnPoint.getResources().getString(R.string.failed_try_again));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Decodes the body with the platform default charset before parsing.
        String jsonString = new String(response);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                jsonObject.getString("status");
                String message = jsonObject.getString("message");
                earnPoint.helper.showMessage(message);
            } else {
                // Each element must have string-readable "title" and "point" fields; a missing one
                // throws JSONException and lands in the catch, with earlier items already
                // appended.
                JSONArray dataArray = jsonObject.getJSONArray(ApiConstants.DATA_KEY);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject pointObject = dataArray.getJSONObject(i);
                    String title = pointObject.getString("title");
                    String point = pointObject.getString("point");
                    earnPoint.points.add(new EarnPointItem(title, point));
                }
                // An empty data array shows the no-data text and leaves any earlier adapter in
                // place.
                if (this.earnPoint.points.size() == 0) {
                    earnPoint.noDataText.setVisibility(View.VISIBLE);
                } else {
                    earnPoint.noDataText.setVisibility(View.GONE);
                    earnPoint.adapter = new EarnPointAdapter(earnPoint, earnPoint.points);
                    earnPoint.recyclerView.setAdapter(earnPoint.adapter);
                    earnPoint.recyclerView.setLayoutAnimation(earnPoint.layoutAnimation);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            earnPoint.helper.showMessage(earnPoint.getResources().getString(R.string.failed_try_again));
        }
        // Runs after the try and catch, so the spinner is hidden even after a parse error.
        earnPoint.progressBar.setVisibility(View.GONE);
    }
}
