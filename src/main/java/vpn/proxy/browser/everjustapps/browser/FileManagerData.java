/*
 * Shows one category of downloaded files as a vertical list. The intent's "type" string becomes
 * the toolbar title, drawn in the Candarab font from assets. The "fileLists" parcelable list goes
 * straight to a DownloadFileAdapter. The up arrow closes the screen.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

/**
 * Lists the downloaded files of one category, passed by FileManager in "fileLists" with the
 * category name in "type".
 */
public class FileManagerData extends AppCompatActivity {

    private Toolbar toolbar;
    private AppCompatTextView txt_toolbar_title;
    private RecyclerView fileDataRecycler;
    private DownloadFileAdapter adapter;
    private ArrayList<DownloadDataModel> fileLists;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_data);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        // The font is loaded from the app's assets each time the screen is created, and
        // createFromAsset fails if the file is missing.
        txt_toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Candarab.ttf"));
        txt_toolbar_title.setText(getIntent().getStringExtra("type"));

        // The list is rebuilt from the parcel that DownloadDataModel.writeToParcel wrote; a
        // missing extra gives null.
        fileLists = getIntent().getParcelableArrayListExtra("fileLists");

        fileDataRecycler = findViewById(R.id.fileDataRecycler);
        // The layout is vertical and not reversed, so rows appear in the order of the list that
        // was passed in.
        fileDataRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DownloadFileAdapter(this, fileLists);
        fileDataRecycler.setAdapter(adapter);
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
