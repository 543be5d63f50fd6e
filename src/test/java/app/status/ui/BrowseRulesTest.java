/*
 * Robolectric tests against StubServer of two rules the browse lists keep: PortraitFragment shows
 * only statuses in the stored language ids, and every paged list owns its loader row and hides it
 * at its own last page. The second test runs two PortraitFragment and two SearchResultFragment
 * instances side by side, so state shared between instances would leave one list's loader showing.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The rules the browse lists rest on: the chosen languages, each list's own loader row. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @Test
    public void portraitListHoldsOnlyTheChosenLanguages() {
        PortraitFragment portrait = new PortraitFragment();
        Bundle args = new Bundle();
        args.putString("type", "portrait");
        portrait.setArguments(args);
        // Language "2" leaves a single status, 531, in the server's portrait data.
        BrowseHost.show(portrait, "2");
        Idle.until(() -> portrait.adapter != null);

        assertEquals(1, portrait.statusList.size());
        assertEquals("531", portrait.statusList.get(0).getId());
    }

    @Test
    public void twoPortraitListsAndTwoUserListsEachHideTheirOwnLoaderAtTheirLastPage() {
        PortraitFragment[] portraits = {new PortraitFragment(), new PortraitFragment()};
        SearchResultFragment[] users = new SearchResultFragment[2];
        String[] searches = {"ben", "asha"};
        for (int i = 0; i < 2; i++) {
            PortraitFragment portrait = portraits[i];
            Bundle args = new Bundle();
            args.putString("type", "portrait");
            portrait.setArguments(args);
            BrowseHost.show(portrait, "2");
            // Each user search gets a new host activity of its own, while each portrait list goes
            // through show.
            SearchResultFragment found = users[i] = BrowseHost.open(BrowseHost.host(), new SearchResultFragment(),
                    "type", "search_user", "user_id", "1", "search", searches[i]);
            // The loader row is a view with the progressBar id inside each recycler, present once
            // the first page is bound.
            Idle.until(() -> portrait.recyclerView.findViewById(R.id.progressBar) != null
                    && found.recyclerView.findViewById(R.id.progressBar) != null);
        }

        // a second later each list asks for its next page, which is empty
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // isLastPage and noMoreData are what each list sets when a page comes back empty; all four
        // must be set before their loaders are checked.
        Idle.until(() -> portraits[0].isLastPage && portraits[1].isLastPage && users[0].noMoreData && users[1].noMoreData);
        for (View list : new View[]{portraits[0].recyclerView, portraits[1].recyclerView, users[0].recyclerView, users[1].recyclerView}) {
            assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        }
    }
}
