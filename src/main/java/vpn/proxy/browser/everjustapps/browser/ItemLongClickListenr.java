/*
 * Callback for a long press on a list row, given only the row's position.
 */
package vpn.proxy.browser.everjustapps.browser;

public interface ItemLongClickListenr {
    void onItemLongClicked(int position);
}
