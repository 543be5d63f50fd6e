/*
 * Lists users with an avatar, a name and a verified badge, plus one extra loading row after the
 * last user. The row type comes from comparing the position with the list size. The loading holder
 * is kept when it is created so hideLoading can reach its bar. Tapping a user row opens that user
 * through an AppSession built from the activity and callback, with the adapter's tag passed along.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import com.example.status.Util.AppSession;

import de.hdodenhof.circleimageview.CircleImageView;

import app.status.callback.AdapterCallback;
import app.status.model.UserItem;

import java.util.List;

public class UserFollowAdapter extends RecyclerView.Adapter {

    private final int viewTypeLoading = 0;
    private final int viewTypeUser = 1;

    private Activity activity;

    /**
     * Passed unchanged to AppSession.openItem when a user row is tapped.
     */
    String tag;

    List<UserItem> items;
    AppSession helper;
    /**
     * This adapter's loading row, once created.
     */
    private LoadingViewHolder loadingHolder;


    public UserFollowAdapter(Activity mActivity, List<UserItem> items, String tag,
                             AdapterCallback mListener) {
        this.activity = mActivity;
        this.tag = tag;
        this.helper = new AppSession(activity, mListener);
        this.items = items;
    }


    /**
     * The only loading position is items.size(), one past the last user, matching the extra row
     * counted by getItemCount: with 3 users, position 3 is the loading row.
     */
    private boolean isLoadingPosition(int position) {
        return position == items.size();
    }

    /**
     * Hides the bar in this adapter's loading row, once it has been created.
     */
    public void hideLoading() {
        if (loadingHolder != null) {
            loadingHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? viewTypeLoading : viewTypeUser;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeUser) {
            View view = LayoutInflater.from(activity).inflate(R.layout.user_follow_adapter, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            // Keeping the holder here is what lets hideLoading reach the bar; a later creation
            // replaces the reference.
            loadingHolder = new LoadingViewHolder(view);
            return loadingHolder;
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder.getItemViewType() == viewTypeUser) {
            UserViewHolder userHolder = (UserViewHolder) holder;

            // An empty image value clears the view through Glide, cancelling any load started for
            // this recycled view by an earlier bind; otherwise the image loads with the profile
            // placeholder.
            if (!items.get(position).getUserImage().equals("")) {
                Glide.with(activity).load(items.get(position).getUserImage()).placeholder(R.drawable.user_profile).into(userHolder.avatar);
            } else {
                Glide.with(activity).clear(userHolder.avatar);
            }

            // Only the exact string "true" adds the verification icon at the end of the name; the
            // else branch removes it so a recycled row doesn't keep another user's badge.
            if (items.get(position).getIsVerified().equals("true")) {
                userHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verification, 0);
            } else {
                userHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            userHolder.nameText.setText(items.get(position).getUserName());


            // The listener holds the bind-time position and reads the user's id from the list only
            // when tapped.
            userHolder.container.setOnClickListener(new UserFollowClickListener(this, position));

        }

    }

    @Override
    public int getItemCount() {
        // One row more than the users, for the loading row; an empty list shows just that row.
        return items.size() + 1;
    }

    /**
     * Unlike the loading holder in CategoryAdapter2, progressBar here is an instance field, so
     * each holder keeps its own bar.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private CircleImageView avatar;
        private MaterialTextView nameText;

        public UserViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.rel_user_follow_adapter);
            avatar = itemView.findViewById(R.id.imageView_user_follow_adapter);
            nameText = itemView.findViewById(R.id.textView_user_follow_adapter);
        }
    }
}
