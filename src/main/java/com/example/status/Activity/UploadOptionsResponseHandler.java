/*
 * Handles the server's reply to the upload-options request made by UploadStatus. A reply with a
 * top-level status key is shown as a message. Otherwise the data object fills
 * status.uploadSettings, adds one grid item for each enabled upload type and puts a new adapter on
 * the recycler view. Every path dismisses status.progressDialog, so the caller has to create it
 * before the request finishes.
 */
package com.example.status.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;
import app.status.adapter.UploadStatusAdapter;
import app.status.model.UploadItem;
import app.status.model.UploadSettings;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the upload-options response and builds the upload type grid from the
 * server's flags. An error response is shown as a message instead.
 */
class UploadOptionsResponseHandler extends AsyncHttpResponseHandler {
    final UploadStatus status;

    UploadOptionsResponseHandler(UploadStatus status) {
        this.status = status;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable cause) {
        // The progress dialog is closed here too, so a network failure never leaves it spinning.
        status.progressDialog.dismiss();
        status.session.showMessage(status.getResources().getString(R.string.failed_try_again));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset.
        String jsonResponse = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if (jsonObject.has(com.example.status.Util.ApiConstants.STATUS_KEY)) {
                String info = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // A status of -2 goes through showStatusMessage; any other status value goes
                // through showMessage.
                if (info.equals("-2")) {
                    status.session.showStatusMessage(message);
                } else {
                    status.session.showMessage(message);
                }
            } else {
                JSONObject dataObject = jsonObject.getJSONObject(com.example.status.Util.ApiConstants.DATA_KEY);
                // Any success value other than 1 builds nothing and shows no message; only the
                // dialog is dismissed.
                if (dataObject.getString("success").equals("1")) {
                    // Every key is read before any item is added, so one missing key throws
                    // JSONException before the grid changes, and the retry message is shown.
                    String videoUploadOpt = dataObject.getString("video_upload_opt");
                    String imageUploadOpt = dataObject.getString("image_upload_opt");
                    String gifUploadOpt = dataObject.getString("gif_upload_opt");
                    String quotesUploadOpt = dataObject.getString("quotes_upload_opt");
                    String videoAdd = dataObject.getString("video_add");
                    String imageAdd = dataObject.getString("image_add");
                    String gifAdd = dataObject.getString("gif_add");
                    String quotesAdd = dataObject.getString("quotes_add");
                    String videoFileSize = dataObject.getString("video_file_size");
                    String videoFileDuration = dataObject.getString("video_file_duration");
                    String imageFileSize = dataObject.getString("image_file_size");
                    String gifFileSize = dataObject.getString("gif_file_size");
                    String videoMsg = dataObject.getString("video_msg");
                    String videoSizeMsg = dataObject.getString("video_size_msg");
                    String videoDurationMsg = dataObject.getString("video_duration_msg");
                    String imgSizeMsg = dataObject.getString("img_size_msg");
                    String gifSizeMsg = dataObject.getString("gif_size_msg");
                    // The constructor takes the add flags in the order video, gif, quotes, image,
                    // which is not the order they are read in.
                    status.uploadSettings = new UploadSettings(videoAdd, gifAdd, quotesAdd, imageAdd, videoFileSize,
                            videoFileDuration, imageFileSize, gifFileSize, videoMsg, videoSizeMsg, videoDurationMsg,
                            imgSizeMsg, gifSizeMsg);
                    // Only the exact lowercase string true enables an option; TRUE or 1 hides it.
                    if (videoUploadOpt.equals("true")) {
                        status.uploadItems.add(new UploadItem(
                                status.getResources().getString(R.string.upload_video),
                                "video",
                                R.drawable.video_status_ic,
                                R.drawable.line_video_us));
                    }
                    // Items are appended in the order video, quote, image, gif. For example, video
                    // false and the rest true gives quote, image, gif.
                    if (quotesUploadOpt.equals("true")) {
                        status.uploadItems.add(new UploadItem(
                                status.getResources().getString(R.string.upload_quotes),
                                "quote",
                                R.drawable.quotes_status_ic,
                                R.drawable.line_quotes_us));
                    }
                    if (imageUploadOpt.equals("true")) {
                        status.uploadItems.add(new UploadItem(
                                status.getResources().getString(R.string.upload_image),
                                "image",
                                R.drawable.photos_status_ic,
                                R.drawable.line_image_us));
                    }
                    // The list is appended to and never cleared here, so it keeps any items
                    // already in it.
                    if (gifUploadOpt.equals("true")) {
                        status.uploadItems.add(new UploadItem(
                                status.getResources().getString(R.string.upload_gif),
                                "gif",
                                R.drawable.gif_status_ic,
                                R.drawable.line_gif_us));
                    }
                    // The adapter is built after the list is filled. GridSpanSizeLookup reads
                    // status.adapter and gives items of view type 1 a span of two columns.
                    status.adapter = new UploadStatusAdapter(status, status.uploadItems, status.uploadListener);
                    status.recyclerView.setAdapter(status.adapter);
                }
            }
        } catch (JSONException e) {
            // A malformed body or a missing key ends here, and the dialog is still dismissed
            // below.
            e.printStackTrace();
            status.session.showMessage(status.getResources().getString(R.string.failed_try_again));
        }
        // Runs after every success branch and after a JSON error alike.
        status.progressDialog.dismiss();
    }
}
