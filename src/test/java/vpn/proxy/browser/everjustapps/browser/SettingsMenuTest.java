/*
 * Robolectric tests that drive MainActivity's bottom menu grid and the SettingActivity and
 * Accessbility screens it opens, checking stored preferences, WebView settings, cleared data and
 * the intents that get started. setUp resets three static SettingActivity flags and builds a fresh
 * MainActivity, because static fields outlive any one activity and a flag raised in an earlier
 * test would otherwise act on the next resume. The helpers build on each other: pick opens the
 * menu and clicks a grid position, openSettings goes through pick(3) and builds SettingActivity
 * from the intent it captured, and confirm clicks an item and then the positive button of the
 * newest dialog. Each action ends by idling the main looper, so posted work has run before
 * anything is asserted.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vpn.proxy.browser.everjustapps.Privacy_Policy_activity;
import vpn.proxy.browser.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    /**
     * Kept so a test can pause and resume the same MainActivity and run its resume path again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // The chained assignment sets all three static flags to false before the activity exists.
        SettingActivity.isDestopView = SettingActivity.isFontSize = SettingActivity.isJavaScriptEnabled = false;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so its first fragment and
        // menu views exist when the tests start.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        main = controller.get();
        // This is MainActivity's own preferences object, and the assertions read settings written
        // from the other screens through it.
        pref = main.sharedPreferences;
        idle();
    }

    /** J12: each bottom menu item; in full screen a scroll hides the bars, hideLayoutImg shows them. */
    @Test
    public void bottomMenuItemsDoWhatTheyName() throws Exception {
        // Captured once, so every later pick acts on this same fragment's WebView and settings.
        BrowserFragment fragment = main.getCurrentFragment();
        main.findViewById(R.id.menuImg).performClick();
        // Opening the menu shows the dim overlay, and choosing an item hides it again, as the
        // check after pick(0) shows; pick returns main so that started can read the intent main
        // launched.
        assertEquals(View.VISIBLE, main.dimRelativeLayout.getVisibility());
        assertEquals(History_Activity.class.getName(), started(pick(0)));
        assertEquals(View.GONE, main.dimRelativeLayout.getVisibility());
        // Position 1 shows a dialog titled "Bookmarks" instead of starting an activity.
        pick(1);
        assertEquals("Bookmarks", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        WebSettings settings = fragment.mWebView.getSettings();
        // The agent is saved so the test can check that a second press of position 2 restores
        // exactly the original string.
        String agent = settings.getUserAgentString();
        pick(2);
        // Desktop mode shows up both as the stored flag and as "X11" in the user agent.
        assertTrue(pref.getBoolean("isDesktopMode", false) && settings.getUserAgentString().contains("X11"));
        pick(2);
        assertEquals(agent, settings.getUserAgentString());
        assertEquals(DownloadDetails.class.getName(), started(pick(4)));

        // A history row, a cache file and a cookie are seeded first, so one press of position 5
        // can be seen to clear all three.
        BrowserFragment.recordsDatabase.insertData("a", "http://a.example/", "HISTORY");
        File cached = new File(main.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie("http://a.example/", "k=v");
        pick(5);
        assertEquals(0, BrowserFragment.recordsDatabase.getAllData("HISTORY").getCount());
        assertFalse(cached.exists());
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
        pick(6);
        // After position 6 is chosen, filtering a page URL must add no HISTORY row.
        fragment.urlFilter("example.com", "example.com");
        assertEquals(0, BrowserFragment.recordsDatabase.getAllData("HISTORY").getCount());

        pick(7);
        // Position 7 tints the fragment container with light_yellow, and the settings screen
        // opened afterwards carries the same tint.
        int yellow = main.getColor(R.color.light_yellow);
        assertEquals(yellow, ((ColorDrawable) main.findViewById(R.id.fragmentContainer).getForeground()).getColor());
        FrameLayout settingLayout = openSettings().findViewById(R.id.settingLayout);
        assertEquals(yellow, ((ColorDrawable) settingLayout.getForeground()).getColor());

        pick(8);
        // The menu is opened again so the overlay is visible; then a 300 px scroll followed by a
        // touch-up must hide both the overlay and the bottom bar.
        main.findViewById(R.id.menuImg).performClick();
        fragment.mWebView.scrollTo(0, 300);
        // The arguments are down time 0, event time 0, ACTION_UP, x 0, y 0 and meta state 0.
        fragment.mWebView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, main.dimRelativeLayout.getVisibility());
        assertEquals(View.GONE, main.bottomBar.getVisibility());
        // One tap on hideLayoutImg brings back the bottom bar and the search bar and hides the
        // button itself.
        main.hideLayoutImg.performClick();
        assertEquals(View.VISIBLE, main.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, fragment.searchBarLayout.getVisibility());
        assertEquals(View.GONE, main.hideLayoutImg.getVisibility());
    }

    /** J11: boxes store (JavaScript/cookies inverted) and show again; dialogs, links, font size. */
    @Test
    public void settingsStoreTheirChoicesAndClear() throws Exception {
        SettingActivity setting = openSettings();
        // Each box starts unchecked and is clicked once.
        for (int box : new int[]{R.id.checkboxJavascriptEnabled, R.id.checkboxCookieEnabled, R.id.checkboxDesttopMode}) {
            setting.findViewById(box).performClick();
        }
        assertEquals("true true true", pref.getBoolean("isjavascript", false) + " " + pref.getBoolean("isCookies", false) + " " + pref.getBoolean("isDesktopMode", false));
        SettingActivity reopened = openSettings();
        // The reopened screen shows JavaScript and cookies unchecked even though both are stored
        // as true, because those two keys are shown inverted; desktop mode shows as stored.
        assertEquals("false false true", checked(reopened, R.id.checkboxJavascriptEnabled) + " "
                + checked(reopened, R.id.checkboxCookieEnabled) + " " + checked(reopened, R.id.checkboxDesttopMode));

        // Cache, cookies, bookmarks and orientation each go through confirm, which clicks the item
        // and then accepts its dialog.
        File cached = new File(setting.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        confirm(setting, R.id.clearCache);
        assertFalse(cached.exists());
        CookieManager.getInstance().setCookie("http://a.example/", "k=v");
        confirm(setting, R.id.clearCookies);
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
        BrowserFragment.recordsDatabase.insertData("Kept", "http://kept.example/", "BOOKMARK");
        confirm(setting, R.id.clearBookMark);
        assertEquals(0, BrowserFragment.recordsDatabase.getAllData("BOOKMARK").getCount());
        confirm(setting, R.id.txtOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, setting.getRequestedOrientation());

        // The clear-history item opens History_Activity rather than clearing anything directly.
        setting.findViewById(R.id.clearHistory).performClick();
        assertEquals(History_Activity.class.getName(), started(setting));
        setting.findViewById(R.id.setDefaultBrowser).performClick();
        // The default-browser item opens the system default-apps settings and also shows a toast.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
        assertEquals("Select browser app for default browser", ShadowToast.getTextOfLatestToast());
        shadowOf(setting).clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), started(setting));
        setting.findViewById(R.id.txtFontSize).performClick();
        // The same intent builds Accessbility twice: the first screen picks Large, stored as 125,
        // and the fresh second screen must show Large as checked.
        Intent font = shadowOf(setting).getNextStartedActivity();
        Robolectric.buildActivity(Accessbility.class, font).setup().get().findViewById(R.id.txtLarge).performClick();
        assertEquals(125, pref.getInt("fontSize", 0));
        Robolectric.buildActivity(Accessbility.class, font).setup();
        assertTrue(SettingActivity.txtLarge.isChecked());
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
    }

    /** Back in MainActivity, raised flags apply the stored values to the pages once and are reset. */
    @Test
    public void mainActivityAppliesRaisedFlagsOnceOnResume() {
        WebSettings settings = main.getCurrentFragment().mWebView.getSettings();
        SettingActivity setting = openSettings();
        // Desktop mode, JavaScript and a Small font each raise a flag that MainActivity acts on
        // when it resumes.
        setting.findViewById(R.id.checkboxDesttopMode).performClick();
        setting.findViewById(R.id.checkboxJavascriptEnabled).performClick();
        setting.findViewById(R.id.txtFontSize).performClick();
        Robolectric.buildActivity(Accessbility.class, shadowOf(setting).getNextStartedActivity()).setup()
                .get().findViewById(R.id.txtSmall).performClick();
        // One pause and resume applies the flags: an "X11" agent, a text zoom of 75 from Small,
        // and JavaScript off because of the inverted box; then all three flags read false.
        controller.pause().resume();
        assertTrue(settings.getUserAgentString().contains("X11"));
        assertEquals(75, settings.getTextZoom());
        assertFalse(settings.getJavaScriptEnabled());
        assertFalse(SettingActivity.isDestopView || SettingActivity.isJavaScriptEnabled || SettingActivity.isFontSize);

        // commit writes at once, but it raises no flag, so the next resume leaves the zoom at 75;
        // stored values take effect only while a flag is raised.
        pref.edit().putInt("fontSize", 125).commit();
        controller.pause().resume();
        assertEquals(75, settings.getTextZoom());
    }

    private SettingActivity openSettings() {
        // Position 3 is the settings entry; its intent is checked and then used to build a real
        // SettingActivity.
        Intent intent = shadowOf(pick(3)).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private MainActivity pick(int position) {
        // The grid sits in the menu, so the menu is opened before each click; the item click
        // passes a null view, and the position doubles as the id.
        main.findViewById(R.id.menuImg).performClick();
        ((GridView) main.findViewById(R.id.menuGridView)).performItemClick(null, position, position);
        idle();
        return main;
    }

    private static boolean checked(Activity activity, int box) {
        return ((CheckBox) activity.findViewById(box)).isChecked();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call consumes one start
        // and the calls have to follow the starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void confirm(Activity activity, int item) {
        activity.findViewById(item).performClick();
        // This assumes the click showed an AlertDialog; the newest one is the one accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // The main looper is paused in these tests, so posted tasks run only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
