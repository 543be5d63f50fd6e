/*
 * Shows a list of local image files as rounded thumbnails in a RecyclerView, loading each through
 * Glide with a placeholder. Tapping a thumbnail hands its position to ImageClickListener, which
 * opens it through the AppSession built in the constructor with the given callback.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.status.Util.AppSession;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rewardswin.R;

import java.io.File;
import java.util.List;

import app.status.callback.AdapterCallback;

public class ImageSlideAdapter extends RecyclerView.Adapter<ImageSlideAdapter.ImageViewHolder> {

    private Activity activity;
    private List<File> files;
    /**
     * Package-visible so ImageClickListener can reach the session and the language code.
     */
    AppSession helper;
    String languageCode;

    public ImageSlideAdapter(Activity activity, List<File> files,
                             AdapterCallback imageAdapterCallback, String languageCode) {
        this.activity = activity;
        this.files = files;
        this.languageCode = languageCode;
        helper = new AppSession(activity, imageAdapterCallback);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        Glide.with(activity)
                .load("file://" + files.get(position).toString())
                .placeholder(R.drawable.placeholder_portable)
                .into(holder.image);

        holder.image.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.image_ss_adapter, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so changes to it need a notify call before the next
        // layout.
        return files.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = (RoundedImageView) itemView.findViewById(R.id.imageView_ss_adapter);
        }
    }
}
