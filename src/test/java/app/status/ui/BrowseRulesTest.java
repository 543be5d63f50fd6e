package app.status.ui;

import android.os.Bundle;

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
import static org.junit.Assert.assertTrue;

/** The rules the browse lists rest on: the chosen languages, and paging that stops at the end. */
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
        BrowseHost.show(portrait, "2");
        Idle.until(() -> portrait.adapter != null);

        assertEquals(1, portrait.statusList.size());
        assertEquals("531", portrait.statusList.get(0).getId());
    }

    @Test
    public void homePagingStopsAfterAnEmptyPage() {
        CategoryHostFragment host = new CategoryHostFragment();
        BrowseHost.show(host, "3");
        HomeFragment2 home = (HomeFragment2) host.getChildFragmentManager().findFragmentById(R.id.frameLayout_home_main);
        Idle.until(() -> home.landscapeAdapter != null);
        for (int page = 2; page <= 3; page++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            home.scrollView.scrollTo(0, 100000 * page);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            int expected = page;
            Idle.until(() -> home.pageNumber == expected);
        }
        Idle.until(() -> home.hasLoaded);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.scrollView.scrollTo(0, 0);
        home.scrollView.scrollTo(0, 1000000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, home.pageNumber);
        assertTrue(home.landscapeStatuses.size() == 13);
    }
}
