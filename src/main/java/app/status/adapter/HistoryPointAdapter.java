/*
 * Shows a point-history list in a RecyclerView. Each row is bound with an item's type, date and
 * point value. The list is kept by reference, so callers must notify the adapter after they change
 * it.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import app.status.model.RewardPointItem;

import java.util.List;

public class HistoryPointAdapter extends RecyclerView.Adapter<HistoryPointAdapter.HistoryPointViewHolder> {

    private Activity activity;
    /**
     * Row order and row count follow this list directly. getItemCount reads its size on every
     * call.
     */
    private List<RewardPointItem> items;

    public HistoryPointAdapter(Activity activity, List<RewardPointItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(HistoryPointViewHolder holder, final int position) {

        // All three texts are set on every bind, so a recycled row never keeps values from an
        // earlier item.
        holder.type.setText(items.get(position).getType());
        holder.date.setText(items.get(position).getDate());
        holder.point.setText(items.get(position).getPoint());
    }

    @Override
    public HistoryPointAdapter.HistoryPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.history_point_adapter, parent, false);
        return new HistoryPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class HistoryPointViewHolder extends RecyclerView.ViewHolder {
        private MaterialTextView type, date, point;

        /**
         * The views are looked up once per inflated row, so binds do no findViewById work.
         */
        public HistoryPointViewHolder(View itemView) {
            super(itemView);
            type = (MaterialTextView) itemView.findViewById(R.id.textView_type_history_point_adapter);
            date = (MaterialTextView) itemView.findViewById(R.id.textView_date_history_point_adapter);
            point = (MaterialTextView) itemView.findViewById(R.id.textView_point_history_point_adapter);
        }
    }


}
