/*
 * Lists related status items in two row layouts. Items of type quote get a quote row with styled
 * text on a coloured background. All other items get a post row with thumbnail, type badge, title
 * and category. getItemViewType picks the layout for each item, onCreateViewHolder inflates it and
 * onBindViewHolder fills it and attaches listener objects for the row's body and heart. Fields are
 * package-visible so those listener classes can reach the list, session and animation.
 */
package app.status.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rewardswin.R;

import com.example.status.Util.AppSession;
import app.status.callback.AdapterCallback;

import app.status.model.StatusItem;

import java.util.List;

public class RelatedAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int VIEW_TYPE_POST = 1;
    private final int VIEW_TYPE_QUOTE = 2;

    Activity activity;
    Animation bounceAnimation;
    List<StatusItem> items;
    String sectionTitle;
    AppSession session;

    public class RelatedPostViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private RoundedImageView avatar;
        private ImageView typeIcon;
        ImageView favIcon;
        private MaterialTextView titleView;
        private MaterialTextView subtitleView;
        
        public RelatedPostViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.linearLayout_home_adapter);
            avatar = (RoundedImageView) view.findViewById(R.id.imageView_home_adapter);
            typeIcon = (ImageView) view.findViewById(R.id.imageView_type_home_adapter);
            favIcon = (ImageView) view.findViewById(R.id.imageView_fav_home_adapter);
            titleView = (MaterialTextView) view.findViewById(R.id.textView_title_home_adapter);
            subtitleView = (MaterialTextView) view.findViewById(R.id.textView_subtitle_home_adapter);
        }
    }

    public class RelatedQuoteViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private MaterialTextView titleView;
        private MaterialTextView subtitleView;
        private RelativeLayout backgroundView;
        ImageView favIcon;

        public RelatedQuoteViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.ll_rel_quotes_adapter);
            titleView = (MaterialTextView) view.findViewById(R.id.textView_relQuotes_adapter);
            subtitleView = (MaterialTextView) view.findViewById(R.id.textView_cat_relQuotes_adapter);
            backgroundView = (RelativeLayout) view.findViewById(R.id.rel_relQuotes_adapter);
            favIcon = (ImageView) view.findViewById(R.id.imageView_relQuotes_adapter);
        }
    }
    
    public RelatedAdapter(Activity activity, List<StatusItem> list, AdapterCallback adapterCallback, String str) {
        this.activity = activity;
        this.sectionTitle = str;
        this.items = list;
        // Each adapter makes its own session object, which also supplies the dark mode check used
        // for the heart icon.
        this.session = new AppSession(activity, adapterCallback);
        this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only these two, so the null return is not reached.
        if (viewType == VIEW_TYPE_POST) {
            return new RelatedPostViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.related_adapter, viewGroup, false));
        }
        if (viewType == VIEW_TYPE_QUOTE) {
            return new RelatedQuoteViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.related_quotes_adapter, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder.getItemViewType() == VIEW_TYPE_POST) {
            RelatedPostViewHolder relatedPostViewHolder = (RelatedPostViewHolder) viewHolder;
            // Badge choice: video and image get their own icons, and every other non-quote type
            // falls to the gif icon.
            String type2 = this.items.get(i).getStatusType();
            if (type2.equals("video")) {
                relatedPostViewHolder.typeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.video_ic));
            } else if (type2.equals("image")) {
                relatedPostViewHolder.typeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.img_ic));
            } else {
                relatedPostViewHolder.typeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.gif_ic));
            }
            // Only gif thumbnails load through asGif so they animate; both paths show the portrait
            // placeholder until loaded.
            if (type2.equals("gif")) {
                RequestBuilder load = Glide.with(this.activity).asGif();
                load.load(this.items.get(i).getStatusThumbnail());
                ((RequestBuilder) load.placeholder(R.drawable.placeholder_portable)).into(relatedPostViewHolder.avatar);
            } else {
                RequestBuilder load2 = Glide.with(this.activity).load(this.items.get(i).getStatusThumbnail());
                ((RequestBuilder) load2.placeholder(R.drawable.placeholder_portable)).into(relatedPostViewHolder.avatar);
            }
            // The heart has three looks, and favourite status comes first: a favourite shows the
            // filled heart in either theme, and only non-favourites choose white or plain by the
            // theme.
            if (this.items.get(i).getFavourite().equals("true")) {
                relatedPostViewHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            } else if (this.session.isDarkMode()) {
                relatedPostViewHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fav_white_ic));
            } else {
                relatedPostViewHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav));
            }
            relatedPostViewHolder.titleView.setText(this.items.get(i).getTitle());
            relatedPostViewHolder.subtitleView.setText(this.items.get(i).getCategoryName());
            // Both listeners capture the position bound now, so they act on the item that was
            // shown at bind time.
            relatedPostViewHolder.container.setOnClickListener(new PostItemClickListener(this, i));
            relatedPostViewHolder.favIcon.setOnClickListener(new PostFavoriteClickListener(this, relatedPostViewHolder, i));
        } else if (viewHolder.getItemViewType() == VIEW_TYPE_QUOTE) {
            RelatedQuoteViewHolder relatedQuoteViewHolder = (RelatedQuoteViewHolder) viewHolder;
            // Same three-way heart choice as the post row, so quote and post rows look alike in
            // both themes.
            if (this.items.get(i).getFavourite().equals("true")) {
                relatedQuoteViewHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            } else if (this.session.isDarkMode()) {
                relatedQuoteViewHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fav_white_ic));
            } else {
                relatedQuoteViewHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav));
            }
            // The font file name stored on the item is joined to the text_font/ asset folder, so a
            // value of serif.ttf reads text_font/serif.ttf. createFromAsset throws when that asset
            // does not exist, and a new Typeface is built on every bind.
            Typeface createFromAsset = Typeface.createFromAsset(this.activity.getAssets(), "text_font/" + this.items.get(i).getQuoteFont());
            relatedQuoteViewHolder.titleView.setTypeface(createFromAsset);
            relatedQuoteViewHolder.titleView.setText(this.items.get(i).getTitle());
            relatedQuoteViewHolder.subtitleView.setText(this.items.get(i).getCategoryName());
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named colour such as red, and
            // throws IllegalArgumentException for any other text.
            relatedQuoteViewHolder.backgroundView.setBackgroundColor(Color.parseColor(this.items.get(i).getQuoteBg()));
            // The whole quote row and its heart each get their own listener bound to this
            // position.
            relatedQuoteViewHolder.layout.setOnClickListener(new RelatedQuoteClickListener(this, i));
            relatedQuoteViewHolder.favIcon.setOnClickListener(new RelatedQuoteFavoriteClickListener(this, relatedQuoteViewHolder, i));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // This is an exact, case-sensitive match on "quote"; every other type, including video,
        // image and gif, uses the post layout.
        if (this.items.get(i).getStatusType().equals("quote")) {
            return VIEW_TYPE_QUOTE;
        }
        return VIEW_TYPE_POST;
    }
}
