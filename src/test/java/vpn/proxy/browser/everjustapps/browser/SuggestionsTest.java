/*
 * Tests that text typed into the home URL field brings a suggestion list from StubServer, that
 * choosing a key loads a search URL, and that empty text or a failed request leaves the old list
 * in place. Each test starts a fresh server and MainActivity and routes suggestion and feed
 * requests to the server through system properties. Replies come back off the main thread, so
 * await polls a condition, sleeping 50 ms and idling the main looper between checks. keys reads
 * what the suggestion list's adapter currently holds.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import everjust.stubs.StubServer;
import vpn.proxy.browser.everjustapps.R;

/** J3: suggestions for the home field come from the suggestion service through ApiClient. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * The five keys the stub returns for "new", in this order.
     */
    private static final List<String> NEW_KEYS = Arrays.asList("news", "new york", "newspaper", "new year", "new movies");

    private StubServer server;
    private BrowserFragment fragment;
    private EditText url;

    @Before
    public void startApp() throws Exception {
        server = StubServer.start();
        System.setProperty("everjust.suggest.url", server.url());
        System.setProperty("everjust.feed.url", server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getCurrentFragment();
        url = activity.findViewById(R.id.url);
        // With no bookmarks the start itself asks for "g".
        await(() -> keys().size() > 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void typingShowsSuggestionsAndTapOpensOne() throws Exception {
        url.setText("new");
        await(() -> keys().equals(NEW_KEYS));
        assertEquals(NEW_KEYS, keys());

        // Row 2 is "newspaper", so the expected URL is the first search source followed by that
        // key.
        shadowOf(fragment.suggetionListView).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StaticArrays.search_source_url[0] + "newspaper", shadowOf(fragment.mWebView).getLastLoadedUrl());

        // The page's own field: a chosen key loads, and the title bar comes back with the page.
        WebViewClient client = shadowOf(fragment.mWebView).getWebViewClient();
        client.onPageFinished(fragment.mWebView, "about:blank");
        // A tap puts the window in touch mode, where clearFocus gives the focus to no other view.
        Object window = ReflectionHelpers.callInstanceMethod(fragment.titleTextView, "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(window, "ensureTouchModeLocally", ClassParameter.from(boolean.class, true));
        fragment.titleTextView.performClick();
        // Clicking the title shows the in-page suggestion list; the test waits until its adapter
        // is set.
        await(() -> fragment.browserSuggetionList.getAdapter() != null);
        shadowOf(fragment.browserSuggetionList).performItemClick(0);
        // Finishing the load of the chosen URL must make the title bar visible again.
        client.onPageFinished(fragment.mWebView, shadowOf(fragment.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.titleTextView.getVisibility());
    }

    /** Empty text returns before any request; a failed request (onFailure) leaves the list too. */
    @Test
    public void noAnswerLeavesTheList() throws Exception {
        url.setText("new");
        await(() -> keys().equals(NEW_KEYS));
        // The request count is saved so the next step can show that empty text sends no request.
        int asked = server.suggestRequests.get();

        url.setText("");
        // The condition never holds, so this simply idles for 10 × 50 ms, giving any stray reply
        // time to arrive.
        await(() -> false, 10);
        assertEquals(asked, server.suggestRequests.get());
        assertEquals(NEW_KEYS, keys());

        // With the server stopped the "gold" request fails, and the list must keep the five "new"
        // keys.
        server.stop();
        url.setText("gold");
        await(() -> false, 10);
        assertEquals(NEW_KEYS, keys());
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        ListAdapter adapter = fragment.suggetionListView.getAdapter();
        // A null adapter gives an empty list, not an error.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            keys.add((String) adapter.getItem(i));
        }
        return keys;
    }

    /** Idles the main looper until done, for at most tries x 50 ms. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 200);
    }

    private static void await(BooleanSupplier done, int tries) throws InterruptedException {
        // Returns once done holds, or after the tries run out, without failing; callers assert
        // afterwards.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
