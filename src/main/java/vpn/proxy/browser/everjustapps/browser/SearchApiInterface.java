/*
 * Retrofit request description: a GET to sg/? with output, nresults and command as query
 * parameters, answered as MySearchPojo.
 */
package vpn.proxy.browser.everjustapps.browser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApiInterface {
    @GET("sg/?")
    Call<MySearchPojo> getSearchResult(@Query("output") String output, @Query("nresults") int nresults, @Query("command") String command);
}
