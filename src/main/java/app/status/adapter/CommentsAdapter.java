/*
 * Binds a list of CommentItem rows to the comment_adapter layout and lets the logged-in author
 * delete their own comments. onBindViewHolder reads the shared AppSession preferences to decide
 * whether a row's delete button shows, and it wires that button to DeleteClickListener3 with the
 * bound position. deleteComment builds a signed delete_comment request and hands the row position
 * to DeleteCommentResponseHandler, which gets the adapter itself so it can act on the list. The
 * adapter owns one ProgressDialog and reuses it for every delete.
 */
package app.status.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import java.util.List;

import app.status.model.CommentItem;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The few latest comments shown inline on the status detail screen, each with a delete button for
 * the logged-in author. No paging footer: the full list lives in AllComment (CommentAdapter).
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> {

    Activity activity;
    /**
     * Kept as passed and not copied, so the adapter and its caller share the same list object.
     */
    List<CommentItem> items;
    Animation animation;
    /**
     * One dialog shared by all deletes, shown by deleteComment while a request is pending.
     */
    ProgressDialog progressDialog;
    /**
     * Supplies the login flag and the stored user id that decide which rows get a delete button.
     */
    AppSession session;

    /**
     * Looks up the row's views once, so each bind only sets text, images and listeners.
     */
    public class CommentsViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        MaterialTextView userName, date, comment, deleteButton;

        public CommentsViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.imageView_comment_adapter);
            userName = view.findViewById(R.id.textView_userName_comment_adapter);
            date = view.findViewById(R.id.textView_date_comment_adapter);
            comment = view.findViewById(R.id.textView_comment_adapter);
            deleteButton = view.findViewById(R.id.textView_delete_adapter);
        }
    }

    public CommentsAdapter(Activity activity, List<CommentItem> items) {
        this.activity = activity;
        this.items = items;
        this.session = new AppSession(activity);
        this.animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        this.progressDialog = new ProgressDialog(activity);
    }

    /**
     * Sends delete_comment; DeleteCommentResponseHandler removes the row, puts the next comment in
     * its place when the reply carries one, and posts the new count.
     */
    public void deleteComment(String postId, String statusType, String commentId, int position) {
        progressDialog.show();
        progressDialog.setMessage(activity.getResources().getString(R.string.loading));
        // Non-cancelable, so back or an outside tap cannot dismiss the dialog while the request
        // runs.
        progressDialog.setCancelable(false);
        // SignedRequests.request starts the payload for the delete_comment method, and the post
        // id, type and comment id are then added to it.
        JsonObject requestObj = SignedRequests.request(activity, "delete_comment");
        requestObj.addProperty("post_id", postId);
        requestObj.addProperty("type", statusType);
        requestObj.addProperty("comment_id", commentId);
        // The handler gets the position the caller passed in, not a fresh lookup of the comment
        // id.
        SignedRequests.post(requestObj, new DeleteCommentResponseHandler(this, position, postId, statusType));
    }

    @Override
    public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentsViewHolder(LayoutInflater.from(activity).inflate(R.layout.comment_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentsViewHolder holder, int position) {
        CommentItem item = items.get(position);
        // An empty avatar URL skips Glide entirely, and a null one throws on equals.
        if (!item.getAvatar().equals("")) {
            Glide.with(activity).load(item.getAvatar()).placeholder(R.drawable.profile).into(holder.avatar);
        }
        // For example, a logged-in session with no stored id compares against the empty default,
        // so it matches only comments whose user id is also empty.
        boolean own = session.pref.getBoolean(session.prefLogin, false)
                && item.getUserId().equals(session.pref.getString(session.prefUserId, ""));
        holder.deleteButton.setVisibility(own ? View.VISIBLE : View.GONE);
        holder.userName.setText(item.getUserName());
        holder.date.setText(item.getDate());
        holder.comment.setText(item.getComment());
        // Built again on each bind, so the listener always carries this holder and the current
        // position.
        holder.deleteButton.setOnClickListener(new DeleteClickListener3(this, holder, position));
    }

    @Override
    public int getItemCount() {
        // No footer row, so the count is exactly the list size and an empty list shows nothing.
        return items.size();
    }
}
