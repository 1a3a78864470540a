/*
 * Binds each saved download to a list row that shows its name, its downloaded size and an icon
 * chosen from the file's MIME type. Each row's file is looked up under everjust_download on
 * external storage, the folder DownloadFileAsynkTask writes to. Tapping a row opens the file
 * through a chooser. Tapping its cross cancels a running task with the row's id from
 * AsyncTaskSinghalton's list, deletes the database row and drops the item. PlayPauseClickListener
 * cancels a task and records a paused state in the MyPrefrance preferences.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {

    /**
     * Each adapter keeps the list passed to its own constructor.
     */
    public ArrayList<DownloadDataModel> downloadDataModelList;
    private View view;
    Context mContext;
    private int totalSize;
    private int count = 0;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private boolean isPaused;
    /**
     * Taken from AsyncTaskSinghalton in the constructor and searched by id to find a row's running
     * task.
     */
    private ArrayList<DownloadFileAsynkTask> downloadFileAsynkTaskList;
    private RecordsDatabase recordsDatabase;
    DownloadFileAsynkTask downloadFile;

    /**
     * Opens its own RecordsDatabase and preference editor; the list is kept by reference, so
     * removals here also change the caller's list.
     */
    public DownloadFileAdapter(Context mContext, ArrayList<DownloadDataModel> downloadDataModelList) {
        this.downloadDataModelList = downloadDataModelList;
        this.mContext = mContext;
        recordsDatabase = new RecordsDatabase(mContext);
        pref = mContext.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        editor = pref.edit();
        downloadFileAsynkTaskList = AsyncTaskSinghalton.getInstance().getAsyncTasks();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView fileName;
        public ImageView fileTypeImg;
        public ImageView crossImg;
        public TextView downloadingfilesize;

        public MyViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.downloadFileName);
            fileTypeImg = itemView.findViewById(R.id.fileTypeImage);
            downloadingfilesize = itemView.findViewById(R.id.downloadingfilesize);
            crossImg = itemView.findViewById(R.id.crossImg);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadfileadapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The path is rebuilt from the row's name on every bind and is not stored in the model.
        final String str_path = Environment.getExternalStorageDirectory() + "/everjust_download/" + downloadDataModelList.get(position).getName();
        final File file = new File(str_path);
        MimeTypeMap map = MimeTypeMap.getSingleton();
        // The extension comes from the file URI string, so clip.mp4 gives mp4 and then video/mp4;
        // an extension the map does not know yields a null type.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        final String type = map.getMimeTypeFromExtension(ext);

        holder.fileName.setText(downloadDataModelList.get(position).getName());

        totalSize = downloadDataModelList.get(position).getTotalSize();
        int downloadingSize = downloadDataModelList.get(position).getDownloadingSize();
        holder.downloadingfilesize.setText(Utility.convertSize(downloadingSize));

        // Unknown extension: show the generic icon
        if (type == null) {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
        }
        // For audio and image file type check(image/jpg,gif,png,jpeg,svg .etc)
        else if (type.startsWith("audio")) {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[0]);
        } else if (type.startsWith("image")) {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[1]);
        }
        // For video file type check(video/mp4,3gp,mkv,webm .etc)
        else if (type.startsWith("video")) {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[2]);

        }
        // For document files type check(text/text,html .etc)
        else if (type.startsWith("text")) {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[3]);
        }

        //For compressed files type check(application/zip,.rar/octet-stream .etc)
        else if (type.startsWith("application/zip") || type.startsWith("application/x-rar-compressed") || type.startsWith("application/octet-stream")) {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
        }
        // For other file type check
        else {
            // Any other type, for example application/pdf, gets icon index 5, the same as an
            // unknown type.
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
        }
        Typeface tvface = Typeface.createFromAsset(mContext.getAssets(), "Candara.ttf");
        holder.fileName.setTypeface(tvface);
        holder.downloadingfilesize.setTypeface(tvface);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Existence is checked again at tap time because the file may have been removed
                // after binding.
                File file = new File(str_path);
                if (file.isFile()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // From API 24 a file URI may not be passed to another app, so a FileProvider
                    // content URI is built, and the authority must match a provider declared for
                    // this package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = mContext.getApplicationContext().getPackageName() + ".my.package.name.provider";
                        Uri newPath = FileProvider.getUriForFile(mContext, authority, new File(str_path));
                        i.setDataAndType(newPath, type);
                        // The viewer may read the content URI only with this grant.
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        i.setDataAndType(Uri.fromFile(file), type);
                    }
                    mContext.startActivity(Intent.createChooser(i, "Open with:"));
                } else {
                    Toast toast = Toast.makeText(mContext, "this file is not exist in your directory", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        holder.crossImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels at most one task, the first whose id equals this row's database id, and
                // removes it from the singleton's list by that index.
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(position).getId()) {
                        downloadFileAsynkTaskList.get(i).cancel(true);
                        AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                        break;
                    }
                }
                // The item leaves the list only if the database reports a deleted row;
                // notifyDataSetChanged then rebinds every row, so each listener captures its new
                // position.
                if (recordsDatabase.deleteContact(downloadDataModelList.get(position).getId(), "DOWNLOADINFO") > 0) {
                    downloadDataModelList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadDataModelList.size();
    }

    /**
     * Sets the paused flag and sets count to 1. It then cancels the first task whose id matches
     * the row id at the same index, and commits isPlayPause and isCount synchronously to
     * MyPrefrance.
     */
    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            isPaused = true;
            count = 1;
            for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(i).getId()) {
                    downloadFileAsynkTaskList.get(i).cancel(true);
                    AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                    break;
                }

            }


            editor.putBoolean("isPlayPause", isPaused);
            editor.putInt("isCount", count);
            editor.commit();
        }
    }
}
