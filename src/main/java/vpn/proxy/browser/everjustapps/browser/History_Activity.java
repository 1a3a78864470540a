/*
 * Lists the browsing history from the records database and lets a row open its page in the browser
 * window. Rows are read into HistoryModel objects in reverse cursor order and handed to a
 * HistoryBookmarkRecyclerAdapter. A tap sends the row's URL to MainActivity as a VIEW intent and
 * closes this screen.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

/**
 * Lists the HISTORY rows, newest first. A row can be deleted, and tapping one opens it in the
 * browser.
 */
public class History_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView historyRecycler;
    private HistoryBookmarkRecyclerAdapter historyAdapter;
    private ArrayList<HistoryModel> historyList;
    private RecordsDatabase recordsDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This instance fills the list below; it goes into the static field only when
        // BrowserFragment has not set one yet.
        recordsDatabase = new RecordsDatabase(this);
        // The adapter deletes through BrowserFragment's static database.
        if (BrowserFragment.recordsDatabase == null) {
            BrowserFragment.recordsDatabase = recordsDatabase;
        }

        historyList = new ArrayList<>();
        Cursor cursor = recordsDatabase.getAllData("HISTORY");
        // The loop walks from the last cursor row back to the first, so the list is the cursor
        // order reversed. An empty table makes moveToLast return false and leaves the list empty.
        if (cursor.moveToLast()) {
            do {
                historyList.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToPrevious());
        }
        // The cursor is closed once every row has been copied into a model, since the list no
        // longer depends on it.
        cursor.close();

        historyRecycler = findViewById(R.id.historyRecycler);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryBookmarkRecyclerAdapter(this, historyList, true);
        historyAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = historyList.get(position).getUrl();
                // CLEAR_TOP together with SINGLE_TOP hands the intent to an already running
                // MainActivity through onNewIntent. There an http or https URL opens in a new tab,
                // and any other scheme opens nothing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url), History_Activity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        historyRecycler.setAdapter(historyAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
