/*
 * Lists ways of earning points in a RecyclerView. Each row is bound with an item's title and its
 * point value as text.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import app.status.model.EarnPointItem;

import java.util.List;

public class EarnPointAdapter extends RecyclerView.Adapter<EarnPointAdapter.EarnPointViewHolder> {

    private Activity activity;
    private List<EarnPointItem> items;

    public EarnPointAdapter(Activity activity, List<EarnPointItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(EarnPointViewHolder holder, final int position) {
        // Rows are recycled, so both texts are set on every bind to replace the previous item's
        // values.
        holder.title.setText(items.get(position).getTitle());
        holder.subtitle.setText(items.get(position).getPoint());
    }

    @Override
    public EarnPointAdapter.EarnPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.earn_point_adapter, parent, false);
        return new EarnPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller's later changes show only after a notify
        // call.
        return items.size();
    }

    public class EarnPointViewHolder extends RecyclerView.ViewHolder {
        private MaterialTextView title, subtitle;

        public EarnPointViewHolder(View itemView) {
            super(itemView);
            title = (MaterialTextView) itemView.findViewById(R.id.textView_title_ep_adapter);
            subtitle = (MaterialTextView) itemView.findViewById(R.id.textView_ep_adapter);
        }
    }
}
