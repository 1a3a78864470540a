package vpn.proxy.browser.everjustapps.browser;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the suggestion service and the home feed service. The base addresses are the system
 * properties "everjust.suggest.url" and "everjust.feed.url", so a run can point the app at another
 * server without a code change.
 */
public class ApiClient {
    private static final String SUGGESTION_URL = "https://sugg.search.yahoo.net/";
    private static Retrofit suggestionRetrofit;
    // No public feed service can be named: a placeholder that never resolves (".invalid").
    private static final String FEED_URL = "https://feed.invalid/";
    private static Retrofit feedRetrofit;

    public static Retrofit getSearchSuggetion() {
        String baseUrl = System.getProperty("everjust.suggest.url", SUGGESTION_URL);
        if (suggestionRetrofit == null || !suggestionRetrofit.baseUrl().toString().equals(baseUrl)) {
            // Callbacks run on the main thread, as Retrofit does on a device.
            suggestionRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return suggestionRetrofit;
    }

    public static Retrofit getFeed() {
        String baseUrl = System.getProperty("everjust.feed.url", FEED_URL);
        if (feedRetrofit == null || !feedRetrofit.baseUrl().toString().equals(baseUrl)) {
            feedRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return feedRetrofit;
    }
}
