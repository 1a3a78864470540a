package vpn.proxy.browser.everjustapps.browser;

import java.io.Serializable;

/**
 * One entry of the tools feed, shown in the tools grid.
 */
public class ToolsResults implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
