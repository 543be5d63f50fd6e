/*
 * Binds the home screen's category list into rows with an image, a title and a rounded gradient
 * background. Each row's colours and image come from its CategoryItem, except the row whose name
 * matches the view_all string, which gets a fixed colour and icon. A tap goes to
 * CategoryClickListener, which writes selectedIndex, redraws the list and opens the category
 * through the AppSession built here; the next bind gives the selected title its highlight colour.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppSession;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import java.util.List;

import app.status.callback.AdapterCallback;
import app.status.model.CategoryItem;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.CategoryViewHolder> {

    private Activity activity;
    /**
     * Kept by reference, not copied, so a caller that changes the list must notify the adapter.
     */
    List<CategoryItem> categories;
    AppSession helper;
    String languageCode;
    /**
     * Position of the last tapped row; -1 means none, so no title starts highlighted.
     */
    int selectedIndex = -1;


    public HomeCategoryAdapter(Activity activity, List<CategoryItem> categories, String languageCode,
                               AdapterCallback categoryAdapterCallback) {
        this.activity = activity;
        // The callback goes to AppSession, which CategoryClickListener uses to open items.
        helper = new AppSession(activity, categoryAdapterCallback);
        this.languageCode = languageCode;
        this.categories = categories;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Matched by display name against a localized string, so the check follows the current
        // language resources.
        if (categories.get(position).getCategoryName().equals(activity.getResources().getString(R.string.view_all))) {
            // Both stops use one colour, giving a solid fill.
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{activity.getResources().getColor(R.color.textView_app_color),
                            activity.getResources().getColor(R.color.textView_app_color)});

            // A 90 px radius turns any background up to 180 px tall into a pill shape.
            gradientDrawable.setCornerRadius(90.0f);
            holder.background.setBackground(gradientDrawable);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.view_all_ic))
                    .placeholder(R.drawable.placeholder_landscape)
                    .into(holder.image);
        } else {
            // Color.parseColor throws IllegalArgumentException on a malformed colour string, so
            // each item needs valid start and end colours.
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(categories.get(position).getStartColor()), Color.parseColor(categories.get(position).getEndColor())});

            gradientDrawable.setCornerRadius(90.0f);
            holder.background.setBackground(gradientDrawable);
            Glide.with(activity)
                    .load(categories.get(position).getImage())
                    .placeholder(R.drawable.placeholder_landscape)
                    .into(holder.image);
        }

        holder.title.setText(categories.get(position).getCategoryName());
        // A fresh listener per bind carries this row's position.
        holder.container.setOnClickListener(new CategoryClickListener(this, position));

        // Example: after tapping row 2, selectedIndex is 2 and only row 2's rebind takes the
        // select colour; every other row is reset, which also clears colours left on recycled
        // views.
        if (selectedIndex == position) {
            holder.title.setTextColor(activity.getResources().getColor(R.color.textView_homeCat_select_adapter));
        } else {
            holder.title.setTextColor(activity.getResources().getColor(R.color.textView_homeCat_adapter));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.home_category_adapter, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private MaterialTextView title;
        private RelativeLayout background, container;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imageView_homeCat_adapter);
            title = (MaterialTextView) itemView.findViewById(R.id.textView_homeCat_adapter);
            background = (RelativeLayout) itemView.findViewById(R.id.rel_homeCat_adapter);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_main_homeCat_adapter);
        }
    }
}
