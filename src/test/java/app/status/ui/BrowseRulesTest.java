package app.status.ui;

import android.os.Bundle;

import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The rules the browse lists rest on: the chosen languages. */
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
}
