package vpn.proxy.browser.everjustapps.browser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The home feed service: each list is a JSON array of the model the cache files hold.
 */
public interface FeedApiInterface {
    @GET("feed/main")
    Call<ArrayList<HomeMainGridResults>> getMainGrid();

    @GET("feed/tools")
    Call<ArrayList<ToolsResults>> getTools();

    /** list is "apps", "videos" or "shopping". */
    @GET("feed/{list}")
    Call<ArrayList<AVSResults>> getImages(@Path("list") String list);
}
