/*
 * Robolectric tests of MainActivity's first screen and of how its tabs survive configuration
 * changes, both a change the activity handles itself and a full rebuild. The tabs live on the
 * static action bar MainActivity.myBar, which the assertions read directly.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vpn.proxy.browser.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J1: the launcher intent opens one tab on its home layout with the bottom bar off. */
    @Test
    public void startShowsOneHomeTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The action bar is in tab mode with exactly one tab after a launcher start.
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, MainActivity.myBar.getNavigationMode());
        assertEquals(1, MainActivity.myBar.getTabCount());
        BrowserFragment fragment = activity.getCurrentFragment();
        assertTrue(fragment.isVisible());
        // The home layout is shown and the page layout hidden, since no page has loaded.
        assertEquals(View.VISIBLE, fragment.homeFragLayout.getVisibility());
        assertEquals(View.GONE, fragment.browserFragLayout.getVisibility());
        // With no history, the back, forward and home buttons show their inactive variants.
        assertEquals(View.VISIBLE, activity.goBackOff.getVisibility());
        assertEquals(View.GONE, activity.goBackOn.getVisibility());
        assertEquals(View.VISIBLE, activity.goForwardOff.getVisibility());
        assertEquals(View.VISIBLE, activity.homeOff.getVisibility());
        assertEquals(View.GONE, activity.homeOn.getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tabCountText)).getText().toString());

        // A first start stores language 1 and a selected flag in the "MyPrefrance" preferences.
        SharedPreferences pref = activity.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        assertEquals(1, pref.getInt("Language", 0));
        assertTrue(pref.getBoolean("isLanguageSelected", false));
    }

    /** Turning the device keeps the window, its tabs and each tab's page. */
    @Test
    public void turningKeepsTabsAndPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity activity = controller.get();
        // Loads a page in the first tab, then opens a second tab on another address, which becomes
        // current.
        TabsTest.openPage(activity.getCurrentFragment(), "http://one.example/");
        activity.onAddTab("http://two.example/");
        shadowOf(Looper.getMainLooper()).idle();

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A change the activity handles itself keeps the same instance, checked by assertSame.
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, controller.get());
        assertEquals(2, MainActivity.myBar.getTabCount());
        assertEquals("http://two.example/", TabsTest.lastUrl(activity.getCurrentFragment()));
        // Selecting the first tab must bring back its own page, not the second tab's.
        MainActivity.myBar.getTabAt(0).select();
        assertEquals("http://one.example/", TabsTest.lastUrl(activity.getCurrentFragment()));

        // A window that the system builds again (a change it does not keep) opens the stored tabs.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MainActivity.myBar.getTabCount());
        assertEquals("http://one.example/", TabsTest.lastUrl(activity.getCurrentFragment()));
    }
}
