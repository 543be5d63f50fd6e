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
        File dir = fragment.getActivity().getExternalCacheDir();
        // The toast and the size reset happen only when there is a cache directory (none while
        // shared storage is unavailable); otherwise the click shows nothing.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.locally_cached_data), Toast.LENGTH_SHORT).show();
            sizeText.setText(fragment.getResources().getString(R.string.size) + " 0.0 " + fragment.getResources().getString(R.string.mb));
        }
    }
}
