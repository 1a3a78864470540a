/*
 * Extends an AdvancedWebView so that scroll offsets and touch gestures are reported to a
 * MyCustomWebviewScrollCallback, and so that page script can close a fullscreen video. A gesture
 * flows through onInterceptTouchEvent (ACTION_DOWN starts a drag), onScrollChanged (records the
 * new offset and its direction) and onTouchEvent (ends the drag and reports the last direction);
 * none of this tracking runs until a callback is set. When the page is at its top and the finger
 * keeps pulling down, move events are handed to a parent ViewGroup. Each load method registers the
 * JavaScript bridge first, and setWebChromeClient keeps any VideoEnabledWebChromeClient for
 * isVideoFullscreen and the bridge to use.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import im.delight.android.webview.AdvancedWebView;

import java.util.Map;

public class MyCustomWebview extends AdvancedWebView implements ScrollWebview {

    /**
     * Receiver of scroll and touch notifications; while it is null, the touch and scroll overrides
     * only pass through to the superclass.
     */
    private MyCustomWebviewScrollCallback mCallbacks;
    /**
     * Copy of the last ACTION_MOVE, used to measure vertical finger travel between moves; cleared
     * on up or cancel.
     */
    private MotionEvent mPrevMoveEvent;
    /**
     * Optional ViewGroup that receives handed-off touches instead of the direct parent.
     */
    private ViewGroup mTouchInterceptionViewGroup;
    /**
     * Set by setWebChromeClient only when the client is a VideoEnabledWebChromeClient, otherwise
     * left null.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    /**
     * Guards the bridge so it is added once per view rather than on every load.
     */
    private boolean addedJavascriptInterface;
    /**
     * Direction of the last scroll change, reported on up or cancel; null until the first scroll
     * change after a callback is set.
     */
    private ScrollState mScrollState;
    /**
     * True from ACTION_DOWN until the next onScrollChanged has reported it.
     */
    private boolean mFirstScroll;
    /**
     * True between ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL.
     */
    private boolean mDragging;
    /**
     * Set once the current gesture has been handed to the parent, so later moves in the same
     * gesture are not forwarded again.
     */
    private boolean mIntercepted;
    /**
     * Offset seen by the previous onScrollChanged, compared with the new one to pick the
     * direction.
     */
    private int mPrevScrollY;
    /**
     * Latest vertical offset, returned by getCurrentScrollY; it only changes while a callback is
     * set.
     */
    private int mScrollY;


    public MyCustomWebview(Context context) {
        super(context);

    }

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //video Playing in Full Screen
    private void addJavascriptInterface() {
        // Registers the bridge under the name _VideoEnabledWebView so page script can call
        // notifyVideoEnd.
        if (!addedJavascriptInterface) {
            // Add javascript interface to be called when the video ends (must be done before page load)
            addJavascriptInterface(new JavascriptInterface(), "_VideoEnabledWebView");
            addedJavascriptInterface = true;
        }
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollY;
    }

    public boolean isVideoFullscreen() {
        // True only when a VideoEnabledWebChromeClient was set and that client reports fullscreen.
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // The video-end bridge is registered before each load, here and in the other load
        // overrides.
        addJavascriptInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addJavascriptInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        addJavascriptInterface();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJavascriptInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined: it starts a new drag, marks the next scroll change as the
        // first one and notifies the callback; interception itself is still decided by the
        // superclass.
        if (mCallbacks != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDragging = true;
                mFirstScroll = true;
                mCallbacks.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the SavedState built by onSaveInstanceState; both
        // scroll offsets are restored before the superclass state.
        SavedState savedState = (SavedState) state;
        mPrevScrollY = savedState.prevScrollY;
        mScrollY = savedState.scrollY;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state together with both scroll offsets.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.prevScrollY = mPrevScrollY;
        ss.scrollY = mScrollY;
        return ss;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mCallbacks != null) {
            mScrollY = t;
            // firstScroll is true only for the first change after ACTION_DOWN, because the flag is
            // cleared right after this call.
            mCallbacks.onScrollChanged(mScrollY, mFirstScroll, mDragging);
            if (mFirstScroll) {
                mFirstScroll = false;
            }

            // A larger offset gives UP, a smaller one DOWN, an equal one STOP; for example prev
            // 120 and t 150 gives UP, and prev becomes 150.
            if (mPrevScrollY < t) {
                mScrollState = ScrollState.UP;
            } else if (t < mPrevScrollY) {
                mScrollState = ScrollState.DOWN;
            } else {
                mScrollState = ScrollState.STOP;
            }
            mPrevScrollY = t;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // On the first move of a gesture the event is compared with itself, so diffY
                    // is 0.
                    if (mPrevMoveEvent == null) {
                        mPrevMoveEvent = ev;
                    }
                    // Positive diffY means the finger moved down since the previous move.
                    float diffY = ev.getY() - mPrevMoveEvent.getY();
                    // Keeps a history-free copy for the next comparison.
                    mPrevMoveEvent = MotionEvent.obtainNoHistory(ev);
                    // Tests whether following the finger would pass the top: for example scrollY
                    // 10 and diffY 15 gives -5, so the page cannot follow and the move may go to
                    // the parent.
                    if (getCurrentScrollY() - diffY <= 0) {
                        // Can't scroll anymore.

                        if (mIntercepted) {
                            // Already dispatched ACTION_DOWN event to parents, so stop here.
                            return false;
                        }

                        // Apps can set the interception target other than the direct parent.
                        final ViewGroup parent;
                        if (mTouchInterceptionViewGroup == null) {
                            // Without an explicit target, the direct parent must be a ViewGroup
                            // for this cast.
                            parent = (ViewGroup) getParent();
                        } else {
                            parent = mTouchInterceptionViewGroup;
                        }

                        // Get offset to parents. If the parent is not the direct parent,
                        // we should aggregate offsets from all of the parents.
                        float offsetX = 0;
                        float offsetY = 0;
                        // Walks up from this view to the target, adding each view's position minus
                        // its scroll, so the copied event is in the target's coordinates; for
                        // example this view at top 100 inside a child at top 50 of the target
                        // gives offsetY 150 with no scrolling.
                        for (View v = this; v != null && v != parent; v = (View) v.getParent()) {
                            offsetX += v.getLeft() - v.getScrollX();
                            offsetY += v.getTop() - v.getScrollY();
                        }
                        final MotionEvent event = MotionEvent.obtainNoHistory(ev);
                        event.offsetLocation(offsetX, offsetY);

                        // The parent is offered the move first; the hand-off only happens if it
                        // consumes it.
                        if (parent.onTouchEvent(event)) {
                            mIntercepted = true;

                            // If the parent handles the move event,
                            // we pass ACTION_DOWN event to the parent
                            // as if these touch events just have began now.
                            event.setAction(MotionEvent.ACTION_DOWN);

                            // Return this onTouchEvent() first and set ACTION_DOWN event for parent
                            // to the queue, to keep events sequence.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    parent.dispatchTouchEvent(event);
                                }
                            });
                            // Returning false skips the superclass, so the WebView does not also
                            // act on this move.
                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIntercepted = false;
                    mDragging = false;
                    // The next gesture's first move starts from itself.
                    mPrevMoveEvent = null;
                    // Reports the direction of the last scroll change, which is null if no change
                    // has happened since the callback was set.
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        // Each event reaches the superclass unless a hand-off above returned early.
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // Keeps the horizontal offset at 0.
        scrollTo(0, y);
    }

    @Override
    public void setScrollViewCallbacks(MyCustomWebviewScrollCallback listener) {
        mCallbacks = listener;
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is switched on for any client, which the video-end bridge relies on.
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    /**
     * Parcelable holder for the two scroll offsets next to the superclass view state;
     * writeToParcel and the Parcel constructor must keep the same order, prevScrollY then scrollY.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        int prevScrollY;
        int scrollY;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            prevScrollY = in.readInt();
            scrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(prevScrollY);
            out.writeInt(scrollY);
        }

        /**
         * Rebuilds SavedState from a parcel through the private constructor.
         */
        static class SavedStateCreator implements Creator<SavedState> {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        }
    }

    /**
     * Object exposed to page script; only methods carrying the JavascriptInterface annotation can
     * be called from the page.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void notifyVideoEnd() {
            // Logs, then moves the hiding of the fullscreen video onto the main looper.
            Log.d("___", "GOT IT");
            // This code is not executed in the UI thread, so we must force that to happen
            new Handler(Looper.getMainLooper()).post(new HideCustomViewRunnable());
        }

        // Hide a custom view
        class HideCustomViewRunnable implements Runnable {
            @Override
            public void run() {
                // Does nothing when no VideoEnabledWebChromeClient was set.
                if (videoEnabledWebChromeClient != null) {
                    videoEnabledWebChromeClient.onHideCustomView();
                }
            }
        }
    }
}
