package app.status.ui;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import java.io.File;

/**
 * Click handler that empties the external cache directory and then shows the cache size as zero.
 */
class CacheClearListener implements View.OnClickListener {
    final SettingFragment fragment;
    final MaterialTextView sizeText;

    CacheClearListener(SettingFragment fragment, MaterialTextView sizeText) {
        this.fragment = fragment;
        this.sizeText = sizeText;
    }

    @Override
    public void onClick(View v) {
        File dir = new File(fragment.getActivity().getExternalCacheDir().getAbsolutePath());
        // The toast and the size reset happen only when the cache path is a directory; otherwise
        // the click shows nothing.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.locally_cached_data), Toast.LENGTH_SHORT).show();
            sizeText.setText(fragment.getResources().getString(R.string.size) + " 0.0 " + fragment.getResources().getString(R.string.mb));
        }
    }
}
