/*
 * Test helpers that build a bare AppCompatActivity through Robolectric whose content is a
 * FrameLayout carrying the app's frameLayout_main id, so browse fragments find the frame they
 * place screens in. show stores the guest's language ids in AppSession before adding its fragment;
 * open adds a fragment with string arguments; withApiDown points ApiConstants.BASE_URL at a dead
 * path for the length of the given steps.
 */
package app.status.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.rewardswin.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** An activity with the main frame, as MainActivity gives the browse screens, showing one of them. */
final class BrowseHost {
    private BrowseHost() {
    }

    /** Shows the fragment in frameLayout_main for a guest whose languages are langIds. */
    static AppCompatActivity show(Fragment fragment, String langIds) {
        AppCompatActivity activity = host();
        AppSession session = new AppSession(activity);
        // commit, not apply, so the language ids are written before the fragment below starts
        // loading.
        session.editor.putString(session.prefLangIds, langIds).commit();
        // commitNow runs the transaction at once, so the fragment's view exists when show returns,
        // and replace clears whatever the frame held.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, fragment).commitNow();
        return activity;
    }

    /** The activity with an empty frameLayout_main. */
    static AppCompatActivity host() {
        return controller().get();
    }

    /** The controller of such an activity, for a test that stops and starts it. */
    static ActivityController<AppCompatActivity> controller() {
        // setup() takes the activity through create, start and resume; the frame is set as content
        // view afterwards.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FrameLayout frame = new FrameLayout(controller.get());
        frame.setId(R.id.frameLayout_main);
        controller.get().setContentView(frame);
        return controller;
    }

    /** Runs the steps with the API's address at a path no stand-in answers, so that their requests fail. */
    static void withApiDown(Runnable steps) {
        String api = ApiConstants.BASE_URL;
        // The StubServer.SETTING system property holds the server's base address, and the /gone/
        // path is one it does not serve, so every request fails.
        ApiConstants.BASE_URL = System.getProperty(StubServer.SETTING) + "/gone/";
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failing assertion inside the steps does not leave the
            // address changed for later tests.
            ApiConstants.BASE_URL = api;
        }
    }

    /** Adds the fragment to the host's frame, with its arguments given as name, value pairs. */
    static <F extends Fragment> F open(AppCompatActivity activity, F fragment, String... args) {
        Bundle bundle = new Bundle();
        // Arguments are read as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < args.length; i += 2) bundle.putString(args[i], args[i + 1]);
        fragment.setArguments(bundle);
        // add, not replace, so several screens can share the frame at once.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, fragment).commitNow();
        return fragment;
    }
}
