/*
 * Shows category cards in a RecyclerView, each with a gradient background, a Glide-loaded icon and
 * a name. The constructor works out one size from the screen width, and every bind derives the
 * card and icon dimensions from it. Tapping a card hands the adapter and the bound position to
 * ItemActionClick.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import app.status.callback.AdapterCallback;
import app.status.model.CategoryItem;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Activity activity;
    List<CategoryItem> items;

    String title;
    /**
     * Built with the activity and the caller's callback; this adapter uses it only to read the
     * screen width.
     */
    com.example.status.Util.AppSession screen;
    private int itemSize;

    public CategoryAdapter(Activity activity, List<CategoryItem> items, final String title, AdapterCallback listener) {
        this.activity = activity;
        screen = new com.example.status.Util.AppSession(activity,listener);

        itemSize = screen.getScreenWidth();

        this.title = title;
        this.items = items;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, activity.getResources().getDisplayMetrics());
        // Screen width minus 13 steps of 3 dp. For example, a 1080 px screen at density 3 gives 3
        // dp = 9 px and 1080 - 117 = 963.
        itemSize = (int) (screen.getScreenWidth() - (px * 13));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // With itemSize 963, h = 240 (integer division), so the card is 321 x 240 px and the icon
        // is 120 x 120 px.
        int h = itemSize / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((itemSize / 3), (h));
        params.gravity = Gravity.CENTER;
        holder. background.setLayoutParams(params);

        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(h/2, h/2);
        holder.image.setLayoutParams(iparams);

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // both item colours must be valid colour strings.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(items.get(position).getStartColor()), Color.parseColor(items.get(position).getEndColor())});
        // The radius is 100 px, so cards up to 200 px tall get fully round ends.
        gd.setCornerRadius(100f);
        holder.background.setBackgroundDrawable(gd);

        Glide.with(activity).load(items.get(position).getImage()).placeholder(R.drawable.placeholder_landscape).into(holder.image);

        holder.title.setText(items.get(position).getCategoryName());

        // The listener captures the position at bind time, not the holder, so the click reports
        // whichever item this row last showed.
        holder.container.setOnClickListener(new ItemActionClick(CategoryAdapter.this,position));


    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.category_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private MaterialTextView title;
        private LinearLayout background,container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView_cat_adapter);
            title = (MaterialTextView) itemView.findViewById(R.id.textView_cat_adapter);
            background = (LinearLayout) itemView.findViewById(R.id.ll_cat_adapter);
            container = (LinearLayout) itemView.findViewById(R.id.ll_main_cat_adapter);

        }
    }

}
