/*
 * Feeds a ViewPager slider with status items. A "quote" item gets a coloured card with a font from
 * the app's assets, sized to fit by EllipsizeRunnable. Any other item gets a Glide thumbnail, a
 * type badge and a view count. Taps go to QuoteClickListener or SliderClickListener, which open
 * the item through the session or open an external link. getItemPosition returns POSITION_NONE, so
 * each notifyDataSetChanged rebuilds every page.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import java.util.List;

public class SliderAdapter extends androidx.viewpager.widget.PagerAdapter {

    Activity activity;
    List<StatusItem> items;
   
    /**
     * Not used for display; passed through to openItem when a page is tapped.
     */
    String category;
    com.example.status.Util.AppSession screen;
    private LayoutInflater inflater;
    /**
     * Full screen width in pixels, used only to narrow portrait thumbnails.
     */
    private int itemWidth;

    public SliderAdapter(Activity activity, String cat, List<StatusItem> items, AdapterCallback listener) {

        this.activity = activity;
        this.items = items;
        this.category = cat;

        this.inflater = activity.getLayoutInflater();
        screen = new com.example.status.Util.AppSession(activity,listener);
        itemWidth = screen.getScreenWidth();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // Any status type other than "quote" takes the image layout below.
        if(items.get(position).getStatusType().equals("quote")){
            View myImageLayout = inflater.inflate(R.layout.slider_quotes_adapter, container, false);
            // Tags the page with its position so it can be found by tag later.
            myImageLayout.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            final MaterialTextView textView = (MaterialTextView) myImageLayout.findViewById(R.id.textView_slider_quotes);
            final MaterialTextView textView1 = (MaterialTextView) myImageLayout.findViewById(R.id.textView_view_slider_quotes);
            final RelativeLayout rel = (RelativeLayout) myImageLayout.findViewById(R.id.rel_slider_quotes);
            final RelativeLayout layout = (RelativeLayout) myImageLayout.findViewById(R.id.rel_quote_slider_quotes);
            final MaterialCardView cardView = (MaterialCardView) myImageLayout.findViewById(R.id.cardView_main_slider_quotes);


            textView1.setText(items.get(position).getTotalViews());


            // Color.parseColor throws IllegalArgumentException when the item's background is not a
            // valid colour string.
            rel.setBackgroundColor(Color.parseColor(items.get(position).getQuoteBg()));


            // Loads the named font from the text_font asset folder; Typeface.createFromAsset
            // throws when that file is missing.
            final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "text_font/" + items.get(position).getQuoteFont());

            textView.setTypeface(typeface);
            textView.setText(items.get(position).getTitle());

            // Posted so it runs after layout, when the text view has a real width and height to
            // measure against.
            textView.post(new EllipsizeRunnable(SliderAdapter.this,textView));


            cardView.setOnClickListener(new QuoteClickListener(SliderAdapter.this, position));


           // Each page is inserted at index 0 of the container; the pager matches pages through
           // isViewFromObject, not by child order.
           container.addView(myImageLayout, 0);

            return myImageLayout;
        }else {
            View myImageLayout = inflater.inflate(R.layout.slider_adapter, container, false);
            final MaterialTextView textView = (MaterialTextView) myImageLayout.findViewById(R.id.textView_title_slider);
            final MaterialTextView textView1 = (MaterialTextView) myImageLayout.findViewById(R.id.textView_view_slider);
            final ImageView imageView = (ImageView) myImageLayout.findViewById(R.id.imageView_slider_adapter);
            final ImageView typeImg = (ImageView) myImageLayout.findViewById(R.id.imageView_type_slider);
            final LinearLayout info = (LinearLayout) myImageLayout.findViewById(R.id.ll_slider);


            myImageLayout.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            String type = items.get(position).getStatusType();

            // External items hide the title and view-count row.
            if (type.equals("external")) {
                info.setVisibility(View.GONE);
            } else {
                info.setVisibility(View.VISIBLE);
            }

            // GIF items are loaded with asGif so the thumbnail animates; every other type is
            // loaded as a still image.
            if (type.equals("gif")) {
                Glide.with(activity).asGif().load(items.get(position).getStatusThumbnail()).placeholder(R.drawable.placeholder_landscape).into(imageView);
            } else {
                Glide.with(activity).load(items.get(position).getStatusThumbnail()).placeholder(R.drawable.placeholder_landscape).into(imageView);
            }

            // Portrait thumbnails are narrowed and centred. On a 1080 px screen the image is 1080
            // / 2 - 60 = 480 px wide.
            if (items.get(position).getStatusLayout().equals("Portrait")) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth / 2 - 60, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(params);
            }

            // Types other than these four leave the badge as the layout inflated it.
            switch (type) {
                case "video":
                    typeImg.setVisibility(View.VISIBLE);
                    typeImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_ic));
                    break;
                case "image":
                    typeImg.setVisibility(View.VISIBLE);
                    typeImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ic));
                    break;
                case "gif":
                    typeImg.setVisibility(View.VISIBLE);
                    typeImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.gif_ic));
                    break;
                case "external":
                    typeImg.setVisibility(View.GONE);
                    break;
            }

            textView.setText(items.get(position).getTitle());
            textView1.setText(items.get(position).getTotalViews());


            imageView.setOnClickListener(new SliderClickListener(SliderAdapter.this, type, position));

            container.addView(myImageLayout, 0);

            return myImageLayout;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned from instantiateItem is the view itself, so identity decides
        // the match.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the same view instantiateItem added, keeping only the pager's live pages
        // attached.
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page after
        // notifyDataSetChanged, so items that changed or moved never show stale pages.
        return POSITION_NONE;

    }
}
