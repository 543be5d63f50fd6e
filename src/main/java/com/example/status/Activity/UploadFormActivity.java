/*
 * Shared base of the upload forms. A subclass implements loadCategories and reaches it through
 * loadCategoriesWhenOnline; VideoUpload, for example, posts with postCategoryRequest and passes a
 * handler that fills its form. chipTexts gathers the typed tags. copyToCache turns a picked
 * content Uri into a real file in the app's cache.
 */
package com.example.status.Activity;

import android.net.Uri;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.hootsuite.nachos.NachoTextView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the upload forms (ImageUpload, GIFUpload, VideoUpload, QuotesUpload) do alike besides their
 * toolbar: the category and language request, the tags typed as chips and the copy of a picked
 * document into the cache.
 */
public abstract class UploadFormActivity extends ToolbarActivity {

    /*Load categories and languages using a post request*/
    public abstract void loadCategories();

    /*Loads the categories and languages when online, else says so*/
    void loadCategoriesWhenOnline(AppSession session) {
        if (session.isNetworkAvailable()) {
            // Only called when online, so loadCategories itself does not check the network.
            loadCategories();
        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /*Asks for the categories and languages (get_cat_lang_list); the handler fills the form*/
    void postCategoryRequest(AsyncHttpResponseHandler handler) {
        com.google.gson.JsonObject jsonRequest = SignedRequests.request(this, "get_cat_lang_list");
        SignedRequests.post(jsonRequest, handler);
    }

    /*The texts of the tags typed as chips*/
    static List<String> chipTexts(NachoTextView tagsTextView) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < tagsTextView.getAllChips().size(); i++) {
            // Each chip's toString gives its text, kept in chip order.
            tags.add(tagsTextView.getAllChips().get(i).toString());
        }
        return tags;
    }

    /*Copies a picked document into the cache, where the service can read it as a file*/
    File copyToCache(Uri uri, String name) throws IOException {
        // Reusing a name overwrites the previous copy; VideoUpload always uses upload_video.mp4.
        File file = new File(getCacheDir(), name);
        // Both streams close when the block ends, also on an IOException, which goes on to the
        // caller.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
