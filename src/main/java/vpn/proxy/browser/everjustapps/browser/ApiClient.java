package vpn.proxy.browser.everjustapps.browser;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the suggestion service. The base address is the system property
 * "everjust.suggest.url", so a run can point the app at another server without a code change.
 */
public class ApiClient {
    private static final String SUGGESTION_URL = "https://sugg.search.yahoo.net/";
    private static Retrofit suggestionRetrofit;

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
}
