package vpn.proxy.browser.everjustapps.browser;

import java.io.Serializable;

/**
 * One entry of the home grid feed. "Main" entries go to the home grid, the others to
 * shoppingResult.
 */
public class HomeMainGridResults implements Serializable {
    private String name;
    private String image;
    private String type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
