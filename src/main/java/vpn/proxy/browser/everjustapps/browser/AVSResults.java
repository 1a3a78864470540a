package vpn.proxy.browser.everjustapps.browser;

import java.io.Serializable;

/**
 * One entry of the apps, videos or shopping feed. "Banner" entries go to the banner strip, the
 * others to the grid.
 */
public class AVSResults implements Serializable {
    private String name;
    private String image;
    private String url;
    private String type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
