/*
 * Robolectric tests for the browser fragment's two address fields, the back, forward and home
 * buttons, find in page, ad blocking and VIEW intents. Page loads are played out by hand: page and
 * events push history entries and call the fragment's WebViewClient directly. Assertions read the
 * last loaded URL, view visibility and the HISTORY and TAB rows. Each test starts from a fresh
 * MainActivity launched as if from the launcher.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.GridView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vpn.proxy.browser.everjustapps.R;

/** Issue 3: address bar (J2), navigation buttons (J7), find in page (J8), VIEW intents (J16). */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    private static final String PAGE = "http://www.example.com";
    private MainActivity activity;
    private BrowserFragment fragment;

    @Before
    public void setUp() throws Exception {
        activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        fragment = activity.getCurrentFragment();
    }

    /**
     * setup drives the activity to resumed, and idling the main looper then runs work posted
     * during startup before the test reads the fragment.
     */
    private static MainActivity start(Intent intent) {
        MainActivity started = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * Sends IME_ACTION_GO as if Go were pressed on the keyboard, which is what makes the field
     * load.
     */
    private void type(String text) {
        fragment.mFocusEditText.setText(text);
        fragment.mFocusEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private WebViewClient client() {
        return shadowOf(fragment.mWebView).getWebViewClient();
    }

    /** The host's part of a page load: a history entry, then the page events. */
    private void page(String url) {
        // The history entry goes first, so getUrl, back and forward already see it when the page
        // events arrive.
        shadowOf(fragment.mWebView).pushEntryToHistory(url);
        events(url);
    }

    private void events(String url) {
        client().onPageStarted(fragment.mWebView, url, null);
        client().onPageFinished(fragment.mWebView, url);
    }

    /**
     * Loads about:blank before PAGE, so the first about:blank only arms the home switch, and going
     * back to it later returns home.
     */
    private void openPage() {
        type("example.com");
        page("about:blank");
        page(PAGE);
    }

    private static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData(table);
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
        }
        cursor.close();
        return rows;
    }

    /**
     * Clicks the grid item without opening the menu first. Positions used here are 6 for incognito
     * and 8 for full screen.
     */
    private void menu(int position) {
        ((GridView) activity.findViewById(R.id.menuGridView)).performItemClick(null, position, position);
    }

    private String lastUrl() {
        return shadowOf(fragment.mWebView).getLastLoadedUrl();
    }

    private void assertVisible(View... views) {
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    /** J2: both address fields load through urlFilter; page events fill the title bar and TAB row; about:blank goes home. */
    @Test
    public void addressBarLoadsPageAndPageEventsStoreTab() {
        type("example.com");
        assertEquals(PAGE, lastUrl());
        assertVisible(fragment.browserFragLayout);
        assertEquals(View.GONE, fragment.homeFragLayout.getVisibility());
        // The history row keeps the typed text as its title and the expanded address as its URL.
        assertEquals("[1 example.com " + PAGE + "]", rows("HISTORY").toString());

        page("about:blank");
        page(PAGE);
        assertEquals(fragment.mWebView.getTitle(), fragment.titleTextView.getText().toString());
        // The TAB row whose id is updatedTabPos holds PAGE as both its title and its URL.
        assertEquals("[" + MainActivity.updatedTabPos + " " + PAGE + " " + PAGE + "]", rows("TAB").toString());

        fragment.searchViewText.setText("hello world");
        fragment.searchViewText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text that is not an address becomes a search with source 0, the space encoded as %20,
        // and it adds a second history row.
        assertEquals(StaticArrays.search_source_url[0] + "hello%20world", lastUrl());
        assertEquals(2, rows("HISTORY").size());

        // The first about:blank only armed the switch; going back to it returns home and clears the row.
        activity.goBackOn.performClick();
        events("about:blank");
        assertVisible(fragment.homeFragLayout, activity.goBackOff, activity.homeOff);
        // The two spaces mean that the title and the URL were both emptied.
        assertEquals("[" + MainActivity.updatedTabPos + "  ]", rows("TAB").toString());
    }

    /** J2: offline shows the no-connection layout and loads nothing; incognito writes no HISTORY row. */
    @Test
    public void offlineLoadsNothingAndIncognitoKeepsNoHistory() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type("example.com");
        assertNull(lastUrl());
        assertVisible(fragment.netConnectoinLayout);
        assertEquals(View.GONE, fragment.homeRootLayout.getVisibility());

        // The saved network is restored before menu item 6 turns on incognito.
        shadowOf(cm).setActiveNetworkInfo(online);
        menu(6);
        type("example.com");
        assertEquals(PAGE, lastUrl());
        // Neither the offline attempt nor the incognito load left a history row.
        assertEquals(0, rows("HISTORY").size());
    }

    /** urlFilter: known endings get http://www., full URLs and market: load as is, the rest is a search. */
    @Test
    public void urlFilterRules() {
        String search = StaticArrays.search_source_url[0];
        String[][] cases = {{"news.in", "http://www.news.in"}, {"www.example.net", "http://www.example.net"},
                {"https://example.org/a", "https://example.org/a"}, {"market://details?id=a", "market://details?id=a"},
                {"example.xyz", search + "example.xyz"}, {".com", search + ".com"}};
        for (String[] c : cases) {
            fragment.urlFilter(c[0], c[0]);
            assertEquals(c[0], c[1], lastUrl());
        }
        // commit writes at once, so the very next urlFilter call uses search source 2.
        activity.sharedPreferences.edit().putInt("searchViaIconPosition", 2).commit();
        fragment.urlFilter("a&b #1", "a&b #1");
        // Search text is URL-encoded: & as %26, a space as %20 and # as %23.
        assertEquals(StaticArrays.search_source_url[2] + "a%26b%20%231", lastUrl());
    }

    /** J7: back/forward follow the WebView's history and navigate; home returns to the home layout. */
    @Test
    public void navigationButtonsFollowHistory() {
        openPage();
        // After openPage, about:blank lies behind PAGE, so back is on and forward is off.
        assertVisible(activity.goBackOn, activity.goForwardOff, activity.homeOn);
        // A followed link, then its load, adds PAGE/b to the history.
        client().shouldOverrideUrlLoading(fragment.mWebView, PAGE + "/b");
        page(PAGE + "/b");

        activity.goBackOn.performClick();
        assertEquals(PAGE, fragment.mWebView.getUrl());
        // Forward turns on only after the events of the page gone back to have run.
        events(PAGE);
        assertVisible(activity.goBackOn, activity.goForwardOn);

        activity.goForwardOn.performClick();
        assertEquals(PAGE + "/b", fragment.mWebView.getUrl());
        assertVisible(activity.goForwardOff);

        activity.homeOn.performClick();
        assertVisible(fragment.homeFragLayout, activity.goBackOff, activity.goForwardOff, activity.homeOff);
        assertEquals("[" + MainActivity.updatedTabPos + "  ]", rows("TAB").toString());
    }

    /** A link followed in full screen mode leaves the hidden bars hidden. */
    @Test
    public void linkKeepsBarsHiddenInFullScreen() {
        openPage();
        // Item 8 turns on full screen, and the bars are then hidden by hand.
        menu(8);
        activity.bottomBar.setVisibility(View.GONE);
        fragment.searchBarLayout.setVisibility(View.GONE);
        client().shouldOverrideUrlLoading(fragment.mWebView, PAGE + "/b");
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertEquals(View.GONE, fragment.searchBarLayout.getVisibility());
    }

    /** J8: typing finds all matches, up/down step back/forward, an empty field says so. */
    @Test
    public void findInPage() {
        openPage();
        final List<String> calls = new ArrayList<>();
        // The fragment reads mWebView at click time, so swapping in this recording subclass
        // captures the find calls.
        fragment.mWebView = new MyCustomWebview(activity) {
            @Override
            public void findAllAsync(String find) {
                calls.add("all " + find);
            }

            @Override
            public void findNext(boolean forward) {
                calls.add("next " + forward);
            }
        };
        fragment.upTextSearchImg.performClick();
        assertEquals("empty field", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls.size());

        fragment.textSearchEditText.setText("foo");
        fragment.upTextSearchImg.performClick();
        fragment.downTextSearchImg.performClick();
        // The recorded order is one findAllAsync for foo, then a backward step and a forward step.
        assertEquals("[all foo, next false, next true]", calls.toString());
    }

    /** Ad blocking empties what a page asks for, never the page itself. */
    @Test
    public void adBlockingKeepsThePage() {
        openPage();
        activity.sharedPreferences.edit().putBoolean("isAdsBlocked", true).commit();
        // A main-frame request gets null, so the page loads normally; a sub-resource gets a
        // non-null response in place of the real one.
        assertNull(client().shouldInterceptRequest(fragment.mWebView, request(true)));
        assertNotNull(client().shouldInterceptRequest(fragment.mWebView, request(false)));
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy for WebResourceRequest: isForMainFrame returns the flag, and every other
        // call gets PAGE's Uri, which serves getUrl.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.parse(PAGE));
    }

    /** J16: MainActivity started by a VIEW intent with an http(s) URL opens it in a tab. */
    @Test
    public void viewIntentOpensUrlInTab() {
        // The VIEW intent's https URL loads straight away and skips the home screen.
        fragment = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"))).getCurrentFragment();
        assertEquals("https://example.org/a", lastUrl());
        assertVisible(fragment.browserFragLayout);
    }
}
