package ly.persona.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ly.persona.sdk.data.AdConfig;

/**
 * Binds native ad to {@link ly.persona.sdk.NativeAdView} fields
 *
 */
class NativeAdBinder extends NativeAdView {


    final NativeAdView.NativeAdViewBuilder adOptions;

    NativeAdBinder(NativeAdView.NativeAdViewBuilder adview, Context context) {
        super(context);

        adOptions = adview;
        // NativeAdView's constructor ran initViews before adOptions was set.
        initViews();
    }

    /**
     * Inflates the builder's layout into this view, once adOptions is set. Each
     * child is looked up by its pn_ id, as in NativeAdView. An id that is not found gives a null
     * view.
     */
    @Override
    protected void initViews() {
        if (adOptions == null) {
            return;
        }
        View native_ad = LayoutInflater.from(getContext()).inflate(adOptions.layoutId, this, true);

        titleView = (TextView) native_ad
                .findViewById(IdResources.pn_title);
        descriptionView = (TextView) native_ad.findViewById(IdResources.pn_description);
        appDeveloperView = (TextView) native_ad.findViewById(IdResources.pn_app_developer);
        iconView = (ImageView) native_ad.findViewById(IdResources.pn_icon);
        mediaView = (MediaView) native_ad.findViewById(IdResources.pn_media_view);
        callToActionView = native_ad
                .findViewById(IdResources.pn_button);
        ratingBar = (RatingBar) native_ad.findViewById(IdResources.pn_rating_bar);
        reviewsView = (TextView) native_ad.findViewById(IdResources.pn_reviews);
        privacyPolicyView = native_ad.findViewById(IdResources.pn_privacy_policy);


        // config is the shared defaults object itself, so these four setters change the defaults
        // for every later reader.
        AdConfig config = SdkConstants.defaults;

        config.setTestMode(adOptions.config.isTestMode());
        config.setAdTypeFilter(adOptions.config.getAdTypeFilter());
        config.setCacheEnabled(adOptions.config.isCacheEnabled());
        config.setSkipAllowed(adOptions.config.isSkipAllowed());
    }
}
