/*
 * One search result entry; the JSON keys key and mrk map to same-named fields, exposed by getters.
 */
package vpn.proxy.browser.everjustapps.browser;

import com.google.gson.annotations.SerializedName;

public class SearchResultModel {
    @SerializedName("key")
    String key;
    @SerializedName("mrk")
    String mrk;

    public SearchResultModel(String key, String mrk) {
        this.key = key;
        this.mrk = mrk;
    }


    public String getKey() {
        return key;
    }

    public String getMrk() {
        return mrk;
    }
}
