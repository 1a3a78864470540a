/*
 * Swaps the page layout for the WebView's fullscreen custom view and back. onShowCustomView keeps
 * the view and its callback, hides the page views, adds the video to the container and sets the
 * fullscreen flag. onHideCustomView undoes these steps only while that flag is set, so each show
 * pairs with one effective hide. The optional ToggledFullscreenCallback hears each change after
 * the views have been swapped.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's fullscreen video in activityVideoView and hides the page, the search bar and the
 * bottom bar meanwhile. The video ends through onHideCustomView, called by the WebView or by the
 * page's _VideoEnabledWebView.notifyVideoEnd().
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Receives true once the video view is showing and false once the page is back.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    // Makes every video on the page report its end to the bridge MyCustomWebview registers.
    private static final String VIDEO_END_SCRIPT = "(function() {"
            + "var videos = document.getElementsByTagName('video');"
            + "for (var i = 0; i < videos.length; i++) {"
            + "videos[i].addEventListener('ended', function() { _VideoEnabledWebView.notifyVideoEnd(); });"
            + "}})();";

    private View searchBar;
    private View bottomBar;
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private MyCustomWebview webView;

    /**
     * Callers read this through isVideoFullscreen, and it is also the guard that lets
     * onHideCustomView act once per shown video.
     */
    private boolean isVideoFullscreen;
    /**
     * This and videoViewCallback hold values only between a show and its matching hide.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * loadingView is taken for the caller's sake but not used: it already sits in the page layout.
     */
    public VideoEnabledWebChromeClient(View searchBar, View bottomBar, View activityNonVideoView, ViewGroup activityVideoView, View loadingView, MyCustomWebview webView) {
        this.searchBar = searchBar;
        this.bottomBar = bottomBar;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.webView = webView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;

        activityNonVideoView.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);

        // The injected script needs JavaScript, so with it off the end of the video is left to the
        // WebView's own hide call.
        if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
            webView.evaluateJavascript(VIDEO_END_SCRIPT, null);
        }

        isVideoFullscreen = true;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide while no video is shown does nothing, so the views are not toggled and the
        // callback is not called a second time.
        if (isVideoFullscreen) {
            activityVideoView.removeView(videoView);
            activityVideoView.setVisibility(View.GONE);
            activityNonVideoView.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            if (videoViewCallback != null) {
                // Tells the WebView that its custom view is gone; this runs before the callback
                // field is cleared below.
                videoViewCallback.onCustomViewHidden();
            }

            isVideoFullscreen = false;
            videoView = null;
            videoViewCallback = null;
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }
}
