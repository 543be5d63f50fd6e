package app.status.ui;

import android.view.View;

import app.status.adapter.CategoryAdapter2;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of search results to SearchResultsFragment's statusList, then creates or
 * refreshes its adapter.
 */
class SearchResponseHandler extends AsyncHttpResponseHandler {
    final SearchResultsFragment fragment;

    SearchResponseHandler(SearchResultsFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        this.fragment.progressBar.setVisibility(View.GONE);
        if (this.fragment.getActivity() != null) {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        // When getActivity() is null the body is dropped, but the progress bar is still hidden.
        if (this.fragment.getActivity() != null) {
            String str = new String(bArr);
            try {
                JSONObject jSONObject3 = new JSONObject(str);
                // The API reports errors with a status code and a message
                if (jSONObject3.has(ApiConstants.STATUS_KEY)) {
                    String string = jSONObject3.getString("status");
                    String string2 = jSONObject3.getString("message");
                    if (string.equals("-2")) {
                        this.fragment.session.showStatusMessage(string2);
                    } else {
                        this.fragment.session.showMessage(string2);
                    }
                } else {
                    // An array is expected under DATA_KEY. A missing or different value throws and
                    // shows the retry message.
                    JSONArray jSONArray = jSONObject3.getJSONArray(ApiConstants.DATA_KEY);
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject4 = jSONArray.getJSONObject(i2);
                        // Every field is required. A missing one throws and stops the loop, but
                        // items added before it stay in the list.
                        String string3 = jSONObject4.getString("id");
                        String string4 = jSONObject4.getString("status_type");
                        String string5 = jSONObject4.getString("status_title");
                        String string6 = jSONObject4.getString("status_layout");
                        String string7 = jSONObject4.getString("status_thumbnail_b");
                        String string8 = jSONObject4.getString("status_thumbnail_s");
                        String string9 = jSONObject4.getString("total_likes");
                        String string10 = jSONObject4.getString("total_viewer");
                        String string11 = jSONObject4.getString("category_name");
                        String string12 = jSONObject4.getString("already_like");
                        String string13 = jSONObject4.getString("quote_bg");
                        String string14 = jSONObject4.getString("quote_font");
                        String string15 = jSONObject4.getString("is_favourite");
                        // Arguments follow StatusItem's order, so total_viewer comes before
                        // total_likes and already_like before category_name. The first and the
                        // last two slots are empty strings.
                        this.fragment.statusList.add(new StatusItem("", string3, string4, string5, string6, string7, string8, string10, string9, string12, string11, string13, string14, string15, "", ""));
                    }
                    // An empty page means there is nothing more to load
                    if (jSONArray.length() == 0 && this.fragment.adapter != null) {
                        this.fragment.reachedEnd = true;
                        this.fragment.adapter.hideLoading();
                    }
                    // The first non-empty page creates the adapter. An empty first page only shows
                    // the empty view and leaves the adapter null, so the next reply is treated as
                    // a first page again.
                    if (this.fragment.adapter == null) {
                        if (this.fragment.statusList.size() == 0) {
                            this.fragment.emptyView.setVisibility(View.VISIBLE);
                        } else {

                            this.fragment.emptyView.setVisibility(View.GONE);
                            this.fragment.adapter = new CategoryAdapter2(this.fragment.getActivity(), this.fragment.statusList, this.fragment.filter, "search_menu");
                            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
                            this.fragment.recyclerView.setLayoutAnimation(this.fragment.layoutAnimation);
                        }
                    } else {
                        // Later pages only notify the adapter, since their items were already
                        // appended to the shared list.
                        this.fragment.adapter.notifyDataSetChanged();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
            }

        }
        this.fragment.progressBar.setVisibility(View.GONE);
    }

}
