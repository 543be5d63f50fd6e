/*
 * Shows a post's comments in a RecyclerView and adds one loading row after the last comment when
 * the list is not empty. Each comment row shows the avatar, name, date and text. Its delete
 * control is visible only when the stored logged-in user id equals the comment's user id. A tap on
 * delete goes through DeleteClickListener2's confirmation dialog and then to deleteComment, which
 * posts a signed, Base64-encoded request. DeleteCommentHandler then removes the row on success.
 * Those helper classes reach the list, session, dialog and animation through this adapter's
 * package-visible fields.
 */
package app.status.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;

import app.status.model.CommentItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Row kinds returned by getItemViewType: 0 for the trailing loading footer, 1 for a comment
     * row.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM = 1;

    /**
     * Package-visible so the listener and response handler classes in this package can read the
     * activity, list, animation, dialog and session.
     */
    Activity activity;
    /**
     * Held by reference; DeleteCommentHandler removes entries from this same list by position.
     */
    List<CommentItem> comments;
    Animation bounceAnimation;
    /**
     * One dialog for the whole adapter: deleteComment shows it, and DeleteCommentHandler dismisses
     * it on every reply path.
     */
    ProgressDialog progressDialog;
    AppSession session;

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so all LoadingViewHolder instances share it, and each new holder overwrites it
         * with its own bar.
         */
        public static ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private MaterialTextView userNameView;
        private MaterialTextView dateView;
        private MaterialTextView commentView;
        MaterialTextView deleteView;

        public CommentViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.imageView_comment_adapter);
            userNameView = (MaterialTextView) view.findViewById(R.id.textView_userName_comment_adapter);
            dateView = (MaterialTextView) view.findViewById(R.id.textView_date_comment_adapter);
            commentView = (MaterialTextView) view.findViewById(R.id.textView_comment_adapter);
            deleteView = (MaterialTextView) view.findViewById(R.id.textView_delete_adapter);
        }
    }

    public CommentAdapter(Activity activity, List<CommentItem> comments) {
        this.activity = activity;
        this.comments = comments;
        this.session = new AppSession(activity);
        this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        this.progressDialog = new ProgressDialog(activity);
    }

    /**
     * Acts on the bar of the most recently created loading holder, so call it only after a footer
     * row has been created.
     */
    public void hideLoadingIndicator() {
        LoadingViewHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * The footer sits one past the last comment: with 3 comments, positions 0 to 2 are comments
     * and 3 is the footer.
     */
    private boolean isFooterPosition(int position) {
        return position == comments.size();
    }

    /**
     * position is handed to the response handler, which uses it to remove the matching list entry
     * when the server reports success.
     */
    public void deleteComment(String postId, String type, String commentId, int position) {
        // The dialog is non-cancelable, so it blocks the screen until DeleteCommentHandler
        // dismisses it.
        progressDialog.show();
        progressDialog.setMessage(activity.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Gson jsonBuilder = new Gson();
        RequestSigner signer = new RequestSigner(activity);
        // Gson serializes the signer's fields into a JSON object tree, and the next lines add this
        // call's own keys to it.
        JsonObject requestObj = (JsonObject) jsonBuilder.toJsonTree(signer);
        requestObj.addProperty("method_name", "delete_comment");
        requestObj.addProperty("post_id", postId);
        requestObj.addProperty("type", type);
        requestObj.addProperty("comment_id", commentId);

        // The whole JSON text is Base64-encoded and sent as a single form field named data, not as
        // separate parameters.
        params.put("data", RequestSigner.encodeBase64(requestObj.toString()));
        client.post(ApiConstants.BASE_URL, params, new DeleteCommentHandler(this, position, postId, commentId));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only these two types, so the final null return is not reached.
        if (viewType == VIEW_TYPE_ITEM) {
            return new CommentViewHolder(LayoutInflater.from(activity).inflate(R.layout.comment_adapter, viewGroup, false));
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;

            // An empty avatar URL clears any earlier Glide request on the recycled view, so it
            // does not keep a previous row's picture.
            if (!comments.get(i).getAvatar().equals("")) {
                RequestBuilder load = Glide.with(activity).load(comments.get(i).getAvatar());
                ((RequestBuilder) load.placeholder(R.drawable.profile)).into(commentViewHolder.avatar);
            } else {
                Glide.with(activity).clear(commentViewHolder.avatar);
            }

            // Each branch sets visibility explicitly because recycled holders may still be VISIBLE
            // from an earlier row.
            if (session.pref.getBoolean(session.prefLogin, false)) {
                if (session.pref.getString(session.prefUserId, null).equals(comments.get(i).getUserId())) {
                    commentViewHolder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.deleteView.setVisibility(View.GONE);
                }
            } else {
                commentViewHolder.deleteView.setVisibility(View.GONE);
            }

            commentViewHolder.userNameView.setText(comments.get(i).getUserName());
            commentViewHolder.dateView.setText(comments.get(i).getDate());
            commentViewHolder.commentView.setText(comments.get(i).getComment());

            // The listener captures the bound position i, which the confirm step later uses to
            // find the comment.
            commentViewHolder.deleteView.setOnClickListener(new DeleteClickListener2(this, commentViewHolder, i));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the footer only when comments exist: 5 comments give 6
        // rows, and an empty list gives 0 rows with no footer.
        return comments.size() != 0 ? comments.size() + 1 : comments.size();
    }

    @Override
    public int getItemViewType(int i) {
        return isFooterPosition(i) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
}
