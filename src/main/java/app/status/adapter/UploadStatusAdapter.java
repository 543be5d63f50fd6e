/*
 * Lists upload options, each shown with an image, a title and a background drawable, and sends the
 * chosen option's type to an UploadListener through a listener attached to each row. Every row
 * uses the same layout, and getItemViewType only marks certain rows with type 1.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import app.status.callback.UploadListener;
import app.status.model.UploadItem;

import java.util.List;

public class UploadStatusAdapter extends RecyclerView.Adapter<UploadStatusAdapter.UploadViewHolder> {

    private Activity activity;
    UploadListener listener;
    List<UploadItem> items;


    public UploadStatusAdapter(Activity activity, List<UploadItem> items,
                               UploadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.uplaod_status_adapter, parent, false);

        return new UploadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadViewHolder holder, final int position) {

        // The image value is converted to an Integer, which Glide loads as a drawable resource id
        // rather than as a URL or file.
        Glide.with(activity).load(Integer.valueOf(items.get(position).getImage())).placeholder(R.drawable.placeholder_portable).into(holder.image);
        holder.text.setText(items.get(position).getTitle());
        // getBackground supplies a drawable resource id, resolved against the activity's resources
        // on every bind.
        holder.container.setBackground(activity.getResources().getDrawable(items.get(position).getBackground()));
        holder.container.setOnClickListener(new UploadClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single option, or the third of exactly three, gets type 1, and all other rows fall
        // back to the default type 0: three options give 0, 0, 1, and two give 0, 0.
        // onCreateViewHolder ignores the type, so it only puts these rows in their own recycling
        // pool.
        if (items.size() == 1) {
            return 1;
        }
        if (items.size() == 3 && position == 2) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public class UploadViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private MaterialTextView text;
        private LinearLayout container;

        public UploadViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imageView_us_adapter);
            text = itemView.findViewById(R.id.textView_us_adapter);
            container = itemView.findViewById(R.id.ll_us_adapter);
        }
    }
}
