/*
 * Robolectric tests for browser tabs: opening, switching, deleting, long-press menus and popups.
 * Each state is checked against the TAB table of BrowserFragment.recordsDatabase, the tab list
 * RecyclerView, MainActivity.myBar and the fragment manager. Static helpers are shared by all
 * tests: start builds a launched MainActivity, openPage types a URL and then calls the page
 * callbacks by hand, and tabList with layout opens and measures the list so its rows exist as
 * child views. Static fields such as myBar and updatedTabPos are read through the class, and
 * newTabAndSwitching's second start reads the TAB rows the first activity wrote.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.*;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import vpn.proxy.browser.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the URL in the home field, then the host's page events. */
    static void openPage(BrowserFragment fragment, String url) {
        // The GO action starts the load; the shadow WebView runs no page callbacks of its own, so
        // the start and finish events are sent to the client directly.
        fragment.mFocusEditText.setText(url);
        fragment.mFocusEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(fragment.mWebView).getWebViewClient().onPageStarted(fragment.mWebView, url, null);
        shadowOf(fragment.mWebView).getWebViewClient().onPageFinished(fragment.mWebView, url);
        idle();
    }

    static String lastUrl(BrowserFragment fragment) {
        return shadowOf(fragment.mWebView).getLastLoadedUrl();
    }

    /** TAB rows: "id url". */
    static List<String> tabRows() {
        List<String> rows = new ArrayList<>();
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData("TAB");
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(0) + " " + cursor.getString(2));
        }
        cursor.close();
        return rows;
    }

    /** (Re)opens the tab list from the tab bar (tab count text) and lays it out. */
    static RecyclerView tabList(MainActivity activity) {
        // The tab count text opens and closes the list, so an open list is first closed and the
        // second click reopens it with fresh rows.
        if (activity.addtabLLayout.getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.tabCountText).performClick();
        }
        activity.findViewById(R.id.tabCountText).performClick();
        return layout(activity.findViewById(R.id.tabListRecycler));
    }

    static RecyclerView layout(RecyclerView list) {
        // The width is exactly 320 and the height unspecified, so every row is laid out; without a
        // layout getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list;
    }

    /** Shown text of each row: "Browser" or the URL. */
    static List<String> tabListTexts(MainActivity activity) {
        RecyclerView list = tabList(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.defaultText);
            // When defaultText is hidden, the row shows the URL instead.
            if (text.getVisibility() != View.VISIBLE) text = list.getChildAt(i).findViewById(R.id.tabUrl);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** BrowserFragments the window still holds: a closed tab's is gone. */
    static int browserFragments(MainActivity activity) {
        int count = 0;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only BrowserFragment instances count; other fragments in the manager are skipped.
            if (fragment instanceof BrowserFragment) count++;
        }
        return count;
    }

    static String tabCount(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tabCountText)).getText().toString();
    }

    static void select(int position) {
        // Selecting through the tab bar runs the app's own tab switch, the same path a user tap
        // takes.
        MainActivity.myBar.getTabAt(position).select();
        idle();
    }

    /** Long press as the host hands it to the listener (the shadow swallows performLongClick). */
    static void longPress(BrowserFragment fragment, int type, String extra, int item) {
        // The hit result is set before the listener runs, because the menu depends on it; after an
        // item is clicked the dialog must be closed.
        shadowOf(fragment.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        shadowOf(fragment.mWebView).getOnLongClickListener().onLongClick(fragment.mWebView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(item).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /** J6: new tab, its TAB row, switching (list row, tab bar) reloads the stored page; reopening. */
    @Test
    public void newTabAndSwitching() {
        MainActivity activity = start();
        BrowserFragment first = activity.getCurrentFragment();
        // updatedTabPos holds the TAB row id of the current tab, so it is read before a second tab
        // exists.
        int firstRow = MainActivity.updatedTabPos;
        openPage(first, "http://one.example/");

        activity.findViewById(R.id.addTabImg).performClick();
        idle();
        assertEquals("2", tabCount(activity));
        assertTrue(first.isHidden());
        int secondRow = MainActivity.updatedTabPos;
        // The new tab's row has an empty URL, and its list row shows "Browser".
        assertEquals(Arrays.asList(firstRow + " http://one.example/", secondRow + " "), tabRows());
        assertEquals(Arrays.asList("http://one.example/", "Browser"), tabListTexts(activity));

        // Row 0 is the first tab; clicking it makes that fragment and its row id current again.
        tabList(activity).getChildAt(0).performClick();
        idle();
        assertSame(first, activity.getCurrentFragment());
        assertEquals(firstRow, MainActivity.updatedTabPos);
        // A link started but not finished is not stored: switching back reloads the stored page.
        shadowOf(first.mWebView).getWebViewClient().shouldOverrideUrlLoading(first.mWebView, "http://two.example/");
        select(1);
        assertEquals(secondRow, MainActivity.updatedTabPos);
        select(0);
        assertEquals("http://one.example/", lastUrl(first));
        openPage(first, "http://three.example/");
        List<String> rows = Arrays.asList(firstRow + " http://three.example/", secondRow + " ");
        assertEquals(rows, tabRows());

        // The next start opens the saved tabs, the first selected with its page.
        MainActivity again = start();
        assertEquals("2", tabCount(again));
        assertEquals(rows, tabRows());
        assertEquals(firstRow, MainActivity.updatedTabPos);
        assertEquals("http://three.example/", lastUrl(again.getCurrentFragment()));
    }

    /** J6: delete keeps TAB, the list, the tab bar and the fragments in step; none left turns the buttons off. */
    @Test
    public void deleteFromTabList() {
        MainActivity activity = start();
        openPage(activity.getCurrentFragment(), "http://one.example/");
        for (String url : new String[]{"http://two.example/", "http://three.example/"}) {
            // onAddTab("") adds a blank tab, which then loads its own page, giving three tabs in
            // all.
            activity.onAddTab("");
            idle();
            openPage(activity.getCurrentFragment(), url);
        }
        List<String> rows = tabRows();

        RecyclerView list = tabList(activity);
        // Deleting the middle row leaves the first and third TAB rows, two tabs and two fragments.
        list.getChildAt(1).findViewById(R.id.deleteTab).performClick();
        idle();
        assertEquals(Arrays.asList(rows.get(0), rows.get(2)), tabRows());
        assertEquals("2", tabCount(activity));
        assertEquals(2, browserFragments(activity));
        // The rebound rows still delete their own tab (here the selected one).
        layout(list).getChildAt(1).findViewById(R.id.deleteTab).performClick();
        idle();
        assertEquals(Arrays.asList(rows.get(0)), tabRows());
        assertEquals(Arrays.asList("http://one.example/"), tabListTexts(activity));
        assertEquals(1, browserFragments(activity));
        assertEquals(View.VISIBLE, activity.homeOn.getVisibility());

        // Deleting the last tab leaves a count of "0" and shows homeOff in place of homeOn.
        tabList(activity).getChildAt(0).findViewById(R.id.deleteTab).performClick();
        idle();
        assertEquals(0, MainActivity.myBar.getTabCount());
        assertEquals("0", tabCount(activity));
        assertEquals(0, browserFragments(activity));
        assertEquals(View.VISIBLE, activity.homeOff.getVisibility());
        assertEquals(View.GONE, activity.homeOn.getVisibility());
    }

    /** A row that showed "Browser" shows the URL once it is bound to a tab with a page. */
    @Test
    public void reboundRowShowsItsUrl() {
        MainActivity activity = start();
        // The adapter is built directly with two models, and one holder is bound first to the
        // model without a URL and then reused for the one with a URL, as RecyclerView does when it
        // recycles a row.
        TabListRecyclerAdapter adapter = new TabListRecyclerAdapter(activity, activity,
                new ArrayList<>(Arrays.asList(new TabsModel(1, "", ""), new TabsModel(2, "One", "http://one.example/"))));
        TabListRecyclerAdapter.TabListViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.defaultText).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tabUrl).getVisibility());
    }

    /** J13 (and J6's link in background / new tab): each long-press item does its job. */
    @Test
    public void longPressMenus() {
        MainActivity activity = start();
        BrowserFragment first = activity.getCurrentFragment();
        openPage(first, "http://one.example/");
        String link = "http://link.example/a";

        // Opening in the background keeps the first fragment current; the new tab at position 1
        // holds the link.
        longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.openLinkInBackground);
        assertSame(first, activity.getCurrentFragment());
        select(1);
        assertEquals(link, lastUrl(activity.getCurrentFragment()));

        select(0);
        // Open in new tab adds position 2 and selects it with the link loaded.
        longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.openinNewTab);
        assertEquals(2, MainActivity.myBar.getSelectedTab().getPosition());
        assertEquals(link, lastUrl(activity.getCurrentFragment()));
        select(0);
        // The new-tab item makes a fourth tab that shows the home layout instead of the link.
        longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.newTab);
        assertEquals("4", tabCount(activity));
        assertEquals(View.VISIBLE, activity.getCurrentFragment().homeFragLayout.getVisibility());

        select(0);
        // The bookmark row stores the link as both title and URL, and the toast puts the text
        // straight after the link with no space.
        longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.addUrltoBookMark);
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData("BOOKMARK");
        assertTrue(cursor.moveToLast());
        assertEquals(link + " " + link, cursor.getString(1) + " " + cursor.getString(2));
        cursor.close();
        assertEquals(link + "added on Home Page", ShadowToast.getTextOfLatestToast());

        // Share starts a chooser that wraps an intent carrying the link as EXTRA_TEXT.
        longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.share_link);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Save image takes the download path, which asks for storage first.
        longPress(first, WebView.HitTestResult.IMAGE_TYPE, "http://img.example/pic.png", R.id.saveImage);
        assertEquals("pic.png", first.fileName);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** J6: a popup's first page start opens its URL in a new, selected tab. */
    @Test
    public void popupWindowOpensTab() {
        MainActivity activity = start();
        BrowserFragment first = activity.getCurrentFragment();
        openPage(first, "http://one.example/");
        // The transport travels in the Message; the arguments are dialog false and user gesture
        // true, and the app puts its popup WebView into the transport.
        WebView.WebViewTransport transport = first.mWebView.new WebViewTransport();
        shadowOf(first.mWebView).getWebChromeClient().onCreateWindow(first.mWebView, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView popup = transport.getWebView();

        // The popup starts two pages, but only the first opens a tab: the count is 2 and the new
        // tab holds the first URL.
        shadowOf(popup).getWebViewClient().onPageStarted(popup, "http://popup.example/", null);
        shadowOf(popup).getWebViewClient().onPageStarted(popup, "http://popup.example/next", null);
        idle();
        assertEquals("2", tabCount(activity));
        assertEquals("http://popup.example/", lastUrl(activity.getCurrentFragment()));
    }
}
