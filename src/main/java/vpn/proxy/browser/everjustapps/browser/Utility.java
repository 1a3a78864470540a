/*
 * Static helpers that check connectivity, turn byte counts into text, and wipe the WebView cache,
 * the app cache folder and the cookies.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.File;
import java.util.Locale;

public class Utility {

    /**
     * True when the active network is connected; no active network counts as offline.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Bytes as text: 512 gives "512 B", 1536 gives "1.5 KB", 2097152 gives "2.0 MB".
     */
    public static String convertSize(int size) {
        if (size < 1024) {
            // Values below 1024, negatives included, print as raw bytes; for example, -5 gives "-5
            // B".
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // The unit bound stops at GB. An int tops out near 2 GB: 2147483647 divides three times to
        // about 2.0 and prints "2.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device language is.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static void clearCache(Context context) {
        new WebView(context).clearCache(true);
        // Empties the cache folder but keeps the folder itself.
        deleteContents(context.getCacheDir());
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // With a null callback the result of the removal is not reported; flush then writes the
        // cookie store to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or on a read error, and then nothing is done.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty directory;
                // a file that still cannot be deleted is left, and the loop goes on.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
