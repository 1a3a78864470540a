package vpn.proxy.browser.everjustapps.browser;

/**
 * One tab of SlidingTabLayout; only its title is shown.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
