package app.status.ui;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.status.Util.AppSession;
import com.rewardswin.R;

import org.robolectric.Robolectric;

/** An activity with the main frame, as MainActivity gives the browse screens, showing one of them. */
final class BrowseHost {
    private BrowseHost() {
    }

    /** Shows the fragment in frameLayout_main for a guest whose languages are langIds. */
    static AppCompatActivity show(Fragment fragment, String langIds) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppSession session = new AppSession(activity);
        session.editor.putString(session.prefLangIds, langIds).commit();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.frameLayout_main);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, fragment).commitNow();
        return activity;
    }
}
