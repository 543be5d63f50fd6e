/*
 * Binds a list of RewardItem entries into rows that show the point total, date, price and a
 * colored status badge. Each bind attaches three click listeners that reach back into this
 * adapter's package-private fields (activity, animation, helper, items, type), so those fields
 * form the state the listeners share. The helper routes every open or message action to the
 * caller's AdapterCallback.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;
import com.example.status.Util.AppSession;

import app.status.callback.AdapterCallback;
import app.status.model.RewardItem;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {
    Activity activity;
    /**
     * One bounce animation instance is shared by every row and every listener.
     */
    Animation animation;
    AppSession helper;
    List<RewardItem> items;
    /**
     * Passed unchanged to helper.openItem by all three listeners.
     */
    String type;

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout detailLayout;
        RelativeLayout rootLayout;
        RelativeLayout statusLayout;
        private MaterialTextView dateText;
        private MaterialTextView pointText;
        private MaterialTextView priceText;
        private MaterialTextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_rm_adapter);
            this.statusLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_status_rm_adapter);
            this.detailLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_detail_rm_adapter);
            this.pointText = (MaterialTextView) itemView.findViewById(R.id.textView_point_rm_adapter);
            this.dateText = (MaterialTextView) itemView.findViewById(R.id.textView_date_rm_adapter);
            this.priceText = (MaterialTextView) itemView.findViewById(R.id.textView_price_rm_adapter);
            this.statusText = (MaterialTextView) itemView.findViewById(R.id.textView_status_rm_adapter);
        }
    }

    public RewardsAdapter(Activity activity, List<RewardItem> items, AdapterCallback callback, String type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
        // The session helper is built once per adapter, and the callback given here receives all
        // openItem and showMessage actions.
        this.helper = new AppSession(activity, callback);
        this.animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.pointText.setText(this.activity.getResources().getString(R.string.user_point) + " " + this.items.get(position).getPoint());
        holder.dateText.setText(this.items.get(position).getDate());
        holder.priceText.setText(this.items.get(position).getPrice());
        String status = this.items.get(position).getStatus();
        // 65535 is the largest char value and matches neither case below, so it means no match and
        // leads to the reject branch.
        char c = 65535;
        // A string switch written out by hand: the hash picks a candidate and equals confirms it,
        // because different strings can share a hash. "0" hashes to 48 and "1" to 49.
        switch (status.hashCode()) {
            case 48:
                // For example, status "0" has hash 48, passes equals, and sets c to 0, which shows
                // pending with the button background.
                if (status.equals("0")) {
                    c = 0;
                    break;
                }
                break;
            case 49:
                if (status.equals("1")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                holder.statusText.setText(this.activity.getResources().getString(R.string.pending));
                holder.statusLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.button_background));
                break;
            case 1:
                holder.statusText.setText(this.activity.getResources().getString(R.string.approve));
                holder.statusLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.approve_bg));
                break;
            // Any status other than "0" or "1", such as "2" or an empty string, shows as rejected.
            default:
                holder.statusText.setText(this.activity.getResources().getString(R.string.reject));
                holder.statusLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.reject_bg));
                break;
        }
        // New listeners are made on every bind, so each one holds the position and holder of its
        // current binding; a recycled holder gets fresh listeners that replace the old ones.
        holder.statusLayout.setOnClickListener(new PointStatusClickListener(this, position, holder));
        holder.rootLayout.setOnClickListener(new RewardPointClickListener(this, holder, position));
        holder.detailLayout.setOnClickListener(new RewardClickListener(this, holder, position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself, while passing
        // parent still lets the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.user_rm_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
