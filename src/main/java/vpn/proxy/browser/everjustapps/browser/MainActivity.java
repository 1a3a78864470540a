/*
 * Runs the browser window, where each ActionBar tab owns one BrowserFragment and one row id in the
 * records database's tab table. On create it rebuilds the tabs from stored rows, then opens a new
 * tab for an incoming http or https link, or when no tab exists. Selecting a tab shows or adds its
 * fragment and sets the static updatedTabPos, so page events and the home button write to that
 * tab's row; unselecting only hides the fragment. Desktop mode, text zoom and reader mode live in
 * "MyPrefrance" and are applied when a fragment's view is created, when the menu toggles them, and
 * on resume after the settings screens raise their flags.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

/**
 * The browser window: one ActionBar tab per BrowserFragment, each tab backed by a TAB row, with
 * the bottom bar, the tab list and the menu grid.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult starts a download only
     * when this value comes back.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Sent as the user agent while "isDesktopMode" is true; otherwise applyWebSettings passes
     * null, which restores the WebView default.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    /**
     * Set in onCreate from getSupportActionBar; every tab lookup in this class goes through it.
     */
    public static ActionBar myBar;
    /**
     * Row id in TAB of the selected tab; page events store their title and URL there.
     */
    public static int updatedTabPos;

    /**
     * The "MyPrefrance" file, shared with Accessbility, which holds the font size and the desktop,
     * incognito, reader and full screen flags.
     */
    public SharedPreferences sharedPreferences;
    public LinearLayout bottomBar;
    public ImageView goBackOn, goBackOff, goForwardOn, goForwardOff, homeOn, homeOff;
    public LinearLayout addtabLLayout;
    public RelativeLayout dimRelativeLayout;
    public ImageView hideLayoutImg;
    /**
     * Read by onAddTab: while this is true a new tab is added unselected, unless it would be the
     * only tab.
     */
    public boolean isInBackGround;

    private TextView tabCountText;
    private RecyclerView tabListRecycler;
    private FrameLayout fragmentContainer;
    /**
     * Opened in onCreate; its TAB rows hold the stored title and URL for each tab's row id.
     */
    private RecordsDatabase recordsDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: the tabs are built again from TAB below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        recordsDatabase = new RecordsDatabase(this);

        fragmentContainer = findViewById(R.id.fragmentContainer);
        bottomBar = findViewById(R.id.bottomBar);
        goBackOn = findViewById(R.id.goBackOn);
        goBackOff = findViewById(R.id.goBackOff);
        goForwardOn = findViewById(R.id.goForwardOn);
        goForwardOff = findViewById(R.id.goForwardOff);
        homeOn = findViewById(R.id.homeOn);
        homeOff = findViewById(R.id.homeOff);
        tabCountText = findViewById(R.id.tabCountText);
        addtabLLayout = findViewById(R.id.addtabLLayout);
        tabListRecycler = findViewById(R.id.tabListRecycler);
        dimRelativeLayout = findViewById(R.id.dimRelativeLayout);
        hideLayoutImg = findViewById(R.id.hideLayoutImg);
        GridView menuGridView = findViewById(R.id.menuGridView);

        goBackOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = getCurrentFragment();
                // canGoBack guards the call; after the move, the fragment refreshes its button
                // states for the new history position.
                if (fragment != null && fragment.mWebView.canGoBack()) {
                    fragment.mWebView.goBack();
                    fragment.buttonOnOffValidation();
                }
            }
        });
        goForwardOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = getCurrentFragment();
                if (fragment != null && fragment.mWebView.canGoForward()) {
                    fragment.mWebView.goForward();
                    fragment.buttonOnOffValidation();
                }
            }
        });
        homeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    // Stops the page, switches to the home layout and blanks the tab's stored
                    // title and URL. Reselecting this tab later then finds an empty URL, so
                    // onGetPrefTab loads nothing.
                    fragment.mWebView.stopLoading();
                    fragment.browserFragLayout.setVisibility(View.GONE);
                    fragment.homeFragLayout.setVisibility(View.VISIBLE);
                    recordsDatabase.updateTable("", "", updatedTabPos);
                    fragment.defaultIamge();
                }
            }
        });
        tabCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count button toggles the tab list; opening the list first closes the menu
                // overlay, so only one panel shows at a time.
                if (addtabLLayout.getVisibility() == View.VISIBLE) {
                    addtabLLayout.setVisibility(View.GONE);
                } else {
                    hideBottomMenuBar();
                    showTabList();
                }
            }
        });
        findViewById(R.id.addTabImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the tab list, then adds a home tab; the empty URL makes onAddTab build
                // the fragment with an empty title and URL.
                addtabLLayout.setVisibility(View.GONE);
                onAddTab("");
            }
        });
        findViewById(R.id.menuImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles the dim overlay that holds the menu grid, and closes the
                // tab list when the overlay opens.
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                } else {
                    addtabLLayout.setVisibility(View.GONE);
                    dimRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        dimRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomMenuBar();
            }
        });
        // The restore image brings back the bottom bar and the current tab's search bar, and hides
        // itself.
        hideLayoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBars();
            }
        });

        menuGridView.setAdapter(new MenuAdapter());
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The overlay is closed before the action runs, so a screen started from the menu
                // does not come back to an open menu.
                hideBottomMenuBar();
                onMenuItem(position);
            }
        });

        // Every tab page gets the stored desktop mode and text size when its view is built.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                // Other fragment types are ignored, and the false passed at registration keeps
                // child fragments out of this callback.
                if (f instanceof BrowserFragment) {
                    applyWebSettings((BrowserFragment) f);
                }
            }
        }, false);

        myBar = getSupportActionBar();
        // Tab navigation mode makes the ActionBar show a tab strip and call each tab's listener
        // when the selection changes.
        myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        myBar.setDisplayShowTitleEnabled(false);

        // Tabs saved in TAB open again; the first one is selected.
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_TABS);
        while (cursor.moveToNext()) {
            // The select argument is true only while no tab exists yet, so the first stored row
            // becomes the selected tab and the rest are added unselected. Each fragment is built
            // from its row's title and URL.
            addBrowserTab(new BrowserFragment(cursor.getString(cursor.getColumnIndex("TITLE")),
                            cursor.getString(cursor.getColumnIndex("URL")), this),
                    cursor.getInt(cursor.getColumnIndex("id")), myBar.getTabCount() == 0);
        }
        cursor.close();

        String viewUrl = getViewUrl(getIntent());
        // Example: a fresh install launched normally has no TAB rows and no link, so one home tab
        // is added. A link intent always gets its own new tab, even when stored tabs exist.
        if (viewUrl != null || myBar.getTabCount() == 0) {
            onAddTab(viewUrl);
        }
        // Restores the reader tint from the stored flag, because the container starts with no
        // foreground.
        applyReaderMode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an http or https VIEW intent opens a tab; any other intent delivered to this
        // running window is ignored.
        String viewUrl = getViewUrl(intent);
        if (viewUrl != null) {
            onAddTab(viewUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SettingActivity and Accessbility raise these flags; the stored values are applied here.
        if (SettingActivity.isDestopView || SettingActivity.isFontSize || SettingActivity.isJavaScriptEnabled) {
            // Reapplies the stored values to every tab that has a WebView; tabs without one get
            // desktop mode and zoom when their view is created.
            for (int i = 0; i < myBar.getTabCount(); i++) {
                BrowserFragment fragment = getTabListener(i).fragment;
                if (fragment.mWebView != null) {
                    applyWebSettings(fragment);
                    if (SettingActivity.isJavaScriptEnabled) {
                        // The stored flag is negated, so "isjavascript" true turns JavaScript off,
                        // and the default false leaves it on.
                        fragment.mWebView.getSettings().setJavaScriptEnabled(!sharedPreferences.getBoolean("isjavascript", false));
                    }
                }
            }
            // The flags are cleared so that the next resume does not reapply settings that have
            // not changed.
            SettingActivity.isDestopView = false;
            SettingActivity.isFontSize = false;
            SettingActivity.isJavaScriptEnabled = false;
        }
    }

    /**
     * Opens a new tab with a new TAB row. An empty or null URL gives a tab on its home layout.
     * While isInBackGround is set the current tab stays selected.
     */
    public void onAddTab(String url) {
        // A blank TAB row is inserted first, and the id of the last row in a fresh cursor is taken
        // as this tab's row.
        recordsDatabase.insertData("", "", RecordsDatabase.TABLE_TABS);
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_TABS);
        cursor.moveToLast();
        int rowId = cursor.getInt(cursor.getColumnIndex("id"));
        cursor.close();

        BrowserFragment fragment;
        if (url == null || url.equals("")) {
            fragment = new BrowserFragment("", "", this);
        } else {
            fragment = new BrowserFragment(url, this);
        }
        // Example: with isInBackGround true and two tabs open, the new tab is added unselected;
        // with zero tabs it is selected anyway, so a tab is always showing.
        addBrowserTab(fragment, rowId, !isInBackGround || myBar.getTabCount() == 0);
    }

    /**
     * A popup window reports each page start; the first one opens its URL in a new tab.
     */
    public void onNewWindowOpen(String url, int counter) {
        // Any counter other than 1 is ignored, so only the first report opens a tab.
        if (counter == 1) {
            onAddTab(url);
        }
    }

    /**
     * Reloads the page stored in the TAB row of the tab at this position.
     */
    public void onGetPrefTab(int position) {
        BrowserTabListener listener = getTabListener(position);
        // A fragment whose view has not been created yet has nothing to load into, so it is
        // skipped.
        if (listener.fragment.getView() == null) {
            return;
        }
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_TABS);
        while (cursor.moveToNext()) {
            String url = cursor.getString(cursor.getColumnIndex("URL"));
            // The row must match this tab's id and hold a non-empty URL. A blank row, as left by a
            // new tab or the home button, keeps the home layout.
            if (cursor.getInt(cursor.getColumnIndex("id")) == listener.rowId && url != null && !url.equals("")) {
                listener.fragment.loadPrefrenceString(cursor.getString(cursor.getColumnIndex("TITLE")), url);
            }
        }
        cursor.close();
    }

    /**
     * Shows the tab count, and removes the fragment of each tab closed from the tab list, so its
     * page stops.
     */
    public void getTabCountText() {
        tabCountText.setText(String.valueOf(myBar.getTabCount()));
        // A copy is taken so that removing entries does not touch the manager's own list.
        ArrayList<Fragment> closed = new ArrayList<>(getSupportFragmentManager().getFragments());
        // Whatever remains after removing every tab's fragment belongs to no tab. Example: with
        // three fragments added and two tabs left, the third fragment is removed.
        for (int i = 0; i < myBar.getTabCount(); i++) {
            closed.remove(getTabListener(i).fragment);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : closed) {
            if (fragment instanceof BrowserFragment) {
                ft.remove(fragment);
            }
        }
        ft.commit();
    }

    public void hideBottomMenuBar() {
        dimRelativeLayout.setVisibility(View.GONE);
    }

    public boolean isReadWriteStorageAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        // Both storage permissions are asked for in one dialog under STORAGE_PERMISSION_CODE, and
        // the answer comes back in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Once storage is granted, the download the selected tab asked for starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BrowserFragment fragment = getCurrentFragment();
        // The pending file name, URL and path are read from the selected tab's fragment. Nothing
        // starts if that fragment has no pending URL or the permission was refused.
        if (requestCode == STORAGE_PERMISSION_CODE && isReadWriteStorageAllowed()
                && fragment != null && fragment.downlaodUrl != null) {
            // The target folder is created first; mkdirs does nothing when it already exists.
            new File(fragment.downloadPath).mkdirs();
            fragment.startAsynkTask(fragment.fileName, fragment.downlaodUrl, fragment.downloadPath);
        }
    }

    public BrowserFragment getCurrentFragment() {
        ActionBar.Tab tab = myBar.getSelectedTab();
        return tab == null ? null : ((BrowserTabListener) tab.getTag()).fragment;
    }

    private BrowserTabListener getTabListener(int position) {
        // Every tab made by addBrowserTab carries its BrowserTabListener as the tag, and this cast
        // depends on that.
        return (BrowserTabListener) myBar.getTabAt(position).getTag();
    }

    private void addBrowserTab(BrowserFragment fragment, int rowId, boolean select) {
        BrowserTabListener listener = new BrowserTabListener(fragment, rowId);
        // The listener is both the tag and the tab listener, so selection events and lookups by
        // position reach the same fragment and row id. Adding a tab with select true fires
        // onTabSelected.
        myBar.addTab(myBar.newTab().setText("Tab").setTag(listener).setTabListener(listener), select);
        getTabCountText();
    }

    private String getViewUrl(Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            // Only web links are taken; a content, file or other scheme returns null, and no tab
            // opens.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return intent.getDataString();
            }
        }
        return null;
    }

    private void showTabList() {
        ArrayList<TabsModel> tabsList = new ArrayList<>();
        // Rows are gathered in tab bar order by matching each tab's row id. List position i is
        // therefore tab i as long as every tab's row is found, and a row id with no match adds
        // nothing.
        for (int i = 0; i < myBar.getTabCount(); i++) {
            int rowId = getTabListener(i).rowId;
            Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_TABS);
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("id")) == rowId) {
                    tabsList.add(new TabsModel(rowId, cursor.getString(cursor.getColumnIndex("TITLE")),
                            cursor.getString(cursor.getColumnIndex("URL"))));
                }
            }
            cursor.close();
        }
        TabListRecyclerAdapter adapter = new TabListRecyclerAdapter(this, this, tabsList);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addtabLLayout.setVisibility(View.GONE);
                // The bounds check keeps a stale position from selecting a tab that is gone.
                if (position >= 0 && position < myBar.getTabCount()) {
                    myBar.selectTab(myBar.getTabAt(position));
                }
            }
        });
        tabListRecycler.setLayoutManager(new LinearLayoutManager(this));
        tabListRecycler.setAdapter(adapter);
        addtabLLayout.setVisibility(View.VISIBLE);
    }

    private void onMenuItem(int position) {
        BrowserFragment fragment = getCurrentFragment();
        // Each case is the index of a menu grid cell, whose label is StaticArrays.menu_names at
        // that same index.
        switch (position) {
            case 0:
                startActivity(new Intent(this, History_Activity.class));
                break;
            case 1:
                if (fragment != null) {
                    fragment.openDialogBookMark();
                }
                break;
            case 2:
                // Flips the stored desktop flag and reapplies the user agent and zoom at once to
                // every tab that has a WebView.
                boolean desktop = !sharedPreferences.getBoolean("isDesktopMode", false);
                sharedPreferences.edit().putBoolean("isDesktopMode", desktop).commit();
                for (int i = 0; i < myBar.getTabCount(); i++) {
                    if (getTabListener(i).fragment.mWebView != null) {
                        applyWebSettings(getTabListener(i).fragment);
                    }
                }
                showToast(desktop ? "Desktop View on" : "Desktop View off");
                break;
            case 3:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, DownloadDetails.class));
                break;
            case 5:
                // Of the tables, only HISTORY is deleted here, before the cache and cookie helpers
                // run.
                recordsDatabase.deleteTable(RecordsDatabase.TABLE_HISTORY);
                Utility.clearCache(this);
                Utility.clearCookies(this);
                showToast("Data cleared");
                break;
            case 6:
                // Only the stored flag flips here; the toast reports the new state.
                boolean incognito = !sharedPreferences.getBoolean("isIncogonito", false);
                sharedPreferences.edit().putBoolean("isIncogonito", incognito).commit();
                showToast(incognito ? "Incognito on" : "Incognito off");
                break;
            case 7:
                // The flag is toggled, then applyReaderMode sets or clears the tint right away.
                sharedPreferences.edit().putBoolean("isReaderMode", !sharedPreferences.getBoolean("isReaderMode", false)).commit();
                applyReaderMode();
                break;
            case 8:
                boolean fullScreen = !sharedPreferences.getBoolean("isFullScreen", false);
                sharedPreferences.edit().putBoolean("isFullScreen", fullScreen).commit();
                // Turning full screen off restores the bars now; turning it on only stores the
                // flag here.
                if (!fullScreen) {
                    showBars();
                }
                showToast(fullScreen ? "Full Screen on" : "Full Screen off");
                break;
        }
    }

    private void applyWebSettings(BrowserFragment fragment) {
        // Null resets the WebView to its default user agent when desktop mode is off.
        fragment.mWebView.getSettings().setUserAgentString(sharedPreferences.getBoolean("isDesktopMode", false) ? DESKTOP_USER_AGENT : null);
        // fontSize is a percent: 75, 100 or 125 as Accessbility stores it, and 100 when nothing is
        // stored.
        fragment.mWebView.getSettings().setTextZoom(sharedPreferences.getInt("fontSize", 100));
    }

    private void applyReaderMode() {
        // The light yellow drawable is drawn over the container as a foreground, which tints every
        // page; null removes it.
        fragmentContainer.setForeground(sharedPreferences.getBoolean("isReaderMode", false)
                ? new ColorDrawable(ContextCompat.getColor(this, R.color.light_yellow)) : null);
    }

    private void showBars() {
        hideLayoutImg.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        BrowserFragment fragment = getCurrentFragment();
        // The search bar is checked along with the fragment, because either may be null here.
        if (fragment != null && fragment.searchBarLayout != null) {
            fragment.searchBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    private void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows its fragment while the tab is selected and hides it otherwise, so each tab keeps its
     * page.
     */
    private class BrowserTabListener implements ActionBar.TabListener {
        final BrowserFragment fragment;
        final int rowId;

        BrowserTabListener(BrowserFragment fragment, int rowId) {
            this.fragment = fragment;
            this.rowId = rowId;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Set first, so the home button and page events write to this tab's row from now on.
            updatedTabPos = rowId;
            // The first selection adds the fragment to the container; later selections only show
            // it, which keeps its WebView and page.
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fragmentContainer, fragment);
            }
            // On a first add the view is not built yet, because the transaction has not run. The
            // refresh below therefore only happens when returning to a tab that was shown before.
            if (fragment.getView() != null) {
                fragment.onTabChange();
                fragment.defaultIamge();
                // Reloads the URL stored in this tab's row, if there is one.
                onGetPrefTab(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Hiding instead of removing keeps the page alive; a fragment that was never added has
            // nothing to hide.
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }

    /**
     * Feeds the menu grid. The cell count is the number of names, and each cell shows the icon and
     * the name at its index, so menu_icons needs at least as many entries as menu_names.
     */
    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return StaticArrays.menu_names.length;
        }

        @Override
        public Object getItem(int position) {
            return StaticArrays.menu_names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and only its icon and label are set again.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_menu_gridview, parent, false);
            ((ImageView) view.findViewById(R.id.menu_icon)).setImageResource(StaticArrays.menu_icons[position]);
            ((TextView) view.findViewById(R.id.menu_name)).setText(StaticArrays.menu_names[position]);
            return view;
        }
    }
}
