/*
 * Robolectric tests of MyCustomWebview's scroll handling and of the fullscreen video chrome
 * client. Each test starts MainActivity and loads a page through the address field, after which
 * the web view has its scroll callbacks and chrome client. Scroll direction comes from comparing
 * each offset with the last one stored, so drags are built by setting the scroll position between
 * touch events.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vpn.proxy.browser.everjustapps.R;

/** Issue 10: MyCustomWebview's scroll rules and the fullscreen video chrome client (J15). */
@RunWith(RobolectricTestRunner.class)
public class ScrollVideoTest {

    private MainActivity activity;
    private BrowserFragment fragment;
    private MyCustomWebview web;

    @Before
    public void setUp() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getCurrentFragment();
        // Any page: the scroll callbacks and the chrome client are in place once one loads.
        fragment.mFocusEditText.setText("example.com");
        // Pressing Go on the address field loads the page.
        fragment.mFocusEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        web = fragment.mWebView;
    }

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at x 50; only y varies between events.
        return MotionEvent.obtain(now, now, action, 50, y, 0);
    }

    /** A finger drag as the host delivers it, with the page scrolled to toY on the way. */
    private void drag(int toY) {
        // Down at y 300, scroll to toY, then move and lift at y 250; the view compares toY with
        // its last stored offset.
        web.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300));
        web.scrollTo(0, toY);
        web.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 250));
        web.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 250));
    }

    private void assertBars(int visibility) {
        assertEquals(visibility, fragment.searchBarLayout.getVisibility());
        assertEquals(visibility, activity.bottomBar.getVisibility());
    }

    /** J15: scrolling down the page hides the bars, back up shows them; in full screen they stay off. */
    @Test
    public void scrollHidesAndShowsBars() {
        // 0 to 120 is downward, so both bars hide; the full screen image stays hidden because full
        // screen mode is off.
        drag(120);
        assertBars(View.GONE);
        assertEquals(View.GONE, activity.hideLayoutImg.getVisibility());
        // 120 back to 40 is upward, so the bars return.
        drag(40);
        assertBars(View.VISIBLE);

        ((GridView) activity.findViewById(R.id.menuGridView)).performItemClick(null, 8, 8);
        drag(200);
        assertBars(View.GONE);
        assertEquals(View.VISIBLE, activity.hideLayoutImg.getVisibility());
        // In full screen an upward drag from 200 to 100 leaves the bars off.
        drag(100);
        assertBars(View.GONE);
    }

    /** J15: a fullscreen video replaces page and bars; the page's notifyVideoEnd bridge undoes it. */
    @Test
    public void videoFullscreenOnAndOff() {
        VideoEnabledWebChromeClient chrome = (VideoEnabledWebChromeClient) shadowOf(web).getWebChromeClient();
        ViewGroup videoLayout = fragment.getView().findViewById(R.id.videoLayout);
        View video = new View(activity);
        final boolean[] hidden = {false};
        // The callback records that the client calls it when the video is dismissed.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        int both = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(video, videoLayout.getChildAt(0));
        assertEquals(View.GONE, fragment.wvLayout.getVisibility());
        assertBars(View.GONE);
        assertEquals(both, activity.getWindow().getAttributes().flags & both);
        assertTrue(web.isVideoFullscreen());

        ((MyCustomWebview.JavascriptInterface) shadowOf(web).getJavascriptInterface("_VideoEnabledWebView")).notifyVideoEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, fragment.wvLayout.getVisibility());
        assertBars(View.VISIBLE);
        assertEquals(0, activity.getWindow().getAttributes().flags & both);
        assertFalse(web.isVideoFullscreen());
        assertTrue(hidden[0]);
    }

    /** The last offset, which gives the next direction, survives a save/restore through a Parcel. */
    @Test
    public void offsetsSurviveStateRoundTrip() {
        // 150 becomes the stored offset that the saved state carries.
        web.scrollTo(0, 150);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(web.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        // Scrolling to 50 changes the stored offset before the restore puts 150 back.
        web.scrollTo(0, 50);
        web.onRestoreInstanceState(parcel.readParcelable(MyCustomWebview.class.getClassLoader()));
        assertEquals(150, web.getCurrentScrollY());
        // 150 to 100 is upward, so the bars stay visible; had the restore failed, 50 to 100 would
        // read as downward and hide them.
        drag(100);
        assertBars(View.VISIBLE);
    }

    /** A drag that would pass the top is offered to the parent, which then gets the gesture; lower down it is not. */
    @Test
    public void dragPastTopIsHandedToParent() {
        final List<String> parentEvents = new ArrayList<>();
        // Records each action it receives and consumes it, so the test sees exactly what the web
        // view hands over.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                parentEvents.add(MotionEvent.actionToString(ev.getActionMasked()));
                return true;
            }
        };
        // Moves the web view into the recording parent so the hand-over has a parent to go to.
        fragment.wvLayout.removeView(web);
        parent.addView(web);
        fragment.wvLayout.addView(parent);
        web.scrollTo(0, 200);
        // At offset 200, a 30-pixel pull toward the top stays far from the top, so nothing reaches
        // the parent.
        web.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100));
        web.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130));
        assertEquals(0, parentEvents.size());

        web.scrollTo(0, 20);
        // At offset 20, a 30-pixel pull would pass the top, so the event is not consumed; the
        // parent then receives a move and a down.
        assertFalse(web.onTouchEvent(event(MotionEvent.ACTION_MOVE, 160)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.onTouchEvent(event(MotionEvent.ACTION_MOVE, 190)));
        assertEquals("[ACTION_MOVE, ACTION_DOWN]", parentEvents.toString());
    }
}
