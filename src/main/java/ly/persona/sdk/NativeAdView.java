/*
 * A RelativeLayout that inflates pn_ad_view_layout, keeps references to its title, description,
 * developer, icon, media, reviews, rating, call-to-action and privacy-policy children, and fills
 * them from a loaded native ad. Every constructor ends in the three-argument one, which calls
 * initViews, so the child fields are set before any setNativeAd call. setNativeAd fills a child
 * only when its reference is non-null, wires the call to action to report a click through the
 * placement's AdLoader and open NativeAdActivity, and reports the impression last.
 * NativeAdViewBuilder gathers styling values and a layout id and hands them to NativeAdBinder,
 * which builds a styled view.
 */
package ly.persona.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ly.persona.sdk.data.AdConfig;
import ly.persona.sdk.data.AdItem;

public class NativeAdView extends RelativeLayout implements SdkConstants {

    /**
     * Each child view is found in initViews. A field stays null when the inflated layout has no
     * view with the matching pn_ id, and setNativeAd checks for that case.
     */
    protected TextView titleView;
    protected TextView descriptionView;
    protected TextView appDeveloperView;
    protected ImageView iconView;
    protected MediaView mediaView;
    protected TextView reviewsView;
    protected View callToActionView;
    protected RatingBar ratingBar;
    protected View privacyPolicyView;

    public NativeAdView(Context context) {
        this(context, null);
    }

    /**
     * Called from the three-argument constructor, so an override in a subclass runs before that
     * subclass's own field initializers. The layout is inflated into this view with attachToRoot
     * true, so rootView is this view and each findViewById searches the new children. A view with
     * a matching id but a different type makes its cast throw ClassCastException.
     */
    protected void initViews() {

        View rootView = LayoutInflater.from(getContext()).inflate(LayoutResources.pn_ad_view_layout, this, true);
        titleView = (TextView) rootView.findViewById(IdResources.pn_title);
        descriptionView = (TextView) rootView.findViewById(IdResources.pn_description);
        appDeveloperView = (TextView) rootView.findViewById(IdResources.pn_app_developer);
        iconView = (ImageView) rootView.findViewById(IdResources.pn_icon);
        mediaView = (MediaView) rootView.findViewById(IdResources.pn_media_view);
        callToActionView = rootView.findViewById(IdResources.pn_button);
        reviewsView = (TextView) rootView.findViewById(IdResources.pn_reviews);
        ratingBar = (RatingBar) rootView.findViewById(IdResources.pn_rating_bar);
        privacyPolicyView = rootView.findViewById(IdResources.pn_privacy_policy);
    }

    /**
     * Puts a loaded native ad (an item of AdLoader.getAds()) into this view's children and
     * starts its impression; the call to action reports the click and opens the ad in
     * NativeAdActivity.
     */
    public void setNativeAd(AdItem item) {
        // Only NativeAdResponse.NativeAd items work here; any other AdItem throws
        // ClassCastException. The AdLoader is looked up by the ad's placement id, so clicks and
        // impressions go to that placement's loader.
        final NativeAdResponse.NativeAd ad = (NativeAdResponse.NativeAd) item;
        final AdLoader loader = AdLoader.getInstance(ad.placementId);
        if (titleView != null) titleView.setText(ad.info.appName);
        if (descriptionView != null) descriptionView.setText(ad.info.appDescription);
        if (appDeveloperView != null) appDeveloperView.setText(ad.info.appDeveloper);
        // The reviews value goes through String.valueOf on purpose, because an int passed straight
        // to setText would be read as a string resource id.
        if (reviewsView != null) reviewsView.setText(String.valueOf(ad.info.reviews));
        if (ratingBar != null) ratingBar.setRating(ad.info.rating);
        if (iconView != null && ad.info.resolvedUrl != null) iconView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(ad.info.resolvedUrl).getPath()));
        // The privacy-policy view gets an image only when it is an ImageView and the ad carries a
        // local path for that image.
        if (privacyPolicyView instanceof ImageView && ad.privacyPolicy != null && ad.privacyPolicy.localPath != null) ((ImageView) privacyPolicyView).setImageBitmap(BitmapFactory.decodeFile(Uri.parse(ad.privacyPolicy.localPath).getPath()));
        if (mediaView != null) mediaView.setMedia(ad.getImageUrl(), ad.getVideoUrl());
        // Only a TextView call to action gets the ad's cta text. Any other view type keeps its
        // look but still receives the click listener below.
        if (callToActionView instanceof TextView) ((TextView) callToActionView).setText(ad.cta);
        if (callToActionView != null) callToActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the loader before the activity starts. trackingUrl,
                // appId and placementId go to NativeAdActivity as extras, and
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
                // Activity.
                loader.handleClick(ad.impressionId);
                Intent intent = new Intent(getContext(), NativeAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("trackingUrl", ad.trackingUrl).putExtra("appId", ad.info.appId).putExtra("placementId", ad.placementId);
                getContext().startActivity(intent);
            }
        });
        // Reports the impression for this ad's id each time setNativeAd runs, after the children
        // are filled.
        loader.onShowing(ad.impressionId);
    }

    public TextView getAppDeveloperTextView() {
        return appDeveloperView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public TextView getDescriptionTextView() {
        return descriptionView;
    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    /**
     * Returns defaults, not a config tied to the ad shown or to any builder.
     */
    public AdConfig getNativeAdConfig() {
        return defaults;
    }

    public View getPrivacyPolicyView() {
        return privacyPolicyView;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public TextView getReviewsTextView() {
        return reviewsView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor leads here. initViews runs right after the RelativeLayout is set up, so
     * the child fields exist from construction on.
     */
    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Holds styling values and the layout id. The fields are package-private so
     * NativeAdBinder can read them directly.
     */
    public final static class NativeAdViewBuilder {
        /**
         * Styling values that NativeAdBinder reads. They start at zero, and nothing in this class
         * sets them.
         */
        int titleBackgroundColor;
        int titleColor;
        int descriptionColor;
        int descriptionBackgroundColor;
        int callToActionColor;
        int callToActionBackgroundColor;
        int width, height;
        int cornerRadius;
        /**
         * Each builder gets its own config from AdConfig.create().
         */
        AdConfig config = AdConfig.create();

        private Context context;
        /**
         * The layout resource id handed to NativeAdBinder; it is fixed at construction.
         */
        final int layoutId;

        public NativeAdViewBuilder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        /**
         * Every call creates a new NativeAdBinder view from the builder's current values and
         * context.
         */
        public final NativeAdView build() {
            return new NativeAdBinder(this, context);
        }
    }
}
