/*
 * Search response body: the JSON keys qry, gprid and results map to the fields of the same names,
 * and results is a list of SearchResultModel entries. Only getters are offered, so values come
 * from the constructor or from Gson.
 */
package vpn.proxy.browser.everjustapps.browser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchApiParentModel {
    @SerializedName("qry")
    String qry;
    @SerializedName("gprid")
    String gprid;
    @SerializedName("results")
    ArrayList<SearchResultModel> results;

    public SearchApiParentModel(String qry, String gprid, ArrayList<SearchResultModel> results) {
        this.qry = qry;
        this.gprid = gprid;
        this.results = results;
    }

    public String getGprid() {
        return gprid;
    }

    public String getQry() {
        return qry;
    }

    public ArrayList<SearchResultModel> getResults() {
        return results;
    }

}
