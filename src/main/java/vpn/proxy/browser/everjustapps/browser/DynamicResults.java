package vpn.proxy.browser.everjustapps.browser;

import java.io.Serializable;

/**
 * A cached suggestion: the key matched against typed text and the URL it opens.
 */
public class DynamicResults implements Serializable {
    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
