/*
 * A single Robolectric test used as a launcher. It starts StubServer and points the app's
 * suggestion and feed addresses at it through system properties, then opens MainActivity and waits
 * for the home grid to fill. Next it draws the window's decor view into a PNG and prints the tab
 * count and the page the current WebView last loaded. Native graphics mode makes the drawing
 * produce real pixels.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import everjust.stubs.StubServer;
import vpn.proxy.browser.everjustapps.R;

/**
 * The README's start command: starts the stub server (stubs/server) and points the app at it,
 * launches MainActivity (launcher intent, or VIEW with -Durl=...) and saves the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // The properties are set before the activity is built, so the app sees the stub address
        // from its first request on.
        System.setProperty("everjust.suggest.url", server.url());
        System.setProperty("everjust.feed.url", server.url());
        String url = System.getProperty("url");
        // With -Durl given, the app receives a VIEW intent for that address; without it, a plain
        // launcher start.
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home feed arrives from the stub server; wait for it (at most about 10 s).
        GridView homeGrid = activity.findViewById(R.id.home_main_grid);
        // At most 200 rounds of 50 ms, about 10 s; the loop stops as soon as the grid has an
        // adapter, and each round idles the looper so replies posted from other threads get
        // delivered. If time runs out, the screen is saved anyway.
        for (int i = 0; i < 200 && homeGrid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height give the bitmap
        // size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 makes no difference here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("tabs: " + MainActivity.myBar.getTabCount() + ", page: "
                + shadowOf(activity.getCurrentFragment().mWebView).getLastLoadedUrl() + ", screen saved to target/screen.png");
        server.stop();
    }
}
