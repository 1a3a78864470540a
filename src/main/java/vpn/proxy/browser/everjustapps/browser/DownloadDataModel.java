/*
 * Holds one download record as a Parcelable: its row id, file name, source URL and three size
 * counters. The Parcel constructor reads the fields in the exact order that writeToParcel writes
 * them. CREATOR is how Android rebuilds the entries, as FileManagerData does through
 * getParcelableArrayListExtra.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One DOWNLOADINFO row. Parcelable, so a list of them can travel to FileManagerData in an intent.
 */
public class DownloadDataModel implements Parcelable {
    private int id;
    private String name;
    private String url;
    private int progressSize;
    private int totalSize;
    private int downloadingSize;

    public DownloadDataModel(int id, String name, String url, int progressSize, int totalSize, int downloadingSize) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.progressSize = progressSize;
        this.totalSize = totalSize;
        this.downloadingSize = downloadingSize;
    }

    /**
     * Reads must keep the same order and types as writeToParcel; swapping two of the int reads
     * would mix up their values without any error.
     */
    protected DownloadDataModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        progressSize = in.readInt();
        totalSize = in.readInt();
        downloadingSize = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<DownloadDataModel> CREATOR = new Creator<DownloadDataModel>() {
        @Override
        public DownloadDataModel createFromParcel(Parcel in) {
            return new DownloadDataModel(in);
        }

        @Override
        public DownloadDataModel[] newArray(int size) {
            return new DownloadDataModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(progressSize);
        dest.writeInt(totalSize);
        dest.writeInt(downloadingSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    /**
     * Only the downloaded amount can change after construction; every other field is fixed by the
     * constructor.
     */
    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }
}
