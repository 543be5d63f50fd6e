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
    }

    /**
     * Inflates the layout id held in placementType into this view. Each child is looked up by the
     * id held in the builder field shown beside it. An id that is not found gives a null view.
     */
    @Override
    protected void initViews() {
        View native_ad = LayoutInflater.from(getContext()).inflate(adOptions.placementType, this, true);

        titleView = (TextView) native_ad
                .findViewById(adOptions.width);
        descriptionView = (TextView) native_ad.findViewById(adOptions.height);
        appDeveloperView = (TextView) native_ad.findViewById(adOptions.padding);
        iconView = (ImageView) native_ad.findViewById(adOptions.margin);
        mediaView = (MediaView) native_ad.findViewById(adOptions.cornerRadius);
        callToActionView = native_ad
                .findViewById(adOptions.borderWidth);
        ratingBar = (RatingBar) native_ad.findViewById(adOptions.textSize);
        reviewsView = (TextView) native_ad.findViewById(adOptions.maxLines);
        privacyPolicyView = native_ad.findViewById(adOptions.duration);


        // config is the shared defaults object itself, so these four setters change the defaults
        // for every later reader.
        AdConfig config = SdkConstants.defaults;

        config.setTestMode(adOptions.config.isTestMode());
        config.setAdTypeFilter(adOptions.config.getAdTypeFilter());
        config.setCacheEnabled(adOptions.config.isCacheEnabled());
        config.setSkipAllowed(adOptions.config.isSkipAllowed());
    }
}
