package vpn.proxy.browser.everjustapps.browser;

import java.io.Serializable;

/**
 * A cached news entry; the list is read from the "privateNewsResults" file.
 */
public class PrivateNewsResult implements Serializable {
}
