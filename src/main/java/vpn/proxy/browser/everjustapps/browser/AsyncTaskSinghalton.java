package vpn.proxy.browser.everjustapps.browser;

import java.util.ArrayList;

/**
 * Keeps the running download tasks, so a list row can cancel the task of its record.
 */
public class AsyncTaskSinghalton {
    private static AsyncTaskSinghalton instance;
    private final ArrayList<DownloadFileAsynkTask> asyncTasks = new ArrayList<>();

    public static synchronized AsyncTaskSinghalton getInstance() {
        if (instance == null) {
            instance = new AsyncTaskSinghalton();
        }
        return instance;
    }

    public void addAsyncTask(DownloadFileAsynkTask task) {
        asyncTasks.add(task);
    }

    public ArrayList<DownloadFileAsynkTask> getAsyncTasks() {
        return asyncTasks;
    }
}
