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
        suggestionRetrofit = retrofitFor(suggestionRetrofit, System.getProperty("everjust.suggest.url", SUGGESTION_URL));
        return suggestionRetrofit;
    }

    public static Retrofit getFeed() {
        feedRetrofit = retrofitFor(feedRetrofit, System.getProperty("everjust.feed.url", FEED_URL));
        return feedRetrofit;
    }

    /**
     * Keeps the cached Retrofit while its base address is still the setting's.
     */
    private static Retrofit retrofitFor(Retrofit cached, String baseUrl) {
        if (cached != null && cached.baseUrl().toString().equals(baseUrl)) {
            return cached;
        }
        // Callbacks run on the main thread, as Retrofit does on a device.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
