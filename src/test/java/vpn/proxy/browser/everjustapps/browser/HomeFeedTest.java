/*
 * Robolectric tests that the home screen's grids and banner strips fill from a stub feed server on
 * the first start, are written to private files, and are filled from those files on a later start
 * while the server is down. A second test checks the icon sizes the video grid adapter picks per
 * screen density. Both service URL properties point at the stub before any activity is built.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import everjust.stubs.StubServer;
import vpn.proxy.browser.everjustapps.R;

/** J14: the home grids and banners come from the feed service on a first start, then from the cache. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    // Shipped feed: main 8 "Main" + 2 "Shopping"; tools 8; apps 2 Banner + 8; videos 1 + 6; shopping 2 + 6.
    private static final List<Integer> FEED = Arrays.asList(8, 8, 2, 8, 1, 6, 2, 6);

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Both properties are set before an activity exists, so the app contacts only the stub.
        System.setProperty("everjust.suggest.url", server.url());
        System.setProperty("everjust.feed.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstStartFromFeedThenFromCache() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup();
        BrowserFragment fragment = first.get().getCurrentFragment();
        // Polls up to 200 times, 50 ms apart (about 10 seconds), while any list is still empty,
        // idling so results posted from background work are applied.
        for (int i = 0; i < 200 && counts(fragment).contains(0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Banner entries go to the strips, the others to the grids; only "Main" to the home grid.
        assertEquals(FEED, counts(fragment));
        // Each list must have been cached to its own private file after the feed loaded.
        for (String file : new String[]{"mainGridImageList", "toolsDataLists", "appDataLists", "videosDataList", "shoppingDataLists"}) {
            assertTrue(file, first.get().getFileStreamPath(file).exists());
        }
        // The first activity is destroyed completely so the second start is independent of it.
        first.pause().stop().destroy();

        // With the server gone, the second start can only fill its lists from the cached files.
        server.stop();
        MainActivity second = Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = second.getCurrentFragment();
        assertEquals(FEED, counts(fragment));
        // No news cache: the card hides.
        assertEquals(View.GONE, fragment.privateNewsCardView.getVisibility());
    }

    /** The icon size per density bucket; video grids also resize the last icon built. */
    @Test
    public void iconSizeByDensityBuckets() throws Exception {
        BrowserFragment fragment = Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup().get().getCurrentFragment();
        // Polls until the video grid has an adapter, on the same 10-second budget.
        for (int i = 0; i < 200 && fragment.topVideosGridView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridViewAdapter adapter = (GridViewAdapter) fragment.topVideosGridView.getAdapter();
        // The icon comes from a view built once for position 0 and is never rebuilt in the loop
        // below.
        ImageView icon = adapter.getView(0, null, fragment.topVideosGridView).findViewById(R.id.menu_icon);
        // Each row holds a density, the expected max side, and the icon width and height expected
        // after that call.
        int[][] buckets = {{480, 96, 200, 150}, {320, 72, 150, 100}, {240, 48, 100, 75}, {160, 36, 75, 50},
                {120, 32, 50, 30}, {400, 108, 250, 175}};
        for (int[] b : buckets) {
            assertEquals(b[1], adapter.getDeviceMaxSideSizeByDensity(b[0]));
            // The icon changes only because getDeviceMaxSideSizeByDensity on this video grid
            // adapter also resizes the last icon built.
            assertEquals(b[2], icon.getLayoutParams().width);
            assertEquals(b[3], icon.getLayoutParams().height);
        }
    }

    private static List<Integer> counts(BrowserFragment f) {
        View v = f.getView();
        return Arrays.asList(count(v, R.id.home_main_grid), count(v, R.id.topGamesGridView),
                count(v, R.id.topAppRecycler), count(v, R.id.topAppGridView), count(v, R.id.topVideoRecycler),
                count(v, R.id.topVideosGridView), count(v, R.id.shoppingRecycler), count(v, R.id.shoppingGridView));
    }

    private static int count(View root, int id) {
        View view = root.findViewById(id);
        // A grid without an adapter counts as 0, which is what the polling loops wait on.
        if (view instanceof GridView) {
            return ((GridView) view).getAdapter() == null ? 0 : ((GridView) view).getAdapter().getCount();
        }
        // Any view that is not a GridView is cast to RecyclerView, so every id passed must name
        // one of the two.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
