/*
 * A base class for screens that list the signed-in user's own entries, fetched with one request.
 * onCreateView sets up the list, hides the empty text and, when online, calls load with the stored
 * user id. load posts the request named by methodName and turns each element of the reply's data
 * array into an item through item. It then hands the whole list to the adapter built by adapter.
 * Subclasses may replace the session and the layout manager by overriding newSession and
 * layoutManager.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the logged-in user's own entries in the portrait_fragment layout: one request with the
 * user's id (methodName()), one item per entry of the reply, the empty text when there is none.
 * HistoryFragment, PendingFragment and CommentFragment differ only in the method, the item and
 * the adapter.
 */
public abstract class UserListFragment<T> extends Fragment {
    AppSession session;
    List<T> items;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    MaterialTextView emptyText;

    /**
     * Passed to SignedRequests.request to name the call.
     */
    abstract String methodName();

    /**
     * Builds one item from one element of the data array. A JSONException here stops the rest of
     * the parse and shows the failure message.
     */
    abstract T item(JSONObject o) throws JSONException;

    /**
     * Called once per successful reply, with the filled list.
     */
    abstract RecyclerView.Adapter<?> adapter(List<T> items);

    AppSession newSession() {
        return new AppSession(getActivity());
    }

    RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portrait_fragment, container, false);
        // Created before the network check below, which needs the session.
        session = newSession();
        items = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView.setLayoutManager(layoutManager());
        // The empty text stays hidden until a reply arrives, so an empty list is never shown while
        // loading or offline.
        emptyText.setVisibility(View.GONE);
        if (session.isNetworkAvailable()) {
            load(session.pref.getString(session.prefUserId, null));
        } else {
            progressBar.setVisibility(View.GONE);
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    private void load(String userId) {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject json = SignedRequests.request(getActivity(), methodName());
        json.addProperty("user_id", userId);
        SignedRequests.post(json, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() != null) {
                    try {
                        // A reply carrying the status key is a server message rather than data,
                        // and it is shown instead of the list.
                        JSONObject reply = new JSONObject(new String(responseBody));
                        if (reply.has(ApiConstants.STATUS_KEY)) {
                            session.showReplyMessage(reply);
                        } else {
                            JSONArray array = reply.getJSONArray(ApiConstants.DATA_KEY);
                            // Items are appended to the same list. load runs only from
                            // onCreateView, right after the list is created, so the list starts
                            // empty.
                            for (int i = 0; i < array.length(); i++) {
                                items.add(item(array.getJSONObject(i)));
                            }
                            // A data array of length 0 shows the empty text; one or more items
                            // hide it.
                            emptyText.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setAdapter(adapter(items));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        session.showMessage(getResources().getString(R.string.failed_try_again));
                    }
                }
                // Hidden whether the fragment was detached or the parse failed.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure the progress bar is hidden first, and the message appears
                // only if the fragment is still attached.
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    session.showMessage(getResources().getString(R.string.failed_try_again));
                }
            }
        });
    }
}
