/*
 * Downloads one URL into a named file under everjust_download on external storage, resuming from
 * the bytes already on disk. doInBackground takes the URL and the file name, sends a GET whose
 * Range header starts at the file's current length, and writes the body chunk by chunk. A new
 * download inserts a row through BrowserFragment.recordsDatabase and takes its row id, while a
 * resumed one, built with isPausePlay and listId, reuses listId. After each chunk the running
 * total is broadcast as ReceiveDownloadedSize and saved to that row.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsynkTask extends AsyncTask<String, String, Void> {
    private Context mContext;
    private long rowId;
    private File file;
    private BufferedOutputStream output;
    private HttpURLConnection connection;
    /**
     * Database row id of this download; it is set in downloadFile, and the adapter matches on it
     * to find the task to cancel.
     */
    public int id;
    private int downloadedSize = 0, lenghtOfFile;
    private static int bufferLength;
    private boolean isPausePlay;
    private int listId;

    public DownloadFileAsynkTask(Context context, boolean isPausePlay) {
        mContext = context;
        this.isPausePlay = isPausePlay;
    }

    public DownloadFileAsynkTask(Context context, boolean isPausePlay, int listId) {
        mContext = context;
        this.isPausePlay = isPausePlay;
        this.listId = listId;
    }

    @Override
    protected Void doInBackground(String... strings) {
        // Expects two strings: the URL first, then the file name.
        downloadFile(strings[0], strings[1]);
        return null;
    }

    private void downloadFile(String url, String fileName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/everjust_download/";
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setRequestMethod("HEAD");
            connection.disconnect();
            connection = (HttpURLConnection) u.openConnection();
            connection.setRequestMethod("GET");
            File dir = new File(path);
            // have the object build the final directory structure, if needed.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(path + fileName);
            // Rejects names that resolve outside the download folder, such as ../x; the
            // IOException is caught below, so nothing is written.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // check either file or folder either created or not.
            if (file.exists()) {
                // Resume point: with 4096 bytes on disk the header asks for bytes=4096-, and a new
                // file sends bytes=0-.
                downloadedSize = (int) file.length();
                connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            } else {
                file.createNewFile();
                connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            }
            lenghtOfFile = connection.getContentLength();
            if (isPausePlay) {
                id = listId;
            } else {
                rowId = BrowserFragment.recordsDatabase.insertDownloadData(fileName, url, 0, lenghtOfFile, downloadedSize);
                id = (int) rowId;
            }
            // A partial answer (206) to the Range request goes after the bytes already on disk.
            output = new BufferedOutputStream(new FileOutputStream(file, connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL), 8192);
            InputStream input = connection.getInputStream();
            byte[] buffer = new byte[8192];
            // The loop ends at end of stream, or on cancel before the chunk just read is written.
            while ((bufferLength = input.read(buffer)) > 0) {
                // check is asynctask canceled.
                if (this.isCancelled()) {
                    break;
                }
                downloadedSize += bufferLength;
                output.write(buffer, 0, bufferLength);
                Intent intent = new Intent("ReceiveDownloadedSize");
                intent.putExtra("downloadedSize", downloadedSize);
                // The position extra carries the row id, not a list index.
                intent.putExtra("position", id);
                mContext.sendBroadcast(intent);
                BrowserFragment.recordsDatabase.updateDownloadingSize(downloadedSize, id);
            }
            output.flush();
            // close the buffered ouput stream.
            output.close();
            input.close();
        } catch (Exception ex) {
            Log.e("exception=========>", ex.toString());
        } finally {
            // After a failed read or write the file and the connection are released here too.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
