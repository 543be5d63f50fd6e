/*
 * RecyclerView adapter with no loading row, so the row count equals the item count. Each bind sets
 * a type badge, loads the thumbnail with Glide and sets the favourite icon. It also attaches a
 * HomeItemClickListener and a HomeFavoriteClickListener, each carrying the row position. Those
 * listeners reach back into the package-private items, activity, session, userId and
 * bounceAnimation fields, which the adapter and its listeners therefore share.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.status.Util.AppSession;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rewardswin.R;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    Activity activity;
    String userId;
    List<StatusItem> items;
    /**
     * This adapter's own AppSession, built from the activity and the caller's AdapterCallback; the
     * listeners use it for favourites, login state and opening items.
     */
    public AppSession session;
    /**
     * Loaded once in the constructor and reused by every row's favourite icon.
     */
    Animation bounceAnimation;

    public HomeAdapter(Activity activity, List<StatusItem> items, AdapterCallback adapterCallback,
                       String id) {
        this.activity = activity;
        this.userId = id;
        this.items = items;
        session = new AppSession(activity, adapterCallback);
        bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    /**
     * Every bind creates fresh listeners, so a recycled holder never keeps the position of its
     * previous item.
     */
    @Override
    public void onBindViewHolder(HomeAdapter.HomeViewHolder holder, int position) {
        String type = items.get(position).getStatusType();
        // Only "video" and "image" have their own badges; every other type, "gif" included, gets
        // the gif badge. The type must not be null, since equals is called on it.
        if (type.equals("video")){
            holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_ic));
        } else if (type.equals("image")){
            holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ic));
        } else {
            holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gif_ic));
        }
        // Only "gif" thumbnails load through asGif, so they play as animations; all other types
        // load as still images with the same placeholder.
        if (type.equals("gif")) {
            RequestBuilder builder = Glide.with(activity).asGif();
            builder.load(items.get(position).getStatusThumbnail());
            ((RequestBuilder) builder.placeholder(R.drawable.placeholder_portable)).into(holder.thumbnail);
        } else {
            ((RequestBuilder) Glide.with(activity).load(items.get(position).getStatusThumbnail())
                    .placeholder(R.drawable.placeholder_portable)).into(holder.thumbnail);
        }

        // Only the exact string "true" shows the filled icon; any other value shows the plain one.
        if(items.get(position).getFavourite().equals("true")) {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }
        else {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
        }

        holder.thumbnail.setOnClickListener(new HomeItemClickListener(this, position));

        holder.favLayout.setOnClickListener(new HomeFavoriteClickListener(this, holder, position));
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.portrait_home_adapter,
                parent,false);
        return new HomeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids are the row index, so an item's id changes when rows before it move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * favIcon is package-visible because the favourite listener and its result callback swap its
     * drawable after a toggle.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView thumbnail;
        private ImageView typeIcon;
        ImageView favIcon;
        private RelativeLayout favLayout;

        public HomeViewHolder(View item){
            super(item);
            thumbnail =  item.findViewById(R.id.imageView_portrait_home_adapter);
            typeIcon =  item.findViewById(R.id.imageView_type_portrait_home_adapter);
            favIcon =  item.findViewById(R.id.imageView_fav_portrait_home_adapter);
            favLayout = item.findViewById(R.id.relativeLayout_fav_portrait_home_adapter);
        }
    }
}
