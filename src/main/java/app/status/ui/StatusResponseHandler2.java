/*
 * Turns the status-details reply into the state and views of StatusDetailFragment. onSuccess reads
 * the data object, appends related items to fragment.relatedStatuses, and builds the comment list
 * and the main StatusItem in fragment.status. It then sets up the media area by status type and
 * layout, along with icons, counters, adapters and click listeners. Each listener is constructed
 * with this handler and with values from this reply, such as the type and ad flags. Replies
 * carrying the status key only show a message, and onFailure only clears the spinner and shows a
 * retry message.
 */
package app.status.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import app.status.adapter.CommentsAdapter;
import app.status.adapter.PortraitAdapter2;
import app.status.adapter.RelatedAdapter;
import app.status.model.CommentItem;
import app.status.model.StatusItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.status.Activity.MainActivity;
import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON response from the status details API.
 */
class StatusResponseHandler2 extends AsyncHttpResponseHandler {

    /**
     * Not private; the listeners built in onSuccess are given this handler rather than the
     * fragment itself.
     */
    final StatusDetailFragment fragment;

    StatusResponseHandler2(StatusDetailFragment fragment) {
        this.fragment = fragment;
    }

    // ------------------------------------------------------------------
    // Failure
    // ------------------------------------------------------------------
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // On failure only the spinner is cleared and, while the fragment is attached, a retry message
        // is shown. Views bound by an earlier success stay as they were.
        fragment.progressBar.setVisibility(View.GONE);
        // Fragment.getResources needs an attached context and throws otherwise, hence the activity
        // check.
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // ------------------------------------------------------------------
        // Guard: nothing to bind if the fragment has been detached.
        // ------------------------------------------------------------------
        if (fragment.getActivity() == null) {
            // Hidden here because this early return skips the hide at the end of the method.
            fragment.progressBar.setVisibility(View.GONE);
            return;
        }

        // ------------------------------------------------------------------
        // Parse the response body.
        // ------------------------------------------------------------------
        String responseString = new String(responseBody);
        // org.json's getString, getJSONObject and getJSONArray throw JSONException when a key is
        // absent. So one missing field stops binding at that point and jumps to the catch. Views
        // and fields already set, such as fragment.videoId or related items already appended, stay
        // as they are.
        try {
            JSONObject responseObject = new JSONObject(responseString);

            // The mere presence of the status key marks an error reply, whatever its value; "-2"
            // is routed to showStatusMessage and every other value to showMessage.
            if (responseObject.has(ApiConstants.STATUS_KEY)) {
                // API returned an error status.
                String str_status = responseObject.getString("status");
                String str_message = responseObject.getString("message");

                if (!str_status.equals("-2")) {
                    fragment.session.showMessage(str_message);
                } else {
                    fragment.session.showStatusMessage(str_message);
                }

            } else {
                // Successful response – extract fields.
                JSONObject membersObjects = responseObject.getJSONObject(ApiConstants.DATA_KEY);
                String str_result = membersObjects.getString("success");

                // A success value other than "1" binds nothing and shows no message; only the
                // spinner is hidden at the end.
                if (str_result.equals("1")) {

                    // getString also turns JSON numbers and booleans into text, so every field
                    // below is kept as a string, and later checks compare strings such as "true"
                    // or "Portrait".
                    String str_id = membersObjects.getString("id");
                    String str_type = membersObjects.getString("status_type");
                    String str_layout = membersObjects.getString("status_layout");
                    String str_category_name = membersObjects.getString("category_name");
                    String str_category_id = membersObjects.getString("cat_id");
                    String str_title = membersObjects.getString("status_title");
                    String str_video_url = membersObjects.getString("video_url");
                    // Stored on the fragment as soon as it is read, then passed into the
                    // StatusItem below in the video-url position.
                    fragment.videoId = str_video_url;
                    String str_thumbnail_b = membersObjects.getString("status_thumbnail_b");
                    String str_thumbnail_s = membersObjects.getString("status_thumbnail_s");
                    String str_quotes_bg_url = membersObjects.getString("quote_bg");
                    String str_quotes_font_url = membersObjects.getString("quote_font");
                    String str_total_like = membersObjects.getString("total_likes");
                    String str_total_download = membersObjects.getString("total_download");
                    String str_total_view = membersObjects.getString("total_viewer");
                    String str_is_liked = membersObjects.getString("already_like");
                    String str_uid = membersObjects.getString("user_id");
                    String str_uname = membersObjects.getString("user_name");
                    String str_user_image = membersObjects.getString("user_image");
                    String str_is_follow = membersObjects.getString("already_follow");
                    String str_verified = membersObjects.getString("is_verified");
                    String str_total_comment = membersObjects.getString("total_comment");
                    String str_watermark_image = membersObjects.getString("watermark_image");
                    String str_watermark_on_off = membersObjects.getString("watermark_on_off");
                    String str_is_InFavourite = membersObjects.getString("is_favourite");

                    // Ad flags.
                    boolean isShowVideoViewAds = Boolean.parseBoolean(membersObjects.getString("video_views_status_ad"));
                    // Boolean.parseBoolean is true only for "true" in any letter case, so "1",
                    // "yes" or an empty string leave a flag false. The eight flags are used only
                    // when building the click listeners near the end.
                    boolean isShowVideoDownloadLikesAds = Boolean.parseBoolean(membersObjects.getString("like_video_status_ad"));
                    boolean isShowVideoDownloadAds = Boolean.parseBoolean(membersObjects.getString("download_video_status_ad"));
                    boolean isShowImageDownloadLikesAds = Boolean.parseBoolean(membersObjects.getString("like_image_status_ad"));
                    boolean isShowImageDownloadAds = Boolean.parseBoolean(membersObjects.getString("download_image_status_ad"));
                    boolean isShowGifPointLikesAds = Boolean.parseBoolean(membersObjects.getString("like_gif_points_status_ad"));
                    boolean isShowGifDownloadAds = Boolean.parseBoolean(membersObjects.getString("download_gif_status_ad"));
                    boolean isShowQuotesDownloadLikesAds = Boolean.parseBoolean(membersObjects.getString("like_quotes_status_ad"));

                    // Related statuses.
                    JSONArray videoArray = membersObjects.getJSONArray("related");
                    // Related items are appended to fragment.relatedStatuses. Nothing here clears the
                    // list first, so it holds its earlier contents plus these.
                    for (int i = 0; i < videoArray.length(); i++) {
                        // Each related entry must carry all thirteen keys read below. A missing
                        // one throws and ends the loop, with the earlier entries already appended.
                        JSONObject statusObject = videoArray.getJSONObject(i);
                        String related_id = statusObject.getString("id");
                        String related_type = statusObject.getString("status_type");
                        String related_title = statusObject.getString("status_title");
                        String related_layout = statusObject.getString("status_layout");
                        String related_thumbnail_b = statusObject.getString("status_thumbnail_b");
                        String related_thumbnail_s = statusObject.getString("status_thumbnail_s");
                        String related_total_like = statusObject.getString("total_likes");
                        String related_total_view = statusObject.getString("total_viewer");
                        String related_category = statusObject.getString("category_name");
                        String related_is_liked = statusObject.getString("already_like");
                        String related_quotes_bg = statusObject.getString("quote_bg");
                        String related_quotes_font = statusObject.getString("quote_font");
                        String related_is_InFavourite = statusObject.getString("is_favourite");
                        // Related items use a shorter constructor with empty strings in the first
                        // and last two slots. Arguments are positional, and here total views come
                        // before total likes.
                        fragment.relatedStatuses.add(new StatusItem("", related_id, related_type, related_title,
                                related_layout, related_thumbnail_b, related_thumbnail_s,
                                related_total_view, related_total_like, related_is_liked,
                                related_category, related_quotes_bg, related_quotes_font,
                                related_is_InFavourite, "", ""));
                    }

                    // Status comments.
                    JSONArray commentArray = membersObjects.getJSONArray("user_comments");
                    // A fresh list for each reply, unlike relatedStatuses; it becomes the comment
                    // list of fragment.status and later backs the comments adapter.
                    List<CommentItem> tmpCommentList = new ArrayList<>();
                    for (int i = 0; i < commentArray.length(); i++) {
                        JSONObject commentObject = commentArray.getJSONObject(i);
                        String comment_id = commentObject.getString("comment_id");
                        String comment_uid = commentObject.getString("user_id");
                        String comment_uname = commentObject.getString("user_name");
                        String comment_uimage = commentObject.getString("user_image");
                        String comment_status_id = commentObject.getString("post_id");
                        String comment_status_type = commentObject.getString("status_type");
                        String comment_message = commentObject.getString("comment_text");
                        String comment_date_time = commentObject.getString("comment_date");
                        CommentItem commentItem = new CommentItem(comment_id, comment_uid, comment_uname,
                                comment_uimage, comment_status_id, comment_status_type,
                                comment_message, comment_date_time);
                        tmpCommentList.add(commentItem);
                    }

                    // Build the status model.
                    fragment.status = new StatusItem("", str_id, str_category_id, str_type, str_title,
                            fragment.videoId, str_layout, str_thumbnail_b, str_thumbnail_s, str_total_view,
                            str_total_like, str_total_download, str_is_liked, str_category_name,
                            str_quotes_bg_url, str_quotes_font_url, str_uid, str_uname, str_user_image,
                            str_is_follow, str_verified, str_total_comment, str_watermark_image,
                            str_watermark_on_off, str_is_InFavourite, "", "", tmpCommentList);

                    // Update UI visibility.
                    fragment.noDataText.setVisibility(View.GONE);
                    // parentLayout is made visible before the media area is set up, and stays
                    // visible even if a later step throws.
                    fragment.parentLayout.setVisibility(View.VISIBLE);
                    // type is compared case-sensitively with "image", "gif" and "quote". Any other
                    // value, such as "video", takes the video branch, which sizes the player and
                    // leaves the play icon as it is.
                    String type = fragment.status.getStatusType();

                    // toolbar is a static field on MainActivity and may be null, so the title is
                    // set only when it exists.
                    if (MainActivity.toolbar != null) {
                        MainActivity.toolbar.setTitle(fragment.status.getTitle());
                    }

                    // Resolve the correct thumbnail container height based on layout.
                    if (!type.equals("image") && !type.equals("gif") && !type.equals("quote")) {
                        // Video statuses hide the quote text; the thumbnail and the player get
                        // identical layout params.
                        fragment.quotesText.setVisibility(View.GONE);
                        // Portrait videos get half the screen height plus 140 for both the
                        // thumbnail and the player; a 1080 by 2340 screen gives 1080 wide and 1170
                        // + 140 = 1310 high.
                        if (fragment.status.getStatusLayout().equals("Portrait")) {
                            fragment.thumbnailImage.setLayoutParams(
                                    new RelativeLayout.LayoutParams(fragment.screenWidth,
                                            (fragment.screenHeight / 2) + 140));
                            fragment.playerView.setLayoutParams(
                                    new RelativeLayout.LayoutParams(fragment.screenWidth,
                                            (fragment.screenHeight / 2) + 140));
                        } else {
                            // Any other layout is two to one: a 1080-wide screen gives 1080 by
                            // 540.
                            fragment.thumbnailImage.setLayoutParams(
                                    new RelativeLayout.LayoutParams(fragment.screenWidth,
                                            fragment.screenWidth / 2));
                            fragment.playerView.setLayoutParams(
                                    new RelativeLayout.LayoutParams(fragment.screenWidth,
                                            fragment.screenWidth / 2));
                        }
                    } else {
                        // Image, gif and quote statuses hide the play icon.
                        fragment.playIcon.setVisibility(View.GONE);
                        if (type.equals("quote")) {
                            // A quote is drawn as text at least as tall as the screen is wide, in
                            // place of the thumbnail and the download area.
                            fragment.quotesText.setMinHeight(fragment.screenWidth);
                            fragment.thumbnailImage.setVisibility(View.GONE);
                            fragment.downloadLayout.setVisibility(View.GONE);
                            fragment.quotesText.setVisibility(View.VISIBLE);
                            fragment.quotesText.setText(fragment.status.getTitle());
                            // Tapping the quote text hands the fragment to QuoteFragment.open.
                            fragment.quotesText.setOnClickListener(v -> QuoteFragment.open(fragment));

                            // The font file is looked up in the app assets under text_font/, using
                            // the quote_font name from the reply.
                            Typeface typeface = Typeface.createFromAsset(
                                    fragment.getActivity().getAssets(),
                                    "text_font/" + fragment.status.getQuoteFont());
                            fragment.quotesText.setTypeface(typeface);
                            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                            // throws IllegalArgumentException on anything else; that is not a
                            // JSONException, so the catch below does not handle it.
                            fragment.quotesText.setBackgroundColor(Color.parseColor(fragment.status.getQuoteBg()));
                        } else {
                            fragment.thumbnailImage.setVisibility(View.VISIBLE);
                            fragment.quotesText.setVisibility(View.GONE);
                            // Images and gifs size only the thumbnail; the player view keeps its
                            // current layout.
                            if (fragment.status.getStatusLayout().equals("Portrait")) {
                                fragment.thumbnailImage.setLayoutParams(
                                        new RelativeLayout.LayoutParams(fragment.screenWidth,
                                                (fragment.screenHeight / 2) + 140));
                            } else {
                                fragment.thumbnailImage.setLayoutParams(
                                        new RelativeLayout.LayoutParams(fragment.screenWidth,
                                                fragment.screenWidth / 2));
                            }
                        }
                    }

                    // Logged-in users: pass the user id on for quotes, images and gifs.
                    if ((type.equals("quote") || type.equals("image") || type.equals("gif"))
                            && fragment.session.pref.getBoolean(fragment.session.prefLogin, false)) {
                        // sendViewCount is called only for quotes, images and gifs, and only when
                        // logged in, with the stored user id (null if none is stored).
                        String uid = fragment.session.pref.getString(fragment.session.prefUserId, null);
                        fragment.sendViewCount(uid);
                    }

                    // Set the appropriate social-share icon.
                    if (type.equals("quote")) {
                        // Quotes show the messenger drawable in the facebookIcon slot; the same
                        // FacebookShareClickListener is attached either way below.
                        fragment.facebookIcon.setImageDrawable(
                                fragment.getResources().getDrawable(R.drawable.messanger_ic));
                    } else {
                        fragment.facebookIcon.setImageDrawable(
                                fragment.getResources().getDrawable(R.drawable.facebook));
                    }

                    // Called after fragment.status is assigned and the media area is set up, and
                    // before the icons, lists and counters below.
                    fragment.bindStatus();
                    fragment.publishStatusUpdate();

                    // Update fav icon state.
                    if (fragment.status.getFavourite().equals("true")) {
                        fragment.favIcon.setImageDrawable(
                                fragment.getResources().getDrawable(R.drawable.ic_fav_hov));
                    } else {
                        // Any favourite value other than exactly "true" shows the empty icon, in
                        // white when dark mode is on.
                        if (fragment.session.isDarkMode()) {
                            fragment.favIcon.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.fav_white_ic));
                        } else {
                            fragment.favIcon.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_fav));
                        }
                    }

                    // Update like icon state.
                    if (fragment.status.getAlreadyLike().equals("true")) {
                        fragment.likeIcon.setImageDrawable(
                                fragment.getResources().getDrawable(R.drawable.like_hov));
                    } else {
                        // Likewise for likes: only "true" shows the filled icon; otherwise the
                        // white variant in dark mode and the plain one in light mode.
                        if (fragment.session.isDarkMode()) {
                            fragment.likeIcon.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.like_white));
                        } else {
                            fragment.likeIcon.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.like_ic));
                        }
                    }

                    // Populate the related section.
                    if (fragment.relatedStatuses.size() == 0) {
                        // The size check counts everything in fragment.relatedStatuses, including items
                        // left from before this reply.
                        fragment.relatedLayout.setVisibility(View.GONE);
                    } else {
                        fragment.relatedLayout.setVisibility(View.VISIBLE);
                        // The adapter is chosen by the main status layout, not by each related
                        // item's own layout. Both adapters share fragment.relatedStatuses, so they see
                        // the same list.
                        if (fragment.status.getStatusLayout().equals("Portrait")) {
                            fragment.playlistAdapter = new PortraitAdapter2(
                                    fragment.getActivity(), fragment.relatedStatuses,
                                    fragment.adapterCallback, "related_single");
                            // A new adapter is created on each successful reply and replaces the
                            // recycler's previous one.
                            fragment.relatedRecyclerView.setAdapter(fragment.playlistAdapter);
                        } else {
                            fragment.relatedAdapter = new RelatedAdapter(
                                    fragment.getActivity(), fragment.relatedStatuses,
                                    fragment.adapterCallback, "related_single");
                            fragment.relatedRecyclerView.setAdapter(fragment.relatedAdapter);
                        }
                    }

                    // Populate the comments section.
                    if (fragment.status.getCommentList().size() == 0) {
                        // With no comments in this reply the section is hidden, even if an earlier
                        // reply had shown some.
                        fragment.commentLayout.setVisibility(View.GONE);
                    } else {
                        fragment.commentLayout.setVisibility(View.VISIBLE);
                        // The adapter wraps the status's own comment list, the one built from
                        // user_comments above.
                        fragment.commentsAdapter = new CommentsAdapter(
                                fragment.getActivity(), fragment.status.getCommentList());
                        fragment.commentsRecyclerView.setAdapter(fragment.commentsAdapter);
                    }

                    // Format and display the metric counters.
                    fragment.viewText.setText(
                            fragment.session.formatCount(Double.valueOf(Double.parseDouble(fragment.status.getTotalViews()))));
                    // Counts are parsed as doubles for formatCount. A non-numeric value such as an
                    // empty string throws NumberFormatException, which the JSONException catch
                    // does not cover.
                    fragment.likeText.setText(
                            fragment.session.formatCount(Double.valueOf(Double.parseDouble(fragment.status.getTotalLikes()))));
                    // Quotes skip the download counter, matching the download area hidden for them
                    // above.
                    if (!type.equals("quote")) {
                        fragment.downloadText.setText(
                                fragment.session.formatCount(Double.valueOf(Double.parseDouble(fragment.status.getTotalDownload()))));
                    }

                    // Load the thumbnail using Glide.
                    RequestBuilder<?> requestBuilder2 = Glide
                            .with(fragment.getActivity().getApplicationContext())
                            .load(fragment.status.getStatusThumbnail());
                    // The thumbnail is requested for every type, including quotes, whose thumbnail
                    // view is gone. The application context ties the request to the app's
                    // lifecycle rather than the fragment's.
                    requestBuilder2.placeholder(R.drawable.placeholder_landscape)
                            .into(fragment.thumbnailImage);

                    // For example, a total of 12 gives the view_all text followed by " (12)".
                    String labelText = fragment.getResources().getString(R.string.view_all)
                            + " (" + fragment.status.getTotalComment() + ")";
                    fragment.commentText.setText(labelText);

                    // Wire up click listeners.
                    fragment.thumbnailImage.setOnClickListener(new MediaClickListener(this, type));
                    // Each listener gets this handler plus this reply's type and ad flags.
                    // setOnClickListener replaces any listener set by an earlier reply, so the
                    // latest reply's values win.
                    fragment.downloadLayout.setOnClickListener(new MediaActionListener(this, type, isShowImageDownloadAds, isShowGifDownloadAds, isShowVideoDownloadAds));
                    fragment.playIcon.setOnClickListener(new PlayButtonListener(this, isShowVideoViewAds));
                    fragment.likeIcon.setOnClickListener(new LikeClickListener(this, type, isShowImageDownloadLikesAds, isShowGifPointLikesAds, isShowQuotesDownloadLikesAds, isShowVideoDownloadLikesAds));
                    fragment.favIcon.setOnClickListener(new FavouriteClickListener(this));
                    fragment.whatsappIcon.setOnClickListener(new WhatsappShareClickListener(this));
                    fragment.facebookIcon.setOnClickListener(new FacebookShareClickListener(this));
                    fragment.instagramIcon.setOnClickListener(new InstagramShareClickListener(this));
                    fragment.twitterIcon.setOnClickListener(new TwitterShareClickListener(this));
                    fragment.moreIcon.setOnClickListener(new ShareClickListener(this, type));
                    fragment.userCard.setOnClickListener(new ProfileClickListener2(this));
                    fragment.relatedButton.setOnClickListener(new RelatedClickListener(this));

                    // Load the signed-in user's avatar.
                    if (fragment.session.pref.getBoolean(fragment.session.prefLogin, false)) {
                        // The comment-box avatar loads only for a logged-in user with a non-empty
                        // stored image; otherwise commentProfileImage keeps whatever it already
                        // shows.
                        String user_image = fragment.session.pref.getString(fragment.session.prefUserImage, null);
                        if (user_image != null && !user_image.equals("")) {
                            RequestBuilder<?> requestBuilder = Glide
                                    .with(fragment.getActivity().getApplicationContext())
                                    .load(user_image);
                            requestBuilder.placeholder(R.drawable.user_profile)
                                    .into(fragment.commentProfileImage);
                        }
                    }

                    fragment.commentText.setOnClickListener(new CommentClickListener(this));
                    fragment.commentIcon.setOnClickListener(new CommentSubmitListener(this));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when any key is missing or has the wrong JSON type; the guard at the top
            // means the fragment was attached when parsing began.
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }

        // Reached after a status-key message, a non-success reply, a full bind or a JSON error.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
