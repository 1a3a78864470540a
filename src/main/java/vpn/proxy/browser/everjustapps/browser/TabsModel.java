package vpn.proxy.browser.everjustapps.browser;

/**
 * One TAB row: the row id and the title and URL of the page the tab shows.
 */
public class TabsModel {
    private int id;
    private String title;
    private String url;

    public TabsModel(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
