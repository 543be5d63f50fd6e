/*
 * A bottom sheet that shares a status through one of five rows. onCreateView gives each row a
 * ShareClickListener2 carrying the text, the status id and a target. For a quote, every row gets
 * "quote" as the target; otherwise the target is a fixed package, or "" for the more row.
 * ShareTask downloads the url on a background thread into the external cache. Back on the main
 * thread it sends that file, with the text, through a FileProvider uri.
 */
package app.status.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.example.status.Util.AppSession;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rewardswin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Share a status (bundle: type, id, text, url). A quote goes out as text; an image, GIF or video is
 * first fetched into the cache (ShareTask) and then sent as a file, with the text, to the chosen app.
 */
public class StatusShareFragment extends BottomSheetDialogFragment {
    AppSession session;
    /**
     * Set in onCreateView before any row can be tapped; ShareTask reads it as the download source.
     */
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_bottom_sheet, container, false);
        session = new AppSession(getActivity());
        String type = getArguments().getString("type");
        String statusId = getArguments().getString("id");
        String text = getArguments().getString("text");
        url = getArguments().getString("url");
        boolean quote = type.equals("quote");
        view.findViewById(R.id.imageView_whatsapp_share).setOnClickListener(new ShareClickListener2(this, quote ? "quote" : "com.whatsapp", text, statusId));
        view.findViewById(R.id.imageView_facebook_share).setOnClickListener(new ShareClickListener2(this, quote ? "quote" : "com.facebook.katana", text, statusId));
        view.findViewById(R.id.imageView_instagram_share).setOnClickListener(new ShareClickListener2(this, quote ? "quote" : "com.instagram.android", text, statusId));
        view.findViewById(R.id.imageView_twitter_share).setOnClickListener(new ShareClickListener2(this, quote ? "quote" : "com.twitter.android", text, statusId));
        view.findViewById(R.id.imageView_more_share).setOnClickListener(new ShareClickListener2(this, quote ? "quote" : "", text, statusId));
        return view;
    }

    /** Params: text, status id, target package ("" = any app). Result: the fetched file, or null. */
    class ShareTask extends AsyncTask<String, Void, File> {
        /**
         * Set in doInBackground and read in onPostExecute, which run in that order within one
         * execution.
         */
        String text, target;

        @Override
        protected File doInBackground(String... params) {
            text = params[0];
            target = params[2];
            // The file name keeps the url's extension from its last dot. For example, id 42 with a
            // url ending in "clip.mp4" becomes 42.mp4 in the external cache dir.
            String extension = url.substring(url.lastIndexOf('.'));
            File file = new File(getActivity().getExternalCacheDir(), params[1] + extension);
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // The fragment may be detached by the time the download finishes; in that case nothing
            // is shown.
            if (getActivity() == null) {
                return;
            }
            if (file == null) {
                session.showMessage(getResources().getString(R.string.failed_try_again));
                return;
            }
            // FileProvider.getUriForFile requires a provider declared with this authority that
            // exposes the external cache path; otherwise it throws.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The MIME type comes from the provider, which derives it from the file extension, for
            // example video/mp4 for an .mp4 file.
            intent.setType(getActivity().getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // Lets the receiving app read the cached file through the uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!target.equals("")) {
                intent.setPackage(target);
            }
            try {
                // An empty target opens the chooser. Any other target sends the intent straight to
                // that package, which fails when the package is missing.
                startActivity(target.equals("") ? Intent.createChooser(intent, getResources().getString(R.string.share_to)) : intent);
            } catch (ActivityNotFoundException e) {
                session.showMessage(getResources().getString(R.string.app_not_installed));
            }
        }
    }
}
