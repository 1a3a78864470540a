/*
 * Robolectric tests that drive the bookmark and history screens through real clicks and check both
 * the stored database rows and the titles the lists display. The helpers open the menu grid, fill
 * the bookmark dialog, read BOOKMARK or HISTORY rows as "title url" strings and collect visible
 * list titles. The shared start, idle, layout and page helpers come from TabsTest.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vpn.proxy.browser.everjustapps.browser.TabsTest.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import vpn.proxy.browser.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {

    /**
     * Opens the menu, then clicks grid item position, passing the position as the id too.
     * Positions used here: 1 adds a bookmark, 3 opens settings, 0 opens history and 5 clears data.
     */
    static void menu(MainActivity activity, int position) {
        activity.findViewById(R.id.menuImg).performClick();
        ((GridView) activity.findViewById(R.id.menuGridView)).performItemClick(null, position, position);
        idle();
    }

    /**
     * Uses the most recent AlertDialog, so menu(activity, 1) must have just opened the bookmark
     * dialog. The dialog is returned so that callers can check whether OK closed it.
     */
    static AlertDialog saveBookmark(String title, String url) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.bookmarkTitle)).setText(title);
        ((EditText) dialog.findViewById(R.id.bookmarkUrl)).setText(url);
        dialog.findViewById(R.id.okBtn).performClick();
        return dialog;
    }

    /** Rows: "title url". */
    static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData(table);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(1) + " " + cursor.getString(2));
        }
        cursor.close();
        return rows;
    }

    static List<String> titles(RecyclerView list) {
        // Laying the list out first binds its rows. Only bound children are read, so a long list
        // would report just its visible part.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.adapterTitle)).getText().toString());
        }
        return titles;
    }

    /** J4: the menu's bookmark dialog; the home lists of a new tab show, open and delete them. */
    @Test
    public void bookmarkDialogAndHomeLists() {
        MainActivity activity = start();
        menu(activity, 1);
        // A blank title is refused with a toast.
        saveBookmark("  ", "http://a.example/");
        assertEquals("Plz enter the value ", ShadowToast.getTextOfLatestToast());
        // A blank URL keeps the dialog open and stores nothing.
        assertTrue(saveBookmark("A", " ").isShowing());
        assertEquals(0, rows("BOOKMARK").size());
        assertFalse(saveBookmark(" A ", " http://a.example/ ").isShowing());
        menu(activity, 1);
        saveBookmark("B", "http://b.example/");
        assertEquals(Arrays.asList("A http://a.example/", "B http://b.example/"), rows("BOOKMARK"));

        activity.findViewById(R.id.addTabImg).performClick();
        idle();
        BrowserFragment tab = activity.getCurrentFragment();
        // A new tab's suggestion list shows both bookmarks, and item 1 opens B's URL.
        assertEquals(2, tab.suggetionListView.getAdapter().getCount());
        tab.suggetionListView.performItemClick(null, 1, 1);
        assertEquals("http://b.example/", lastUrl(tab));

        activity.homeOn.performClick();
        RecyclerView list = tab.getView().findViewById(R.id.bookmark_recycler);
        assertEquals(Arrays.asList("A", "B"), titles(list));
        list.getChildAt(0).performClick();
        assertEquals("http://a.example/", lastUrl(tab));
        // Deleting the first row removes A from the table and from the shown list at once.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(Arrays.asList("B http://b.example/"), rows("BOOKMARK"));
        assertEquals(Arrays.asList("B"), titles(list));
    }

    /** J5: History from the menu lists newest first, deletes one, and a tap opens it in a tab. */
    @Test
    public void historyScreen() {
        // The controller is kept so that the intent from a history tap can be delivered later
        // through newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity activity = controller.get();
        idle();
        // Each page is opened and then left with Home, which leaves three HISTORY rows with a as
        // the oldest.
        for (String url : new String[]{"http://a.example/", "http://b.example/", "http://c.example/"}) {
            openPage(activity.getCurrentFragment(), url);
            activity.homeOn.performClick();
        }
        menu(activity, 3);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The settings entry for clearing history opens the history screen rather than clearing
        // anything.
        settings.findViewById(R.id.clearHistory).performClick();
        assertEquals(History_Activity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        menu(activity, 0);
        History_Activity history = Robolectric.buildActivity(History_Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.historyRecycler);
        // The screen lists the newest entry first, the reverse of table order.
        assertEquals(Arrays.asList("http://c.example/", "http://b.example/", "http://a.example/"), titles(list));

        // Row 1 is b. The table keeps a and c, each stored with its URL as the title.
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        assertEquals(Arrays.asList("http://a.example/ http://a.example/", "http://c.example/ http://c.example/"), rows("HISTORY"));
        // The rebound rows still delete their own record.
        layout(list);
        // After rebinding, row 1 is a, and its delete removes a, not whatever sat at that position
        // before.
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        assertEquals(Arrays.asList("http://c.example/ http://c.example/"), rows("HISTORY"));
        assertEquals(Arrays.asList("http://c.example/"), titles(list));

        list.getChildAt(0).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        // A tap hands the URL back in an intent and closes the history screen.
        assertTrue(history.isFinishing());
        controller.newIntent(open);
        idle();
        // Delivering that intent opens the page in a new, second tab.
        assertEquals("2", tabCount(activity));
        assertEquals("http://c.example/", lastUrl(activity.getCurrentFragment()));

        // A row whose record is already gone (menu's Clear Data) stays.
        menu(activity, 5);
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(Arrays.asList("http://c.example/"), titles(list));
    }
}
