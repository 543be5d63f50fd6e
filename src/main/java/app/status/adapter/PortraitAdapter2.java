/*
 * Shows status items as portrait tiles, each with a thumbnail, a type badge and a favourite heart.
 * A tap on the tile goes to PortraitItemClick, which asks the session to open the item. A tap on
 * the heart goes to PortraitFavoriteClick, which toggles the favourite through the session or
 * sends the user to login. Fields are package-visible so those listener classes can read the list,
 * session, activity, animation and section title.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rewardswin.R;

import com.example.status.Util.AppSession;
import app.status.callback.AdapterCallback;

import app.status.model.StatusItem;

import java.util.List;

public class PortraitAdapter2 extends RecyclerView.Adapter<PortraitAdapter2.PortraitViewHolder> {
    Activity activity;
    AppSession session;
    Animation bounceAnimation;
    List<StatusItem> items;
    /**
     * Passed by PortraitItemClick as the third argument to the session's openItem.
     */
    String sectionTitle;

    public class PortraitViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private RoundedImageView image;
        private ImageView typeIcon;
        ImageView favIcon;

        public PortraitViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.relativeLayout_rel_por_adapter);
            image = (RoundedImageView) view.findViewById(R.id.imageView_rel_por_adapter);
            typeIcon = (ImageView) view.findViewById(R.id.imageView_type_rel_por_adapter);
            favIcon = (ImageView) view.findViewById(R.id.imageView_fav_rel_por_adapter);
        }
    }

    public PortraitAdapter2(Activity activity2, List<StatusItem> list, AdapterCallback adapterCallback, String str) {
        activity = activity2;
        session = new AppSession(activity2, adapterCallback);
        items = list;
        sectionTitle = str;
        bounceAnimation = AnimationUtils.loadAnimation(activity2, R.anim.bounce);
    }

    @Override
    public void onBindViewHolder(PortraitViewHolder portraitViewHolder, int i) {
        // Any type other than video or image, such as gif, quote or empty, gets the gif badge.
        String type = items.get(i).getStatusType();
        if (type.equals("video")) {
            portraitViewHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_ic));
        } else if (type.equals("image")) {
            portraitViewHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ic));
        } else {
            portraitViewHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gif_ic));
        }
        // Favourite is a string flag: only the exact text "true" shows the filled heart, and
        // anything else shows the outline.
        if (items.get(i).getFavourite().equals("true")) {
            portraitViewHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        } else {
            portraitViewHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
        }
        // Gif thumbnails load through asGif so they animate, and other types load as still images;
        // both show the portrait placeholder until loaded.
        if (type.equals("gif")) {
            RequestBuilder load = Glide.with(activity).asGif();
            load.load(items.get(i).getStatusThumbnail());
            ((RequestBuilder) load.placeholder(R.drawable.placeholder_portable)).into(portraitViewHolder.image);
        } else {
            RequestBuilder load2 = Glide.with(activity).load(items.get(i).getStatusThumbnail());
            ((RequestBuilder) load2.placeholder(R.drawable.placeholder_portable)).into(portraitViewHolder.image);
        }
        // New listeners are made on each bind, holding the position i bound now.
        portraitViewHolder.root.setOnClickListener(new PortraitItemClick(this, i));
        portraitViewHolder.favIcon.setOnClickListener(new PortraitFavoriteClick(this, portraitViewHolder, i));
    }

    @Override
    public PortraitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PortraitViewHolder(LayoutInflater.from(activity).inflate(R.layout.related_portrait_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
