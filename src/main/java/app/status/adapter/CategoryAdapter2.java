/*
 * Shows a list of status items in a RecyclerView, with one extra loading row after the last item.
 * getItemViewType sorts each position into a quote row, a media row for any other status type, or
 * the trailing loading row. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills it from the item at that position. An AppSession built from the activity
 * and callback supplies the screen width used to size rows, the dark-mode check used to pick
 * icons, and the formatting of counts. Taps go to listener objects that receive this adapter and
 * the bound position.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import com.example.status.Util.AppSession;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    private final int loadingType = 0;
    private final int subCategoryType = 1;
    private final int quoteType = 2;

    Activity activity;

    /**
     * Read at every bind; getItemCount and the loading-row test both depend on its current size,
     * so a change in size has to be reported to the adapter.
     */
    List<StatusItem> items;
    AppSession helper;
    String filter;

    Animation bounceAnimation;


    /**
     * Screen width from AppSession, read once in the constructor and not refreshed afterwards.
     */
    private int itemWidth;

    public CategoryAdapter2(Activity mActivity, List<StatusItem> items, AdapterCallback mListener, String filter) {
        this.activity = mActivity;
        this.filter = filter;
        this.items = items;
        helper = new AppSession(activity, mListener);
        this.itemWidth = helper.getScreenWidth();
        this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    /**
     * The bar is held in a static field of LoadingViewHolder, so this acts on the bar of the
     * loading row inflated most recently by any instance of this adapter.
     */
    public void hideLoading() {
        LoadingViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the extra row counted by getItemCount and gets loadingType. For
        // a real item, a status type of "quote" gives quoteType and any other value gives
        // subCategoryType. With 4 items, positions 0 to 3 are content rows and position 4 is the
        // loading row.
        return position != items.size() ? (items.get(position).getStatusType().equals("quote") ? quoteType : subCategoryType) : loadingType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == subCategoryType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.sub_category_adapter, parent, false);
            return new SubCategoryViewHolder(view);
        } else if (viewType == quoteType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.quotes_adapter, parent, false);
            return new QuoteViewHolder(view);
        } else if (viewType == loadingType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String mUrl;
        if (holder.getItemViewType() == subCategoryType) {
            SubCategoryViewHolder subCategoryHolder = (SubCategoryViewHolder) holder;

            String type = items.get(position).getStatusType();

            // Only "video" and "image" get their own icon; every other media type, "gif" included,
            // shows the gif icon.
            if (type.equals("video")) {
                subCategoryHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_ic));

            } else if (type.equals("image")) {
                subCategoryHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ic));

            } else {
                subCategoryHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.gif_ic));

            }


            // Flags are strings, and only the exact value "true" selects the highlighted icon;
            // otherwise a white or normal plain icon is chosen by dark mode. Every branch sets a
            // drawable, so a recycled row never keeps the previous item's icon.
            if (items.get(position).getFavourite().equals("true")) {
                subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            } else if (helper.isDarkMode()) {
                subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_white_ic));
            } else {
                subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
            }


            if (items.get(position).getAlreadyLike().equals("true")) {
                subCategoryHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_hov));
            } else if (helper.isDarkMode()) {
                subCategoryHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_white));
            } else {
                subCategoryHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_ic));
            }


            // Full screen width, and half that width minus 60 pixels in height: a width of 1080
            // gives a 1080 by 480 box.
            subCategoryHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth / 2 - 60));


            // A "gif" item's thumbnail is requested as a GifDrawable so it animates; every other
            // type loads as a regular image. Both show the landscape placeholder until loading
            // finishes.
            if (type.equals("gif")) {
                mUrl = items.get(position).getStatusThumbnail();

                RequestBuilder<GifDrawable> requestBuilder = Glide.with(activity).asGif();
                requestBuilder.load(mUrl);
                requestBuilder.placeholder(R.drawable.placeholder_landscape).into(subCategoryHolder.thumbnail);

            } else {
                mUrl = items.get(position).getStatusThumbnail();
                Glide.with(activity).load(mUrl).placeholder(R.drawable.placeholder_landscape).into(subCategoryHolder.thumbnail);

            }

            subCategoryHolder.titleText.setText(items.get(position).getTitle());

            subCategoryHolder.categoryText.setText(items.get(position).getCategoryName());
            // Counts arrive as strings and are parsed to double for formatCount; a value that
            // isn't a number makes parseDouble throw NumberFormatException.
            subCategoryHolder.viewsText.setText(helper.formatCount(Double.valueOf(Double.parseDouble(items.get(position).getTotalViews()))));
            subCategoryHolder.likesText.setText(helper.formatCount(Double.valueOf(Double.parseDouble(items.get(position).getTotalLikes()))));

            // Both listeners hold the position as it was at bind time, not the holder's position
            // at the moment of the tap.
            subCategoryHolder.container.setOnClickListener(new ItemClickListener2(this, position));


            subCategoryHolder.favIcon.setOnClickListener(new FavouriteClickListener(this, subCategoryHolder, position));


        } else if (holder.getItemViewType() == quoteType) {
            QuoteViewHolder quoteHolder = (QuoteViewHolder) holder;

            if (items.get(position).getFavourite().equals("true")) {
                quoteHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            } else if (helper.isDarkMode()) {
                quoteHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.fav_white_ic));
            } else {
                quoteHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
            }


            if (items.get(position).getAlreadyLike().equals("true")) {
                quoteHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_hov));
            } else if (helper.isDarkMode()) {
                quoteHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_white));
            } else {
                quoteHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_ic));
            }

            // Quote cards are full width and half a screen width tall, for example 540 pixels on a
            // 1080-wide screen.
            quoteHolder.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth / 2));


            // The quote's font is a file name under the text_font assets folder, and a new
            // Typeface is created from it on every bind.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                    "text_font/" + items.get(position).getQuoteFont());

            quoteHolder.quoteText.setTypeface(typeface);


            quoteHolder.quoteText.setText(items.get(position).getTitle());
            // Posting defers the step to the view's message queue, so it runs after this bind
            // returns rather than immediately.
            quoteHolder.quoteText.post(new EllipsizeRunnable2(this, quoteHolder));
            quoteHolder.categoryText.setText(items.get(position).getCategoryName());
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for a string it can't read.
            quoteHolder.container.setBackgroundColor(Color.parseColor(items.get(position).getQuoteBg()));
            quoteHolder.viewsText.setText(helper.formatCount(Double.valueOf(Double.parseDouble(items.get(position).getTotalViews()))));
            quoteHolder.likesText.setText(helper.formatCount(Double.valueOf(Double.parseDouble(items.get(position).getTotalLikes()))));

            // A tap anywhere on the quote layout opens the item, while the favourite icon has its
            // own listener that also receives the holder.
            quoteHolder.quotesLayout.setOnClickListener(new ItemTapListener(this, position));

            quoteHolder.favIcon.setOnClickListener(new QuoteFavouriteClickListener(this, quoteHolder, position));
        }
    }


    @Override
    public int getItemCount() {
        // One more than the item count for the loading row at the end; an empty list still shows
        // that single row.
        return items.size() + 1;
    }


    /**
     * Its progressBar field is static, so each new holder overwrites the one reference shared by
     * all loading rows.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public static ProgressBar progressBar;

        public LoadingViewHolder(View loadingView) {
            super(loadingView);
            progressBar = loadingView.findViewById(R.id.progressBar);
        }
    }


    /**
     * Non-static holder tied to its adapter instance; the private views stay reachable from the
     * enclosing adapter, and favIcon is package-visible.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        private MaterialTextView titleText;
        private ImageView thumbnail;
        private ImageView typeIcon;
        ImageView favIcon;
        private ImageView likeIcon;
        private MaterialTextView categoryText;
        private RelativeLayout container;
        private MaterialTextView viewsText;
        private MaterialTextView likesText;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.relativeLayout_subCat_adapter);
            thumbnail = itemView.findViewById(R.id.imageView_subCat_adapter);
            typeIcon = itemView.findViewById(R.id.imageView_type_subCat_adapter);
            favIcon = itemView.findViewById(R.id.imageView_fav_subCat_adapter);
            likeIcon = itemView.findViewById(R.id.imageView_like_subCat_adapter);
            titleText = itemView.findViewById(R.id.textView_title_subCat_adapter);
            categoryText = itemView.findViewById(R.id.textView_cat_subCat_adapter);
            viewsText = itemView.findViewById(R.id.textView_view_subCat_adapter);
            likesText = itemView.findViewById(R.id.textView_like_subCategory_adapter);
        }
    }

    /**
     * quoteText and favIcon are package-visible; the remaining views are private, which Java still
     * lets the enclosing adapter use in onBindViewHolder.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout quotesLayout;
        MaterialTextView quoteText;
        private MaterialTextView categoryText;
        private RelativeLayout container;
        private MaterialTextView viewsText;
        private MaterialTextView likesText;
        private ImageView likeIcon;
        ImageView favIcon;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            quotesLayout = itemView.findViewById(R.id.ll_quotes_adapter);
            quoteText = itemView.findViewById(R.id.textView_quotes_adapter);
            categoryText = itemView.findViewById(R.id.textView_cat_quotes_adapter);
            container = itemView.findViewById(R.id.rel_quotes_adapter);
            viewsText = itemView.findViewById(R.id.textView_view_quotes_adapter);
            likesText = itemView.findViewById(R.id.textView_like_quotes_adapter);
            likeIcon = itemView.findViewById(R.id.imageView_like_quotes_adapter);
            favIcon = itemView.findViewById(R.id.imageView_fav_quotes_adapter);
        }
    }


}
