package vpn.proxy.browser.everjustapps.browser;

/**
 * A tab that has just a title.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
