/*
 * Callback for a tab being chosen, or chosen again, by position.
 */
package vpn.proxy.browser.everjustapps.browser;

public interface OnTabSelectListener {
  void onTabSelect(int position);

  void onTabReselect(int position);
}
