package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import app.status.callback.LanguageListener;
import app.status.model.LanguageItem;

import java.util.List;

/**
 * Language list with one checkbox per row. Selection changes are reported through
 * ToggleCheckListener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private Activity activity;
    List<LanguageItem> items;

    LanguageListener listener;
    /**
     * While false, every bind sets the row's check from its item, so a recycled view never keeps a
     * check from another row.
     */
    private boolean preserveChecks = false;

    public LanguageAdapter(Activity activity, List<LanguageItem> items, LanguageListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Unchecks every item and rebinds every row with the flag false, which clears every checkbox.
     */
    public void clearSelection(){
        preserveChecks = false;
        for (LanguageItem item : items) {
            item.setSelected(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, final int position) {

        // The previous bind's listener is taken off first, so setting a recycled row's check
        // reports no change for the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(!preserveChecks){
            holder.checkBox.setChecked("true".equals(items.get(position).getSelected()));
        }

        holder.title.setText(items.get(position).getName());

        // The listener is replaced on every bind so that it carries this row's position.
        holder.checkBox.setOnCheckedChangeListener(new ToggleCheckListener(LanguageAdapter.this,position));

        holder.card.setOnClickListener(new ToggleRowClickListener(LanguageAdapter.this,holder));

    }

    @Override
    public LanguageAdapter.LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.select_language_adapter, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private CardView card;
        private MaterialTextView title;
        /**
         * Package-visible so ToggleRowClickListener can reach it.
         */
        MaterialCheckBox checkBox;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.cardView_sl_adapter);
            checkBox =  itemView.findViewById(R.id.checkbox_sl_adapter);
            title = (MaterialTextView) itemView.findViewById(R.id.textView_sl_adapter);
        }
    }


}
