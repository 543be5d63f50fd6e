/*
 * RecyclerView adapter for status items that always ends with a loading row. Each status row gets
 * a type badge, a Glide thumbnail and a favourite icon. It also gets a
 * PortraitPreviewClickListener and a FavoriteClickListener, both holding the row position. The
 * favourite path may later swap the icon and post an event. The loading holder is stored per
 * adapter, so hideLoader affects only this adapter's footer.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.status.Util.AppSession;
import com.rewardswin.R;

import java.util.List;

public class PortraitAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<StatusItem> items;
    String userId;
    /**
     * Built in the constructor from the activity and AdapterCallback; the click listeners use it
     * for login state, favourites and opening items.
     */
    public AppSession session;
    /**
     * 1 marks a status row and 0 the footer loading row, matching what getItemViewType returns.
     */
    private final int TYPE_ITEM = 1, TYPE_LOADING = 0;
    /**
     * Loaded once in the constructor; FavoriteClickListener plays it on a row's favourite icon.
     */
    Animation bounceAnimation;
    /**
     * This adapter's loading row, once created.
     */
    private PortraitLoadingHolder loadingHolder;

    public PortraitAdapter(Activity activity, List<StatusItem> items, AdapterCallback adapterCallback,
                           String id) {
        this.activity = activity;
        this.userId = id;
        this.items = items;
        this.session = new AppSession(activity, adapterCallback);
        bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    /**
     * The footer is the position one past the last item; with an empty list, for example, it is
     * position 0.
     */
    private boolean isFooter(int position){
        return position == items.size();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only these two view types are ever produced, so one of the branches below always
        // matches.
        if (viewType == TYPE_ITEM){
            view = LayoutInflater.from(activity).inflate(R.layout.portrait_adapter,parent,false);
            return new PortraitViewHolder(view);
        }
        else
            if (viewType == TYPE_LOADING){
            view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item,parent,false);
            // If the footer view is created again, the newest holder replaces the stored one.
            loadingHolder = new PortraitLoadingHolder(view);
            return loadingHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The loading row needs no binding.
        if(holder.getItemViewType() == TYPE_ITEM){
            PortraitViewHolder myHolder = (PortraitViewHolder) holder;
            // "video" and "image" get their own badges; anything else, "gif" included, falls
            // through to the gif badge.
            String type = items.get(position).getStatusType();
            if (type.equals("video")){
                myHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_ic));
            } else if (type.equals("image")){
                myHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ic));
            } else {
                myHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gif_ic));
            }
            // "gif" thumbnails load through asGif so they animate; other types load as still
            // images with the same placeholder.
            if (type.equals("gif")) {
                RequestBuilder builder = Glide.with(activity).asGif();
                builder.load(items.get(position).getStatusThumbnail());
                ((RequestBuilder) builder.placeholder(R.drawable.placeholder_portable)).into(myHolder.thumbnail);
            } else {
                ((RequestBuilder) Glide.with(activity).load(items.get(position).getStatusThumbnail())
                        .placeholder(R.drawable.placeholder_portable)).into(myHolder.thumbnail);
            }

            // Only the exact string "true" shows the filled favourite icon.
            if(items.get(position).getFavourite().equals("true")) {
                myHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            else {
                myHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
            }

            // New listeners on each bind keep the stored position in step with the item now shown
            // in this holder.
            myHolder.thumbnail.setOnClickListener(new PortraitPreviewClickListener(this, position));

            myHolder.favLayout.setOnClickListener(new FavoriteClickListener(this, myHolder, position));
        }

    }

    @Override
    public int getItemCount() {
        // Always one more than the item count, so an empty list still shows the footer alone at
        // position 0.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position)? TYPE_LOADING : TYPE_ITEM;
    }

    public class PortraitViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail, typeIcon;
        /**
         * Package-visible so FavoriteClickListener and FavoriteResultCallback can animate it and
         * change its drawable.
         */
        ImageView favIcon;
        private RelativeLayout favLayout;

        public PortraitViewHolder(View item){
            super(item);
            thumbnail = item.findViewById(R.id.imageView_portrait_adapter);
            typeIcon =  item.findViewById(R.id.imageView_type_portrait_adapter);
            favIcon =  item.findViewById(R.id.imageView_fav_portrait_adapter);
            favLayout = item.findViewById(R.id.relativeLayout_fav_portrait_adapter);
        }
    }

    public void hideLoader() {
        // Hides the progress bar of this adapter's loading row, once it has been created.
        if (loadingHolder != null) {
            loadingHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public static class PortraitLoadingHolder extends RecyclerView.ViewHolder {
        public PortraitLoadingHolder(View item) {
            super(item);
            progressBar = item.findViewById(R.id.progressBar);
        }

        /**
         * Instance field, so each loading holder keeps its own progress bar.
         */
        public ProgressBar progressBar;
    }
}
