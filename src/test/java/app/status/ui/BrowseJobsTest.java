/*
 * Robolectric tests that drive each browse screen against StubServer, started before every test.
 * Each test places a fragment through BrowseHost, waits with Idle.until until the fragment's
 * network callbacks have set its adapter or list fields, then checks the list contents and what a
 * tap puts into frameLayout_main. The asserted ids and counts follow from the data the server
 * returns for the language ids stored in AppSession, "3" for most tests, so changing that data or
 * those ids changes the expected values. ShadowLooper idles move the main looper's clock forward
 * so delayed posts, such as scroll-triggered paging, run.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.fragment.app.Fragment;

import com.example.status.Activity.MainActivity;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.StatusEvent;
import com.example.status.Util.UrlHolder;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.status.model.StatusItem;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The browse jobs, each from its own screen, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @Test
    public void homeShowsSliderPortraitAndLandscapeAndPagesOnScrollUntilAnEmptyPage() {
        CategoryHostFragment host = new CategoryHostFragment();
        BrowseHost.show(host, "3");
        // HomeFragment2 is a child of the host, so it is found in the host's own fragment manager,
        // not the activity's.
        HomeFragment2 home = (HomeFragment2) host.getChildFragmentManager().findFragmentById(R.id.frameLayout_home_main);
        // Each adapter is set only once its load finishes, so waiting on all four means the first
        // page of every list has arrived.
        Idle.until(() -> host.adapter != null && home.sliderAdapter != null && home.portraitAdapter != null && home.landscapeAdapter != null);

        assertEquals("4 categories and view all", 5, host.categories.size());
        assertEquals(5, home.sliderAdapter.getCount());
        assertEquals("most viewed first", "507", home.allStatuses.get(0).getId());
        assertEquals(3, home.portraitStatuses.size());
        assertEquals(10, home.landscapeStatuses.size());

        // Idling a second before and after the scroll runs whatever the screen posts with a delay
        // around it, including the page request that reaching the bottom starts; 100000 overshoots
        // the content and lands at its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.scrollView.scrollTo(0, 100000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 13 is the first page's 10 landscape statuses plus 3 from page two, and pageNumber 2
        // shows one more page was requested.
        Idle.until(() -> home.landscapeStatuses.size() == 13);
        assertEquals(2, home.pageNumber);
        assertEquals("301", home.landscapeStatuses.get(12).getId());

        // the third page is empty: paging stops there
        home.scrollView.scrollTo(0, 0);
        home.scrollView.scrollTo(0, 100000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // allLoaded is set once the empty third page comes back, and the list keeps its 13 items.
        Idle.until(() -> home.allLoaded);
        assertEquals(13, home.landscapeStatuses.size());

        assertTrue(home.scrollView.getScrollY() > 0);
        // The fab scrolls the home back to the top; the assertion follows directly, with no idle.
        home.fab.performClick();
        assertEquals(0, home.scrollView.getScrollY());
    }

    @Test
    public void tappingAHomeStatusOpensItsDetailAboveIt() {
        CategoryHostFragment host = new CategoryHostFragment();
        androidx.appcompat.app.AppCompatActivity activity = BrowseHost.show(host, "3");
        HomeFragment2 home = (HomeFragment2) host.getChildFragmentManager().findFragmentById(R.id.frameLayout_home_main);
        // getChildCount above 0 waits until the recycler has laid out rows, not just been given an
        // adapter.
        Idle.until(() -> home.landscapeAdapter != null && home.landscapeRecycler.getChildCount() > 0);
        String id = home.landscapeStatuses.get(0).getId();
        // The tap goes to the row's relativeLayout_subCat_adapter view, the one the row listens
        // on.
        home.landscapeRecycler.getChildAt(0).findViewById(R.id.relativeLayout_subCat_adapter).performClick();
        ShadowLooper.idleMainLooper();
        // The detail lands in the activity's frameLayout_main, above the host, not in the home's
        // child frame.
        androidx.fragment.app.Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
        assertTrue(shown instanceof StatusDetailFragment);
        assertEquals(id, shown.getArguments().getString("id"));
        // it hides the home below and takes the touches
        assertEquals(android.graphics.PixelFormat.OPAQUE, shown.getView().getBackground().getOpacity());
        assertTrue(shown.getView().isClickable());
    }

    @Test
    public void languagesChosenFromTheMenuReloadTheHomeFeed() {
        CategoryHostFragment host = new CategoryHostFragment();
        AppCompatActivity activity = BrowseHost.show(host, "3");
        Idle.until(() -> home(host).landscapeAdapter != null);

        AppSession session = new AppSession(activity);
        // The new language ids are stored first; the "menu" UrlHolder event on the app's bus then
        // makes the host reload its feed with them.
        session.editor.putString(session.prefLangIds, "4").commit();
        EventBusHolder.getEventBus().post(new UrlHolder("menu"));
        ShadowLooper.idleMainLooper();
        // home(host) is looked up again on each check, so a HomeFragment2 placed anew by the
        // reload is the one waited on.
        Idle.until(() -> home(host).landscapeAdapter != null);

        // Language "4" gives one landscape and one portrait status, so none of the earlier feed
        // remains.
        assertEquals(1, home(host).landscapeStatuses.size());
        assertEquals("541", home(host).landscapeStatuses.get(0).getId());
        assertEquals("542", home(host).portraitStatuses.get(0).getId());
    }

    /**
     * Looked up each time instead of kept, so a HomeFragment2 replaced by a reload is still found.
     */
    private static HomeFragment2 home(CategoryHostFragment host) {
        return (HomeFragment2) host.getChildFragmentManager().findFragmentById(R.id.frameLayout_home_main);
    }

    @Test
    public void viewAllOfTheHomeCategoriesOpensTheCategoryGrid() {
        CategoryHostFragment host = new CategoryHostFragment();
        AppCompatActivity activity = BrowseHost.show(host, "3");
        Idle.until(() -> host.adapter != null);
        // The view-all tile is the last entry of the host's category list.
        int last = host.categories.size() - 1;
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the list is
        // scrolled there and idled first.
        host.recyclerView.scrollToPosition(last);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        host.recyclerView.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rel_main_homeCat_adapter).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryFragment);
    }

    @Test
    public void categoryTileOpensItsStatuses() {
        CategoryFragment grid = new CategoryFragment();
        AppCompatActivity activity = BrowseHost.show(grid, "3");
        Idle.until(() -> grid.adapter != null);
        // The extra second lets the grid lay out its rows, so position 1 has a view holder.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Friendship", grid.categoryItems.get(1).getCategoryName());
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main_cat_adapter).performClick();
        ShadowLooper.idleMainLooper();
        // The statuses screen is added under the tapped category's name as its tag.
        CategoryStatusFragment statuses = (CategoryStatusFragment) activity.getSupportFragmentManager().findFragmentByTag("Friendship");
        Idle.until(() -> statuses.adapter != null);

        assertEquals(3, statuses.items.size());
        for (StatusItem item : statuses.items) {
            assertEquals("Friendship", item.getCategoryName());
        }

        // the layout toggle shows the category's portrait grid
        statuses.getView().findViewById(R.id.imageView_layout_status_list).performClick();
        ShadowLooper.idleMainLooper();
        // The toggle puts SubCategoryFragment under the same tag in place of the list.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Friendship") instanceof SubCategoryFragment);
    }

    @Test
    public void statusSearchListsMatchesAndShowsTheEmptyViewForNone() {
        // search stores the query as "search_menu" with a Landscape layout and shows the fragment
        // for language "3".
        SearchResultsFragment found = (SearchResultsFragment) search(new SearchResultsFragment(), "beach");
        Idle.until(() -> found.adapter != null);
        assertEquals(4, found.statusList.size());
        assertTrue(found.statusList.get(0).getTitle().toLowerCase().contains("beach"));

        SearchResultsFragment none = (SearchResultsFragment) search(new SearchResultsFragment(), "volcano");
        // With no match the wait is on the empty view becoming visible rather than on the adapter.
        Idle.until(() -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, none.statusList.size());
    }

    @Test
    public void userSearchListsMatchingUsers() {
        SearchResultFragment users = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("type", "search_user");
        args.putString("user_id", "1");
        args.putString("search", "ben");
        users.setArguments(args);
        AppCompatActivity host = BrowseHost.show(users, "");
        Idle.until(() -> users.adapter != null);

        assertEquals(1, users.users.size());
        assertEquals("Ben Okafor", users.users.get(0).getUserName());

        // a user opens their profile
        users.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_user_follow_adapter).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment profile = host.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
        assertTrue(profile instanceof ProfileDetailFragment);
        assertEquals("2", profile.getArguments().getString("id"));
    }

    @Test
    public void relatedStatusesAreThePostsCategoryInItsLayout() {
        PortraitFragment2 related = new PortraitFragment2();
        Bundle args = new Bundle();
        args.putString("type", "related");
        args.putString("post_id", "501");
        args.putString("cat_id", "1");
        args.putString("typeLayout", "Landscape");
        related.setArguments(args);
        // MainActivity.toolbar is static and set beforehand because PortraitFragment2 is shown
        // here without a MainActivity; the theme wrapper gives the material toolbar the app theme
        // it needs.
        MainActivity.toolbar = new MaterialToolbar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        BrowseHost.show(related, "3");
        Idle.until(() -> related.adapter != null);

        assertEquals(2, related.items.size());
        for (StatusItem item : related.items) {
            // Related statuses leave out the post itself, 501, and keep only the requested
            // Landscape layout.
            assertTrue(!item.getId().equals("501") && item.getStatusLayout().equals("Landscape"));
        }
    }

    @Test
    public void theDetailsRelatedStatusesAreItsCategoryInTheViewersLanguages() {
        AppCompatActivity activity = BrowseHost.host();
        AppSession session = new AppSession(activity);
        // Language "1" is stored before the detail opens, so its related load uses it.
        session.editor.putString(session.prefLangIds, "1").commit();
        StatusDetailFragment detail = BrowseHost.open(activity, new StatusDetailFragment(), "id", "101", "type", "video", "status_type", "video");
        Idle.until(() -> detail.status != null);
        // Only one status of the same category in language "1" comes back.
        assertEquals(1, detail.relatedStatuses.size());
        assertEquals("401", detail.relatedStatuses.get(0).getId());
    }

    @Test
    public void pagesThatFailAfterTheirScreenIsLeftAreDropped() {
        AppCompatActivity activity = BrowseHost.host();
        MainActivity.toolbar = new MaterialToolbar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        AppSession session = new AppSession(activity);
        // A logged-in session with user id 1 is stored before any screen opens.
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, "1").commit();
        BrowseHost.withApiDown(() -> {
            CategoryHostFragment host = BrowseHost.open(activity, new CategoryHostFragment());
            // executePendingTransactions lets the host add its HomeFragment2 child, so home(host)
            // is not null below.
            host.getChildFragmentManager().executePendingTransactions();
            HomeFragment2 home = home(host);
            String[] related = {"type", "related", "post_id", "501", "cat_id", "1", "typeLayout", "Landscape"};
            // Each screen is opened with the arguments its load needs and added to the same frame,
            // so all of them are alive together while their requests fail; the progress bars are
            // gathered as the screens are opened.
            View[] bars = {host.progressBar, home.portraitProgress, home.landscapeProgress,
                    BrowseHost.open(activity, new CategoryStatusFragment(), "id", "1", "category_name", "Love", "type", "category").progressBar,
                    BrowseHost.open(activity, new SubCategoryFragment(), "id", "1", "category_name", "Love", "type", "category").progressBar,
                    BrowseHost.open(activity, new PortraitFragment2(), related).progressBar,
                    BrowseHost.open(activity, new RelatedStatusFragment(), related).progressBar,
                    BrowseHost.open(activity, new SearchResultFragment(), "type", "search_user", "user_id", "1", "search", "ben").progressBar,
                    BrowseHost.open(activity, new CategoryFragment()).progressBar,
                    BrowseHost.open(activity, new SearchResultsFragment(), "search_menu", "beach").progressBar,
                    BrowseHost.open(activity, new SearchMenuFragment(), "search_menu", "beach").progressBar,
                    BrowseHost.open(activity, new PortraitFragment(), "type", "portrait").progressBar,
                    BrowseHost.open(activity, new VideoListFragment(), "typeLayout", "Portrait", "id", "1").progressBar,
                    BrowseHost.open(activity, new VideoListFragment(), "typeLayout", "Landscape", "id", "1").progressBar,
                    BrowseHost.open(activity, new StatusDetailFragment(), "id", "201", "type", "image", "status_type", "image").progressBar,
                    BrowseHost.open(activity, new ProfileDetailFragment(), "type", "other_user", "id", "1").progressBar,
                    BrowseHost.open(activity, new PendingFragment()).progressBar,
                    BrowseHost.open(activity, new RedeemDetailFragment(), "redeem_id", "1").progressBar,
                    BrowseHost.open(activity, new RedeemTdDetailFragment(), "redeem_id", "1").progressBar,
                    BrowseHost.open(activity, new RewardPointFragment(), "type", "reward").progressBar,
                    BrowseHost.open(activity, new ReferenceCodeFragment()).progressBar};
            // Every bar is still visible right after opening, since no failure has come back yet.
            for (View bar : bars) {
                assertEquals(View.VISIBLE, bar.getVisibility());
            }

            // the user leaves them all before the failures come back
            androidx.fragment.app.FragmentTransaction leave = activity.getSupportFragmentManager().beginTransaction();
            // Every fragment in the activity's manager, the host included, is removed in one
            // transaction.
            for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
                leave.remove(screen);
            }
            leave.commitNow();
            // The bars are still held here after their screens are gone; the test passes only when
            // each late failure still sets its bar to GONE.
            Idle.until(() -> java.util.Arrays.stream(bars).allMatch(bar -> bar.getVisibility() == View.GONE));
        });
    }

    @Test
    public void homeKeepsFollowingStatusChangesAfterAStopAndStart() {
        // The controller is kept so the activity can be taken through a stop and start.
        ActivityController<AppCompatActivity> screen = BrowseHost.controller();
        AppSession session = new AppSession(screen.get());
        session.editor.putString(session.prefLangIds, "3").commit();
        CategoryHostFragment host = BrowseHost.open(screen.get(), new CategoryHostFragment());
        Idle.until(() -> home(host).landscapeAdapter != null);
        // After this cycle the home must still be receiving StatusEvent posts from the bus.
        screen.pause().stop().restart().start().resume();

        StatusItem first = home(host).landscapeStatuses.get(0);
        // A like event for the first landscape status with total 12345; no idle follows, so it is
        // handled during the post, and the same item object is expected to carry the new total.
        EventBusHolder.getEventBus().post(new StatusEvent(first.getId(), "like", first.getStatusLayout(), first.getStatusType(), "", "12345", "true", 0));
        assertEquals("12345", first.getTotalLikes());
    }

    /**
     * Stores the query as "search_menu" with a Landscape layout and shows the fragment for
     * language "3"; the caller waits on its results.
     */
    private static Fragment search(Fragment fragment, String query) {
        Bundle args = new Bundle();
        args.putString("search_menu", query);
        args.putString("typeLayout", "Landscape");
        fragment.setArguments(args);
        BrowseHost.show(fragment, "3");
        return fragment;
    }
}
