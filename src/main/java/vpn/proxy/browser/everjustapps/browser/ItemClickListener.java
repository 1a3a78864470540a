/*
 * Callback for a tap on a list row, giving the tapped view and its position.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
