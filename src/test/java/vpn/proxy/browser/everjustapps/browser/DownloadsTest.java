/*
 * Robolectric tests that drive the download path end to end against a local HTTP server, which
 * serves 20000 seeded random bytes and answers a Range header by skipping that many bytes. Each
 * test starts MainActivity through start(), and the shared AsyncTaskSinghalton list is cleared
 * first, so finishTasks and the emptiness checks see only the current test's tasks. The tests
 * cover the download prompt, the wait for storage permission, the database row and progress
 * broadcast, save-image naming, resuming a partial file, and the DownloadDetails screen's tabs,
 * sorting, menu and record-id tracking. Shared helpers idle the main looper and wait on queued
 * tasks.
 */
package vpn.proxy.browser.everjustapps.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import vpn.proxy.browser.everjustapps.Privacy_Policy_activity;
import vpn.proxy.browser.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Filled from Random seeded with 7 in setUp, so the content is the same on every run;
     * downloaded files are compared byte for byte against it.
     */
    private final byte[] served = new byte[20000];
    /**
     * Last Range header the server received, or null when none was sent; volatile because the
     * server thread writes it and the test thread reads it.
     */
    private volatile String range;
    private HttpServer server;
    private String url;
    private File dir;

    @Before
    public void setUp() throws Exception {
        AsyncTaskSinghalton.getInstance().getAsyncTasks().clear();
        // The folder the app's downloads land in under the emulated external storage; tests
        // pre-fill it and read saved files back from it.
        dir = new File(Environment.getExternalStorageDirectory(), "everjust_download");
        new java.util.Random(7).nextBytes(served);
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped, so "bytes=1200-" becomes 1200; only open-ended ranges
            // of that form are handled.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A nonzero offset answers 206 with the remaining length, e.g. 20000 - 1200 = 18800
            // bytes; otherwise 200 with all 20000.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, served.length - from);
            exchange.getResponseBody().write(served, from, served.length - from);
            exchange.close();
        });
        server.start();
        // The tests expect the file name photo.png taken from this path.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/photo.png";
    }

    @After
    public void tearDown() {
        // Delay 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** J9: the page download asks, waits for storage permission and saves; save image repeats the name as -1. */
    @Test
    public void pageDownloadAndSaveImageWriteTheServedFile() throws Exception {
        MainActivity activity = start();
        WebView webView = activity.getCurrentFragment().mWebView;
        // Calls the listener the page would call, with no content disposition, type image/png and
        // the full length.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "ua", null, "image/png", served.length);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("photo.png", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // No task exists yet: the download waits for the storage permission result instead of
        // starting.
        assertTrue(AsyncTaskSinghalton.getInstance().getAsyncTasks().isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Grants both requested permissions in the shadow, then delivers the result with two
        // PERMISSION_GRANTED (0) codes, which lets the download start.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        finishTasks();
        Cursor row = BrowserFragment.recordsDatabase.getAllData("DOWNLOADINFO");
        assertTrue(row.moveToLast());
        // Column 1 holds the name and column 2 the URL; columns 4 and 5 must both equal the served
        // length once the download completes.
        assertEquals("photo.png " + url + " 20000 20000", row.getString(1) + " " + row.getString(2) + " " + row.getInt(4) + " " + row.getInt(5));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        // The final broadcast carries the row id (column 0) as position, not a list index, along
        // with the full size.
        assertEquals("ReceiveDownloadedSize " + row.getInt(0) + " 20000",
                last.getAction() + " " + last.getIntExtra("position", -1) + " " + last.getIntExtra("downloadedSize", 0));
        assertEquals("photo.png file saved", text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));

        // A long press on an image hit result opens a dialog whose saveImage item downloads the
        // same URL again.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        ShadowDialog.getLatestDialog().findViewById(R.id.saveImage).performClick();
        finishTasks();
        // photo.png already exists, so the second save gets "-1" before the extension and the
        // first file is left intact.
        assertArrayEquals(served, Files.readAllBytes(new File(dir, "photo-1.png").toPath()));
        assertArrayEquals(served, Files.readAllBytes(new File(dir, "photo.png").toPath()));
        assertEquals("photo-1.png file saved", text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // The snackbar's action opens the downloads screen.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(DownloadDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A name already on disk resumes from that file's length, not the folder's, and keeps its bytes. */
    @Test
    public void existingFileAsksForTheRestFromItsLength() throws Exception {
        MainActivity activity = start();
        dir.mkdirs();
        // Leaves the first 1200 bytes on disk as a partial download under the name the task is
        // given.
        Files.write(new File(dir, "part.bin").toPath(), Arrays.copyOf(served, 1200));
        // Runs the task directly on the pool with URL and file name, waiting up to 10 seconds for
        // it to finish.
        new DownloadFileAsynkTask(activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, "part.bin").get(10, TimeUnit.SECONDS);
        assertEquals("bytes=1200-", range);
        // The whole 20000 bytes must result: the 1200 bytes kept plus the 18800 appended.
        assertArrayEquals(served, Files.readAllBytes(new File(dir, "part.bin").toPath()));
    }

    /** A downloads screen that the system rebuilds lists the same rows in both tabs. */
    @Test
    public void recreatedScreenKeepsItsLists() {
        start();
        BrowserFragment.recordsDatabase.insertDownloadData("notes.txt", url, 0, 10, 10);
        // recreate() tears the screen down and builds it again, as the system does after a change
        // it does not keep.
        DownloadDetails details = Robolectric.buildActivity(DownloadDetails.class).setup().recreate().get();
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.downloadDataRecycler)).getAdapter().getItemCount());
        details.findViewById(R.id.lin_document).performClick();
        // The document tile passes its matching rows in the fileLists extra; notes.txt is the one
        // row.
        assertEquals(1, shadowOf(details).getNextStartedActivity().getParcelableArrayListExtra("fileLists").size());
    }

    /** J10: GALLERY opens a file or says it is missing; ALL FILES sorts by MIME type; menu and up. */
    @Test
    public void downloadsScreenListsSortsAndOpens() throws Exception {
        MainActivity main = start();
        dir.mkdirs();
        // Only photo.png exists on disk; the other names exist only as database rows.
        Files.write(new File(dir, "photo.png").toPath(), new byte[1536]);
        String[] names = {"photo.png", "notes.txt", "clip.mp4", "pack.zip", "paper.pdf"};
        for (String name : names) {
            // A size of 1536 is shown as 1536 / 1024 = "1.5 KB".
            BrowserFragment.recordsDatabase.insertDownloadData(name, "http://a.example/" + name, 0, 1536, 1536);
        }
        DownloadDetails details = openDownloads(main);
        RecyclerView gallery = details.findViewById(R.id.downloadDataRecycler);
        View first = gallery.getChildAt(0);
        assertEquals("photo.png 1.5 KB", text(first, R.id.downloadFileName) + " " + text(first, R.id.downloadingfilesize));
        assertEquals(R.drawable.images, shadowOf(((ImageView) first.findViewById(R.id.fileTypeImage)).getDrawable()).getCreatedFromResId());
        first.performClick();
        // The started intent wraps the view intent in EXTRA_INTENT, which carries the read grant
        // and a content URI for the file.
        Intent open = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("content://vpn.proxy.browser.everjustapps.my.package.name.provider/everjust_download/photo.png", open.getDataString());
        // The second row, notes.txt, has no file on disk, so opening it only shows a toast.
        gallery.getChildAt(1).performClick();
        assertEquals("this file is not exist in your directory", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) details.findViewById(R.id.tabs1)).getChildAt(1).performClick();
        // The second tab is ALL FILES, at pager index 1.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewpager)).getCurrentItem());
        // Tiles follow the order of names, so tile i must list only names[i]: png as image, txt as
        // document, mp4 as video, zip as zip and pdf under others.
        int[] tiles = {R.id.lin_image, R.id.lin_document, R.id.lin_video, R.id.lin_zip, R.id.lin_others};
        for (int i = 0; i < tiles.length; i++) {
            details.findViewById(tiles[i]).performClick();
            Intent list = shadowOf(details).getNextStartedActivity();
            // Builds the file list screen from the intent each tile started.
            RecyclerView files = Robolectric.buildActivity(FileManagerData.class, list).setup().get().findViewById(R.id.fileDataRecycler);
            assertEquals(names[i] + " 1", text(files.getChildAt(0), R.id.downloadFileName) + " " + files.getAdapter().getItemCount());
        }
        // GALLERY keeps its own rows after the category lists.
        assertEquals(names.length, gallery.getAdapter().getItemCount());
        details.findViewById(R.id.lin_music).performClick();
        // No entry is music, so that tile shows a toast instead of opening a list.
        assertEquals("empty music", ShadowToast.getTextOfLatestToast());

        shadowOf(details).clickMenuItem(R.id.privacy);
        Intent privacy = shadowOf(details).getNextStartedActivity();
        View policy = Robolectric.buildActivity(Privacy_Policy_activity.class, privacy).setup().get().getWindow().getDecorView();
        assertEquals(details.getString(R.string.privacy_policy), text(policy, R.id.txtPrivacyPolicy));
        shadowOf(details).clickMenuItem(R.id.contact);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
        // A null active network makes share report no connection instead of opening a share sheet.
        shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(details).clickMenuItem(R.id.share);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Back with a loaded interstitial shows it; its close finishes the screen.
        details.mInterstitialAd = new InterstitialAd(details) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
        details.onBackPressed();
        assertFalse(details.isFinishing());
        // A fresh ad is not loaded, so up finishes the screen right away.
        details.mInterstitialAd = new InterstitialAd(details);
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    /** Progress goes to the broadcast's record id; the cross cancels its task, drops the row only if the record is deleted. */
    @Test
    public void galleryFollowsRecordIds() {
        MainActivity main = start();
        RecordsDatabase db = BrowserFragment.recordsDatabase;
        // Two rows, each 4096 in size with 0 downloaded; insertDownloadData returns the new record
        // id used below.
        int gone = (int) db.insertDownloadData("a.bin", url, 0, 4096, 0);
        int kept = (int) db.insertDownloadData("b.bin", url, 0, 4096, 0);
        DownloadFileAsynkTask task = new DownloadFileAsynkTask(main, false);
        // Binds the task to the kept record and registers it, so that row's cross can find and
        // cancel it by id.
        task.id = kept;
        AsyncTaskSinghalton.getInstance().addAsyncTask(task);
        DownloadDetails details = openDownloads(main);
        RecyclerView gallery = details.findViewById(R.id.downloadDataRecycler);

        // The broadcast's position is a record id, so only the kept row, the second in the list,
        // shows 2048 as "2.0 KB".
        details.sendBroadcast(new Intent("ReceiveDownloadedSize").putExtra("downloadedSize", 2048).putExtra("position", kept));
        idle();
        assertEquals("0 B 2.0 KB", text(gallery.getChildAt(0), R.id.downloadingfilesize) + " " + text(gallery.getChildAt(1), R.id.downloadingfilesize));
        // With the first record already deleted, its cross finds no record to delete, so the list
        // keeps both rows.
        db.deleteContact(gone, "DOWNLOADINFO");
        gallery.getChildAt(0).findViewById(R.id.crossImg).performClick();
        assertEquals(2, gallery.getAdapter().getItemCount());
        // The kept row's cross cancels its task, removes it from the singleton and deletes its
        // record, leaving one row and an empty table.
        gallery.getChildAt(1).findViewById(R.id.crossImg).performClick();
        assertEquals(1, gallery.getAdapter().getItemCount());
        assertTrue(task.isCancelled() && AsyncTaskSinghalton.getInstance().getAsyncTasks().isEmpty());
        assertEquals(0, db.getAllData("DOWNLOADINFO").getCount());
        // A view built again (detach, attach) listens with one receiver, not two.
        Fragment galleryFragment = details.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the fragment rebuilds its view, which must not leave a second
        // receiver registered.
        details.getSupportFragmentManager().beginTransaction().detach(galleryFragment).commitNow();
        details.getSupportFragmentManager().beginTransaction().attach(galleryFragment).commitNow();
        assertEquals(1, shadowOf(details.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("ReceiveDownloadedSize")).count());
    }

    private MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Built from the launcher intent, then idled so work posted during start runs before the
        // test continues.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    private DownloadDetails openDownloads(MainActivity main) {
        // Opens the menu; grid item 4 starts the downloads screen, which is then built from the
        // started intent.
        main.findViewById(R.id.menuImg).performClick();
        ((GridView) main.findViewById(R.id.menuGridView)).performItemClick(null, 4, 4);
        DownloadDetails details = Robolectric.buildActivity(DownloadDetails.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return details;
    }

    private void finishTasks() throws Exception {
        for (DownloadFileAsynkTask task : AsyncTaskSinghalton.getInstance().getAsyncTasks()) {
            // Waits up to 10 seconds per task and throws on timeout or failure; the idle
            // afterwards runs the results posted back to the main looper.
            task.get(10, TimeUnit.SECONDS);
        }
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including posted results and broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
