package vpn.proxy.browser.everjustapps.browser;

/**
 * One BOOKMARK row: the page title and URL with the row id used to delete it.
 */
public class BookMarkModel {
    private String title;
    private String url;
    private int id;

    public BookMarkModel(String title, String url, int id) {
        this.title = title;
        this.url = url;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
