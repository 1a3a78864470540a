/*
 * Direction of the last scroll change, reported when a touch gesture ends.
 */
package vpn.proxy.browser.everjustapps.browser;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
