/*
 * Lists languages as rows with an image, a name and a check box. Each bind sets the box from the
 * item's selected string, then attaches LanguageCheckedListener, which writes the new state back
 * to the item and reports it to the LanguageListener. Tapping anywhere on the row flips the box
 * through CheckBoxToggleListener, so a row tap takes the same path as a tap on the box.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.refactor.library.SmoothCheckBox;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rewardswin.R;

import java.util.List;

import app.status.callback.LanguageListener;
import app.status.model.LanguageItem;

public class LanguageAdapter2 extends RecyclerView.Adapter<LanguageAdapter2.LanguageViewHolder> {

    private Activity activity;
    /**
     * Held by reference; LanguageCheckedListener updates the items in this list directly.
     */
    List<LanguageItem> languages;
    LanguageListener listener;

    public LanguageAdapter2(Activity activity, List<LanguageItem> languages, LanguageListener listener) {
        this.activity = activity;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final int position) {
        holder.title.setText(languages.get(position).getName());

        // Glide shows the placeholder until the language image loads.
        Glide.with(activity)
                .load(languages.get(position).getImage())
                .placeholder(R.drawable.placeholder_portable)
                .into(holder.image);

        // Selection is stored as the string "true". Any other value leaves the box unchecked, and
        // null throws. The previous bind's listener is taken off first, so setting a recycled
        // row's check reports no change for the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (languages.get(position).getSelected().equals("true")) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Attached only after the check is set, so restoring state here reports nothing; it holds
        // this bind's position.
        holder.checkBox.setOnCheckedChangeListener(new LanguageCheckedListener(this, position));
        // Given the holder, not the position, so the toggle acts on whichever box the row now
        // shows.
        holder.container.setOnClickListener(new CheckBoxToggleListener(this, holder));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.language_adapter, parent, false);
        return new LanguageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;
        /**
         * Package-visible so CheckBoxToggleListener can read and flip it.
         */
        SmoothCheckBox checkBox;
        private MaterialTextView title;
        private RelativeLayout container;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            image = (RoundedImageView) itemView.findViewById(R.id.imageView_language_adapter);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkBox_language_adapter);
            title = (MaterialTextView) itemView.findViewById(R.id.textView_language_adapter);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_language_adapter);
        }
    }
}
