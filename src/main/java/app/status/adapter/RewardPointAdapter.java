/*
 * Shows a history of reward point entries, one row per item with an avatar image, title, type,
 * date, time and point amount. When an entry's name is empty, its type is used as the title, so
 * that row shows the type twice. Rows have no click handling. The adapter keeps the list it was
 * given and only reads from it.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.status.model.RewardPointItem;

import java.util.List;

public class RewardPointAdapter extends RecyclerView.Adapter<RewardPointAdapter.RewardPointViewHolder> {
    private Activity activity;
    private List<RewardPointItem> points;

    public class RewardPointViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private MaterialTextView titleView;
        private MaterialTextView dateView;
        private MaterialTextView timeView;
        private MaterialTextView pointView;
        private MaterialTextView typeView;

        public RewardPointViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.imageView_reward_point_adapter);
            titleView = (MaterialTextView) view.findViewById(R.id.textView_title_reward_point_adapter);
            dateView = (MaterialTextView) view.findViewById(R.id.textView_date_reward_point_adapter);
            timeView = (MaterialTextView) view.findViewById(R.id.textView_time_reward_point_adapter);
            pointView = (MaterialTextView) view.findViewById(R.id.textView_point_reward_point_adapter);
            typeView = (MaterialTextView) view.findViewById(R.id.textView_type_reward_point_adapter);
        }
    }

    @Override
    public void onBindViewHolder(RewardPointViewHolder rewardPointViewHolder, int i) {
        // Both branches load the image with the app icon as placeholder and differ only in the
        // title. An entry with an empty name and type Bonus shows Bonus as both title and type,
        // while one named Quiz shows Quiz above its type.
        if (points.get(i).getName().equals("")) {
            RequestBuilder load = Glide.with(activity).load(points.get(i).getImageUrl());
            ((RequestBuilder) load.placeholder(R.drawable.app_icon)).into(rewardPointViewHolder.avatar);
            rewardPointViewHolder.titleView.setText(points.get(i).getType());
            rewardPointViewHolder.typeView.setText(points.get(i).getType());
        } else {
            RequestBuilder load2 = Glide.with(activity).load(points.get(i).getImageUrl());
            ((RequestBuilder) load2.placeholder(R.drawable.app_icon)).into(rewardPointViewHolder.avatar);
            rewardPointViewHolder.titleView.setText(points.get(i).getName());
            rewardPointViewHolder.typeView.setText(points.get(i).getType());
        }
        // Date, time and points are shown as the strings the item holds, with no formatting here.
        rewardPointViewHolder.dateView.setText(points.get(i).getDate());
        rewardPointViewHolder.timeView.setText(points.get(i).getTime());
        rewardPointViewHolder.pointView.setText(points.get(i).getPoint());

    }

    @Override
    public RewardPointViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every row uses the same layout, so the view type argument is ignored.
        return new RewardPointViewHolder(LayoutInflater.from(activity).inflate(R.layout.reward_point_adapter, parent, false));
    }


    /**
     * Stores the caller's list itself, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    public RewardPointAdapter(Activity activity, List<RewardPointItem> list) {
        this.activity = activity;
        this.points = list;
    }

    @Override
    public int getItemCount() {
        // No header or footer rows, so the count equals the number of entries.
        return points.size();
    }

}
