/*
 * Shows the logged-in user's reference code and lets it be shared. onCreateView builds the views
 * and, when online and logged in, calls loadProfile, which posts an encoded user_profile request
 * whose reply goes to UserCodeResponseHandler. Offline or logged-out states hide the content and
 * explain why in emptyView. The share item is visible only to logged-in users and does nothing
 * while referenceCode is empty.
 */
package app.status.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.example.status.Activity.MainActivity;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.RequestSigner;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

public class ReferenceCodeFragment extends Fragment {
    TextView referenceCodeView;
    ProgressBar progressBar;
    com.example.status.Util.AppSession userSession;
    /**
     * Sharing is skipped while this is the empty string.
     */
    String referenceCode = "";
    LinearLayout copyLayout;
    private MaterialTextView emptyView;
    private RelativeLayout contentLayout;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Only the share item is handled here; every item, handled or not, still goes to the
        // superclass.
        if (menuItem.getItemId() == R.id.action_share) {

            if (!referenceCode.equals("")) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.your_reference_code) + ":-" + referenceCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName());
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_to)));
            }

        }


        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first keeps items from an earlier inflation or another fragment from piling up
        // in the same menu.
        menu.clear();
        menuInflater.inflate(R.menu.share_menu, menu);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // Login is read from session preferences with default false, so a missing key hides the
        // item.
        if (userSession.pref.getBoolean(userSession.prefLogin, false)) {
            shareItem.setVisible(true);
        } else {
            shareItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with the activity's inflater and not attached to the container, since the
        // fragment manager adds the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reference_code_fragment, viewGroup, false);
        MainActivity.toolbar.setTitle(getResources().getString(R.string.reference_code));
        // onCreateOptionsMenu reads this session; it is set before use because setHasOptionsMenu
        // is called only at the end of this method.
        userSession = new com.example.status.Util.AppSession(getActivity());
        progressBar = view.findViewById(R.id.progressbar_reference_code);
        contentLayout =  view.findViewById(R.id.relativeLayout_reference_code_fragment);
        copyLayout = (LinearLayout) view.findViewById(R.id.linearLayout_copy_reference_code);
        referenceCodeView = (TextView) view.findViewById(R.id.textView_reference_code);
        emptyView = view.findViewById(R.id.textView_noDataFound_reference_code);
        // Online and logged in loads the profile; online but logged out, or offline, hides content
        // and spinner and puts the reason in emptyView.
        if (userSession.isNetworkAvailable()) {
            if (userSession.pref.getBoolean(userSession.prefLogin, false)) {
                emptyView.setVisibility(View.GONE);
                loadProfile(userSession.pref.getString(userSession.prefUserId, null));
            } else {
                emptyView.setText(getResources().getString(R.string.you_have_not_login));
                contentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            emptyView.setText(getResources().getString(R.string.no_data_found));
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            userSession.showMessage(getResources().getString(R.string.internet_connection));
        }

        // setHasOptionsMenu(true) runs on every path before the view is returned.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * str is the stored user id; it may be null when none is stored and is passed unchanged into
     * the payload.
     */
    public void loadProfile(String str) {
        // The spinner is shown even when getActivity() is null and no request is sent.
        progressBar.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            RequestSigner requestSigner = new RequestSigner(getActivity());
            Gson gson = new Gson();
            // Gson turns the signer object into a JSON tree, and the method name and user id are
            // added beside its fields.
            JsonObject payload = (JsonObject) gson.toJsonTree(requestSigner);
            payload.addProperty("method_name", "user_profile");
            payload.addProperty("user_id", str);
            // The JSON payload is encoded before it is posted as "data"
            String sign = RequestSigner.encodeBase64(payload.toString());

            requestParams.put("data", sign);
            asyncHttpClient.post(ApiConstants.BASE_URL, requestParams, new UserCodeResponseHandler(this));
        }
    }
}
