/*
 * Top-level search response; its gossip field holds the query, gprid and result list.
 */
package vpn.proxy.browser.everjustapps.browser;

public class MySearchPojo {
    private SearchApiParentModel gossip;

    public SearchApiParentModel getGossip() {
        return gossip;
    }

    public void setGossip(SearchApiParentModel gossip) {
        this.gossip = gossip;
    }
}
