/*
 * Shows one quote full screen from bundle values, styled with an optional background colour and
 * font asset, and wires copy, share and report buttons. Share opens a StatusShareFragment sheet
 * with the quote text and an empty url. sendReport relies on reportDialog, reportTextInput and
 * reportType having been set before it runs; it checks the input, then posts status_report and
 * closes the dialog only on success. open pushes a new instance above a status detail, and
 * arguments turns alternating key and value strings into the Bundle both paths use.
 */
package app.status.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A quote shown full screen (bundle: id, type, title = the quote text, quote_bg, quote_font) with
 * copy, share (StatusShareFragment's sheet) and report (a type and a text, sent with status_report).
 */
public class QuoteFragment extends Fragment {
    AppSession session;
    /**
     * Dismissed only after the server reports success, so a failed report keeps the dialog open
     * for another try.
     */
    Dialog reportDialog;
    RadioGroup reportTypeGroup;
    TextInputEditText reportTextInput;
    /**
     * Empty means no type chosen yet; sendReport refuses to send while it stays empty.
     */
    String reportType = "";
    /**
     * Sent as post_id with a report and passed as id to the share sheet.
     */
    String statusId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment, container, false);
        session = new AppSession(getActivity());
        statusId = getArguments().getString("id");
        String type = getArguments().getString("type");
        String title = getArguments().getString("title");
        MaterialTextView quoteText = view.findViewById(R.id.textView_quote_fragment);
        quoteText.setText(title);
        String background = getArguments().getString("quote_bg");
        // Null or empty keeps the layout's colour; otherwise Color.parseColor takes forms such as
        // #RRGGBB or #AARRGGBB.
        if (background != null && !background.equals("")) {
            quoteText.setBackgroundColor(Color.parseColor(background));
        }
        String font = getArguments().getString("quote_font");
        if (font != null && !font.equals("")) {
            // The value names a file under the text_font asset folder: "a.ttf" loads
            // text_font/a.ttf.
            quoteText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "text_font/" + font));
        }
        MaterialButton copyButton = view.findViewById(R.id.button_copy_quote_fragment);
        MaterialButton shareButton = view.findViewById(R.id.button_share_quote_fragment);
        MaterialButton reportButton = view.findViewById(R.id.button_report_quote_fragment);
        // The listener gets the text exactly as shown, so a copy takes the whole title.
        copyButton.setOnClickListener(new CopyTextClickListener(this, title));
        shareButton.setOnClickListener(v -> {
            StatusShareFragment sheet = new StatusShareFragment();
            // The url is empty because a quote has no media file to share.
            sheet.setArguments(arguments("type", type, "id", statusId, "text", title, "url", ""));
            sheet.show(getParentFragmentManager(), "share");
        });
        reportButton.setOnClickListener(new ReportClickListener(this, type, title));
        return view;
    }

    /** Opens the detail's quote full screen, above the detail, from a tap on the quote. */
    static void open(StatusDetailFragment detail) {
        QuoteFragment quote = new QuoteFragment();
        quote.setArguments(arguments("id", detail.status.getId(), "type", detail.status.getStatusType(),
                "title", detail.status.getTitle(), "quote_bg", detail.status.getQuoteBg(), "quote_font", detail.status.getQuoteFont()));
        // add rather than replace keeps the detail underneath, and the back stack entry lets Back
        // remove the quote and return to it.
        detail.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_main, quote, "quote").addToBackStack("quote").commit();
    }

    /**
     * Expects an even count: ("id", "7", "type", "q") gives id=7 and type=q; with an odd count the
     * last key has no value and reading it throws ArrayIndexOutOfBoundsException.
     */
    static Bundle arguments(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    /** Sends the report chosen in the dialog; a missing type or an empty text is refused. */
    final void sendReport(String type, String title) {
        // Trimmed, so a text of only spaces counts as empty.
        String text = reportTextInput.getText().toString().trim();
        // Both checks run before the network test, so an incomplete report never needs a
        // connection.
        if (reportType.equals("") || text.equals("")) {
            session.showMessage(getResources().getString(R.string.report_incomplete));
            return;
        }
        if (!session.isNetworkAvailable()) {
            session.showMessage(getResources().getString(R.string.internet_connection));
            return;
        }
        JsonObject json = SignedRequests.request(getActivity(), "status_report");
        json.addProperty("user_id", session.pref.getString(session.prefUserId, null));
        json.addProperty("post_id", statusId);
        // type is the status type the caller passes, while report_type is the reason chosen in the
        // dialog.
        json.addProperty("type", type);
        json.addProperty("report_type", reportType);
        json.addProperty("report_text", text);
        SignedRequests.post(json, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject reply = new JSONObject(new String(responseBody));
                    // A top-level status key is a reply the session reports by itself; the dialog
                    // stays open.
                    if (reply.has(ApiConstants.STATUS_KEY)) {
                        session.showReplyMessage(reply);
                    } else {
                        JSONObject data = reply.getJSONObject(ApiConstants.DATA_KEY);
                        // The server's message is shown whatever the flag says; only "1" closes
                        // the dialog.
                        session.showMessage(data.getString("msg"));
                        if (data.getString("success").equals("1")) {
                            reportDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    session.showMessage(getResources().getString(R.string.failed_try_again));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Guarded because getResources needs an attached fragment.
                if (getActivity() != null) {
                    session.showMessage(getResources().getString(R.string.failed_try_again));
                }
            }
        });
    }
}
