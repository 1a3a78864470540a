/*
 * Scroll and touch events a MyCustomWebview reports once a callback is set.
 */
package vpn.proxy.browser.everjustapps.browser;

public interface MyCustomWebviewScrollCallback {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
