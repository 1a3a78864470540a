/*
 * Stores the browser's history, bookmarks, tabs and download records in one SQLite database with
 * four tables. The history, bookmark and tab tables share an id, TITLE and URL layout, so
 * insertData, getAllData, deleteContact and deleteTable take the table name as an argument, while
 * the download table has its own insert and update methods. The constructor opens a writable
 * database straight away, which runs onCreate on first use, and the insert, update and
 * deleteContact methods reuse that handle.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RecordsDatabase extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "BrowserDocuments.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_HISTORY = "HISTORY";
    public static final String TABLE_BOOKMARK = "BOOKMARK";
    public static final String TABLE_TABS = "TAB";
    public static final String TABLE_DOWNLOAD_INFO = "DOWNLOADINFO";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_URL = "URL";
    public static final String COLUMN_FILE_NAME = "FILE";
    public static final String COLUMN_SIZE_PROGRESS = "PROGRESSSIZE";
    public static final String COLUMN_SIZE_TOTAL = "TOTALSIZE";
    public static final String COLUMN_SIZE_DOWNLOADING = "DOWNLOADINGSIZE";
    /**
     * History, bookmark and tab tables have identical columns: an autoincrement id plus text TITLE
     * and URL.
     */
    public static final String CREATE_HISTORY = "CREATE TABLE " + TABLE_HISTORY +
            "( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, "
            + COLUMN_TITLE + " text, " + COLUMN_URL + " text" + ")";
    public static final String CREATE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK +
            "( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, "
            + COLUMN_TITLE + " text, " + COLUMN_URL + " text" + ")";
    public static final String CREATE_TABS = "CREATE TABLE " + TABLE_TABS +
            "( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, "
            + COLUMN_TITLE + " text, " + COLUMN_URL + " text" + ")";
    /**
     * Download rows hold the file name and URL as text and three sizes as integers.
     */
    public static final String CREATE_DOWNLOAD_INFO = "CREATE TABLE " + TABLE_DOWNLOAD_INFO +
            "( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, "
            + COLUMN_FILE_NAME + " text, " + COLUMN_URL + " text, " + COLUMN_SIZE_PROGRESS + " INTEGER "
            + ", " + COLUMN_SIZE_TOTAL + " INTEGER " + ", " + COLUMN_SIZE_DOWNLOADING + " INTEGER " + ")";
    SQLiteDatabase db;
    Context context;

    public RecordsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the writable database here creates the tables through onCreate when the file
        // does not exist yet, so constructing this object may do disk work on the calling thread.
        db = getWritableDatabase();
    }

    public int deleteContact(int id, String tableName) {
        // Deletes the row with the given id from the named table and returns how many rows were
        // removed, 0 when none matched.
        return db.delete(tableName, "id = ? ", new String[]{String.valueOf(id)});
    }

    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table itself.
        db.execSQL("delete from " + tableName);
    }

    public Cursor getAllData(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns a cursor over all rows of the named table; the caller is responsible for closing
        // it.
        return db.rawQuery("Select * from " + tableName, null);
    }

    public void insertData(String title, String url, String tableName) {
        // Only TITLE and URL are set, so the named table must have those columns, as history,
        // bookmark and tabs do.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_URL, url);
        db.insert(tableName, null, contentValues);
    }

    public long insertDownloadData(String file, String url, int progressSize, int totalSize, int downloadingSize) {
        // SQLiteDatabase.insert reports failure as -1, while an SQLException caught below leaves
        // the returned id at 0.
        long id = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_FILE_NAME, file);
        contentValues.put(COLUMN_URL, url);
        contentValues.put(COLUMN_SIZE_PROGRESS, progressSize);
        contentValues.put(COLUMN_SIZE_TOTAL, totalSize);
        contentValues.put(COLUMN_SIZE_DOWNLOADING, downloadingSize);
        try {
            id = db.insert(TABLE_DOWNLOAD_INFO, null, contentValues);
        } catch (SQLException e) {
            Log.e("Exception", "SQLException==>" + e.getMessage());
            e.printStackTrace();
        }


        return id;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY);
        db.execSQL(CREATE_BOOKMARK);
        db.execSQL(CREATE_TABS);
        db.execSQL(CREATE_DOWNLOAD_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all four tables and rebuilds them, so stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TABS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO);
        onCreate(db);
    }

    public void updateDownloadingSize(int downloadingSize, int id) {
        ContentValues contentValues = new ContentValues();
        // Changes only DOWNLOADINGSIZE of the download row with this id.
        contentValues.put(COLUMN_SIZE_DOWNLOADING, downloadingSize);
        db.update(TABLE_DOWNLOAD_INFO, contentValues, "id=" + id, null);
    }

    public void updateTable(String title, String url, int id) {
        // Always writes to the tab table, replacing title and URL of the row with this id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_URL, url);
        db.update(TABLE_TABS, contentValues, "id=" + id, null);
    }

}
