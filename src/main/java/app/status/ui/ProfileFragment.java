/*
 * Fills an edit form from the bundle, then on save checks the name and the network and posts an
 * edit_profile request built by SignedRequests. The save button's ActionClickListener calls
 * performAction, and ProfileResponseHandler receives the reply with this fragment. The progress
 * bar starts hidden and is shown only once a request goes out.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.rewardswin.R;

/**
 * Edit one's profile (bundle: user_id, name, youtube, instagram): name and the YouTube and
 * Instagram links, saved with edit_profile. ProfileResponseHandler reopens the profile on success.
 */
public class ProfileFragment extends Fragment {
    /**
     * Gives the network check, messages and the stored user id through pref and prefUserId.
     */
    AppSession session;
    ProgressBar progressBar;
    TextInputEditText nameInput, youtubeInput, instagramInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        // Built here because getActivity is only available once the fragment is attached.
        session = new AppSession(getActivity());
        progressBar = view.findViewById(R.id.progressbar_profile);
        nameInput = view.findViewById(R.id.editText_name_profile);
        youtubeInput = view.findViewById(R.id.editText_youtube_profile);
        instagramInput = view.findViewById(R.id.editText_instagram_profile);
        MaterialButton saveButton = view.findViewById(R.id.button_save_profile);
        // Stays hidden until a save is actually sent.
        progressBar.setVisibility(View.GONE);
        // A missing bundle key gives null, which leaves that field empty.
        nameInput.setText(getArguments().getString("name"));
        youtubeInput.setText(getArguments().getString("youtube"));
        instagramInput.setText(getArguments().getString("instagram"));
        saveButton.setOnClickListener(new ActionClickListener(this));
        return view;
    }

    /** Save: an empty name is refused; otherwise the three fields go to the server. */
    final void performAction() {
        // Trimmed, so a name of only spaces counts as empty and shows the field error without any
        // request.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(getResources().getString(R.string.enter_name));
        } else if (!session.isNetworkAvailable()) {
            // Offline: only a message, the form keeps its input and the spinner stays hidden.
            session.showMessage(getResources().getString(R.string.internet_connection));
        } else {
            // Nothing here hides it again; that is left to the reply handler.
            progressBar.setVisibility(View.VISIBLE);
            JsonObject json = SignedRequests.request(getActivity(), "edit_profile");
            // The id comes from the stored session; the bundle's user_id is never read.
            json.addProperty("user_id", session.pref.getString(session.prefUserId, null));
            json.addProperty("name", name);
            // The links go trimmed and may be empty; only the name is checked.
            json.addProperty("user_youtube", youtubeInput.getText().toString().trim());
            json.addProperty("user_instagram", instagramInput.getText().toString().trim());
            SignedRequests.post(json, new ProfileResponseHandler(this));
        }
    }
}
