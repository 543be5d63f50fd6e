package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rewardswin.R;

import ly.persona.sdk.G;
import ly.persona.sdk.M;
import ly.persona.sdk.j_2;

/**
 * SDK setup runs in onCreateView, so it repeats every time the view is recreated.
 */
public class HomeFragment
		extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, container, false);

		M.a(getActivity(), "YOUR_PERSONA_APP_ID");

		G.d("YOUR_PERSONA_OFFER_KEY").k();

		M.a(true);

		// Both calls on j_2 pass the same placement id string and must stay equal.
		j_2.i("YOUR_PERSONA_PLACEMENT_ID").x();

		j_2.i("YOUR_PERSONA_PLACEMENT_ID")
				.a(new PersonaCallback(this));

		return view;
	}
}
