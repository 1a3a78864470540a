/*
 * Scroll operations a web view offers: reading and setting vertical offset, callbacks, touch
 * hand-off target.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.view.ViewGroup;

public interface ScrollWebview {
    int getCurrentScrollY();

    void scrollVerticallyTo(int y);

    void setScrollViewCallbacks(MyCustomWebviewScrollCallback listener);

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

}
