/*
 * Builds the home screen view and, while doing so, starts the ad SDK, shows its offer wall and
 * loads campaign ads. It then asks whether a campaign can be shown, and the answer goes to a
 * PersonaCallback.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rewardswin.R;

import ly.persona.sdk.AdSdk;
import ly.persona.sdk.CampaignAd;
import ly.persona.sdk.OfferWallAd;

public class HomeFragment
		extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, container, false);

		// Initialization is done before the offer wall and campaign calls that follow it.
		AdSdk.initialize(getActivity(), "YOUR_PERSONA_APP_ID");

		OfferWallAd.getInstance("YOUR_PERSONA_OFFER_KEY").show();

		AdSdk.setLoggingEnabled(true);

		// Both calls on CampaignAd pass the same placement id string and must stay equal.
		CampaignAd.getInstance("YOUR_PERSONA_PLACEMENT_ID").loadAds();

		CampaignAd.getInstance("YOUR_PERSONA_PLACEMENT_ID")
				.canView(new PersonaCallback(this));

		return view;
	}
}
