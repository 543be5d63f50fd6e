/*
 * On click, pauses playback and opens FullscreenDemoActivity, handing over the video key through
 * fragment.prefsEditor under "song1".
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.status.Activity.FullscreenDemoActivity;

import es.dmoral.toasty.Toasty;

class FullscreenClickListener implements View.OnClickListener {
    final StatusDetailFragment fragment;

    FullscreenClickListener(StatusDetailFragment statusDetailFragment) {
        this.fragment = statusDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.initListeners();
        try {
            this.fragment.playerHelper.pause();
            // Takes the text after "uploads/", so "a/uploads/xyz" stores "xyz"; without that
            // marker, index 1 throws and the catch shows "Link Not Ready".
            this.fragment.prefsEditor.putString("song1", this.fragment.videoId.split("uploads/")[1]);
            this.fragment.prefsEditor.apply();
            this.fragment.prefsEditor.commit();
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), FullscreenDemoActivity.class));
        } catch (Exception ex) {
            Toasty.normal(this.fragment.getActivity(), "Link Not Ready", Toast.LENGTH_LONG).show();
        }
    }
}
