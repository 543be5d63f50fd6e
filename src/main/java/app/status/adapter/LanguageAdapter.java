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
     * While false, every bind unchecks the row, so a recycled view never keeps a check from
     * another row.
     */
    private boolean preserveChecks = false;

    public LanguageAdapter(Activity activity, List<LanguageItem> items, LanguageListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Rebinds every row with the flag false, which clears every checkbox.
     */
    public void clearSelection(){
        preserveChecks = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, final int position) {

        // This runs while the listener from the holder's previous bind is still attached, so that
        // listener sees the uncheck with its old position.
        if(!preserveChecks){
            holder.checkBox.setChecked(false);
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
