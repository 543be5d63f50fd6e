/*
 * Static helpers shared by the paged status fragments, used in a fixed order for each page.
 * mayRequest decides whether to send and prepares the first page. userIdOrGuest picks the user id.
 * postStatusPage builds and sends the request, and the reply goes to the handler the caller passes
 * in.
 */
package app.status.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import java.util.List;

/**
 * What the paged list fragments (SearchMenuFragment, SearchResultsFragment, SubCategoryFragment,
 * CategoryStatusFragment, SearchResultFragment) do alike around a page request.
 */
final class StatusPages {

    /**
     * A private constructor, because the class holds only static methods.
     */
    private StatusPages() {
    }

    /**
     * Whether a page may be asked for now: the fragment is attached and the device online (else
     * the message). Before the first page (no adapter yet) the list is emptied and the progress
     * bar shown.
     */
    static boolean mayRequest(Fragment fragment, AppSession session, boolean firstPage, List<?> list, ProgressBar progressBar) {
        // A detached fragment has no activity for resources or for building the request, so
        // nothing is sent.
        if (fragment.getActivity() == null) {
            return false;
        }
        if (!session.isNetworkAvailable()) {
            session.showMessage(fragment.getResources().getString(R.string.internet_connection));
            return false;
        }
        // Only the first page clears the list and shows the progress bar; later pages leave the
        // list untouched.
        if (firstPage) {
            list.clear();
            progressBar.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /** The logged-in user's id; guests are sent as user "0". */
    static String userIdOrGuest(AppSession session) {
        // Uses the stored user id only when the login flag is true. A logged-in user with no
        // stored id yields null.
        return session.pref.getBoolean(session.prefLogin, false) ? session.pref.getString(session.prefUserId, null) : "0";
    }

    /** One page of statuses of one layout (filter_value) in the user's languages. */
    static void postStatusPage(Fragment fragment, AppSession session, String methodName, String key, String value,
                               String userId, int page, String layout, AsyncHttpResponseHandler handler) {
        JsonObject payload = SignedRequests.request(fragment.getActivity(), methodName);
        payload.addProperty(key, value);
        payload.addProperty("user_id", userId);
        payload.addProperty("page", page);
        payload.addProperty("filter_value", layout);
        // An unset language list is sent as an empty string.
        payload.addProperty("lang_ids", session.pref.getString(session.prefLangIds, ""));
        SignedRequests.post(payload, handler);
    }
}
