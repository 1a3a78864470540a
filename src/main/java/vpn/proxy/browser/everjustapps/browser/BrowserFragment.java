/*
 * Drives one browser tab: a home screen of content grids, bookmark and suggestion lists, and a web
 * view under a title bar that turns into an editable address field. Typed or tapped text goes
 * through onFilterUrl, urlFilter and checkInternetConnection. These turn it into a URL or a
 * search-engine URL, load it through onWebViewLoad (which swaps the home layout for the browser
 * layout) or straight into the web view, and record it as history. The WebCont client keeps the
 * title bar, progress bar and the activity's back, forward and home buttons in step with page
 * loads, and can switch back to the home layout. Home content is read from serialized files in app
 * storage once the isGridload preference is set; otherwise it is fetched with Retrofit and written
 * to those files. Suggestion requests fill arrayList asynchronously and set isSearchResultShow,
 * which the list click handlers read to choose between arrayList and savedBookmarks.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import im.delight.android.webview.AdvancedWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vpn.proxy.browser.everjustapps.R;

/**
 * The fragment takes its inputs through constructors instead of an arguments bundle, which is what
 * the ValidFragment lint check reports. Both constructors set mainActivity. onCreateView builds
 * nothing when mainActivity is null and then returns a null view. The AdvancedWebView.Listener
 * callbacks at the end of the class are empty, so page events that matter here arrive through
 * WebCont instead.
 */
@SuppressLint("ValidFragment")
public class BrowserFragment extends Fragment implements AdvancedWebView.Listener {

    /**
     * Holds three kinds of rows: bookmarks and history, told apart by the type string passed to
     * insertData and getAllData, and per-tab title and URL rows written through updateTable.
     */
    public static RecordsDatabase recordsDatabase;
    public ProgressBar progressBar;
    public FocusEditText mFocusEditText;
    public ListView suggetionListView;
    public ListView browserSuggetionList;
    /**
     * Keys from the latest non-empty suggestion response. Both suggestion lists index it by
     * position while isSearchResultShow is true.
     */
    public ArrayList<String> arrayList;
    /**
     * Copy of savedBookmarks that backs the home bookmark recycler. getBookmarkData refills it
     * from the same rows.
     */
    public ArrayList<BookMarkModel> bookMarkLists;
    private Cursor cursor;
    /**
     * setDataOnHomeGrid splits grid rows into these two lists by type. Only mainResult is given to
     * home_main_grid.
     */
    public ArrayList<HomeMainGridResults> mainResult;
    public ArrayList<HomeMainGridResults> shoppingResult;
    private View view;
    private EditText url;
    private LinearLayout cardView;
    /**
     * Container of the web view. It is hidden while browserSuggetionLayout shows suggestions and
     * shown again when a page starts.
     */
    public RelativeLayout wvLayout;

    /**
     * homeFragLayout and browserFragLayout are shown one at a time. Many methods branch on whether
     * homeFragLayout is visible to decide between a full onWebViewLoad and a plain loadUrl.
     */
    public LinearLayout homeFragLayout;
    public LinearLayout searchListLayout;
    public LinearLayout browserFragLayout;
    private ScrollView scrollView;
    private SharedPreferences pref;

    public GridView home_main_grid;
    public LinearLayout homeRootLayout;

    public LinearLayout searchBarLayout;
    public LinearLayout netConnectoinLayout;

    private GridViewAdapter gridAdapter;
    public InputMethodManager imm;

    /**
     * Request code that onActivityResult matches to handle the standalone video player's result.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;

    private ArrayList<AVSResults> topAppImagesList;
    private ArrayList<AVSResults> topVideoImagesList;
    private ArrayList<AVSResults> shoppingImagesList;
    private EditText title;
    private TextView okBtn;
    private TextView cancelBtn;
    /**
     * Set from the address field or from the bookmark dialog just before they are passed on.
     */
    public String myTitle;
    public String myUrl;

    public LinearLayout browserSuggetionLayout;
    private TextView recentSearchText;
    private TextView customSearchText;
    private TextView browserCustomText;
    private TextView browserRecentSearchText;
    private TextView brow_dynamicSearchText;
    public ImageView reloadImg;

    public EditText searchViewText;
    private TextView dynamicSearchText;
    public ImageView clearTextImage;
    public MainActivity mainActivity;
    public String defaultTitle;
    public String defaultUrl;
    public ImageView upTextSearchImg;
    public ImageView downTextSearchImg;
    public EditText textSearchEditText;
    public LinearLayout textLyout;
    public LinearLayout browserTextLyout;
    public LinearLayout browserRecentSearchLayout;
    public LinearLayout recentSearchLayout;
    public LinearLayout dynamicSearchLayout;
    public LinearLayout brow_dynamicSearchLayout;

    private VideoEnabledWebChromeClient webChromeClient;
    public LinearLayout actionBarLayout;
    public LinearLayout rateus_LLayout;
    public LinearLayout share_LLayout;
    public TextView titleTextView;
    public TextView moreNews;

    public boolean isLanguageSelected;
    public boolean isRated;
    public boolean isShareHide;
    public ListView languageListView;
    public String[] languageTitle;
    private RecyclerView topAppRecycler;
    private RecyclerView topVideoRecycler;
    private RecyclerView shoppingRecycler;
    private RecyclerView privateNewsRecycler;
    private RecyclerView bookmark_recycler;
    private ArrayList<BookMarkModel> savedBookmarks;
    private Bookmarh_main_Adapter savedBookmarksAdapter;
    public HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    public ArrayList<DownloadDataModel> managerModels;
    /**
     * Hit test of the latest long press. The popup handlers read its extra (the image or link URL)
     * when an item is tapped, after the long press itself has returned.
     */
    public WebView.HitTestResult result;

    /**
     * Set by downloadStart from URLUtil.guessFileName. startAsynkTask may then use a renamed copy.
     */
    public String fileName;
    public String brow_Title;
    public CardView privateNewsCardView;
    private ArrayList<PrivateNewsResult> privateNewsResults;

    private ArrayList<AVSResults> topAppImgesDataLists;
    private ArrayList<AVSResults> topVideoImgesDataLists;
    private ArrayList<AVSResults> shoppingImgesDataLists;
    /**
     * Filled from the dynamicSuggetion cache file. getSearchSuggetion scans it from the end for
     * the first key containing the typed text.
     */
    private ArrayList<DynamicResults> dynamicSuggetionList;

    private ArrayList<ToolsResults> toolsModelResults;
    /**
     * Index into StaticArrays.search_source_url, reread from the searchViaIconPosition preference
     * before it is used.
     */
    private int search_position;
    private ArrayList<SearchResultModel> searchResultModels;
    private ArrayList<HomeMainGridResults> homeMainGridResultses;
    TextView txt_his;
    TextView txt_his_desc;
    private SharedPreferences.Editor editor;

    public boolean isDynamicDataLoad;
    public boolean isGridload;
    public boolean isCacheRefresh;
    /**
     * Title and URL of the last dynamic suggestion match. Both dynamic suggestion rows open this
     * pair.
     */
    private String dTitle;
    private String dUrl;
    public MyCustomWebview mWebView;

    private Context mContext;

    /**
     * Persisted under isExitFileNo and shared by every download, so each renamed file gets the
     * next number whatever its name.
     */
    private int fileNameCounter;
    /**
     * URL handed in by the second constructor. onCreateView opens it when it is non-empty and the
     * device is online.
     */
    private String intentString;
    private TextView textHide;
    public TextView rate_us_txt;
    private TextView downloadFileText;
    /**
     * True while the user is editing the browser field. onWebViewLoadFinished swaps the field back
     * to the title only when it is false, so handlers that navigate set it to false first.
     */
    private boolean isTextChange;

    public String webviewUrl;
    public String webviewTitle;
    /**
     * Tells which list the suggestion views hold. getSearchSuggetion sets it to true and
     * getBookmarkData sets it to false.
     */
    public boolean isSearchResultShow;
    private int count = 0;
    /**
     * Cleared by onWebViewLoad. The first about:blank finish sets it, and a later about:blank
     * finish while it is set returns to the home layout.
     */
    public TextView hideRateLyout;
    public boolean toHide;

    /**
     * Counts page starts in a popup window since its last finish, so a redirect chain reports 1,
     * 2, 3 to the activity. A finish resets it.
     */
    public int counter = 0;
    public boolean isTopNewsChecked;
    public boolean isShoppingChecked;
    public boolean isTopAppsChecked;
    public boolean isTopGamesChecked;
    public boolean isTopVideoChecked;
    public String downlaodUrl;
    public String[] englishNewsTitleArray;
    public String[] hindiNewsTitleArray;
    public String[] bengaliNewsTitleArray;
    public String[] tamilNewsTitleArray;
    public GridView shoppingGridView;
    public GridView topAppGridView;
    public GridView topGamesGridView;
    public GridView topVideosGridView;
    private TextView openDownloadText;
    /**
     * Only assigned here, so the check in onFilterUrl always passes.
     */
    private int actionId = EditorInfo.IME_ACTION_DONE;
    public String downloadPath;
    /**
     * Nothing in this class assigns it, so it stays false and ad blocking follows the isAdsBlocked
     * preference alone.
     */
    private boolean isWhiteListed;

    /**
     * Used for a tab that opens with a given page. onCreateView loads it only when both strings
     * are non-empty and the device is online.
     */
    public BrowserFragment(String defaultTitle, String defaultUrl, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.defaultTitle = defaultTitle;
        this.defaultUrl = defaultUrl;

    }

    /**
     * Used for a tab opened from an incoming URL. The string is kept in intentString until
     * onCreateView runs.
     */
    public BrowserFragment(String intent, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.intentString = intent;
    }



    /**
     * Forwards the pause to the web view. mWebView exists only after onCreateView has run with a
     * non-null mainActivity.
     */
    @Override
    public void onPause(){
        super.onPause();
        mWebView.onPause();
    }

    /**
     * Resumes the web view that onPause paused.
     */
    @Override
    public void onResume(){
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Binds every view, applies web view settings, reads preferences, loads any default or intent
     * page, fills the home screen from cache or network, then loads bookmarks and attaches all
     * listeners and the chrome client. Order matters: recordsDatabase must exist before
     * getBookmarkData, and imm before any handler that hides the keyboard.
     */
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (mainActivity != null) {
            view = inflater.inflate(R.layout.browserfragment, container, false);
            // Both typefaces come from the app assets. Only font_regular is applied in this
            // method.
            Typeface font_regular = Typeface.createFromAsset(getActivity().getAssets(), "Candara.ttf");
            Typeface font_bold = Typeface.createFromAsset(getActivity().getAssets(), "Candarab.ttf");

            // The search button sends the home address text as both title and URL, the same path
            // the keyboard action uses.
            Button btn_search = view.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myTitle = mFocusEditText.getText().toString();
                    onFilterUrl(myTitle, myTitle);
                }
            });
            btn_search.setTypeface(font_regular);

            textSearchEditText = view.findViewById(R.id.textSearchEditText);
            // Find in page: each edit restarts highlighting of all matches in the web view. The up
            // and down buttons then step through them.
            textSearchEditText.addTextChangedListener(new TextWatcher() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mWebView.findAllAsync(s.toString());


                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            upTextSearchImg = view.findViewById(R.id.upTextSearchImg);
            upTextSearchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty query only shows a toast, because findNext has nothing to step
                    // through.
                    if (textSearchEditText.getText().toString().isEmpty()) {
                        @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        hideSoftInput(textSearchEditText);

                        if (mWebView != null) {


                            // false steps backward to the previous match. The down button passes
                            // true to step forward.
                            mWebView.findNext(false);
                        }
                    }
                }
            });
            downTextSearchImg = view.findViewById(R.id.downTextSearchImg);
            downTextSearchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (textSearchEditText.getText().toString().isEmpty()) {
                        @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (mWebView != null) {
                            mWebView.findNext(true);
                        }
                    }
                }
            });

            scrollView = view.findViewById(R.id.scrollView);
            textLyout = view.findViewById(R.id.textLyout);
            browserTextLyout = view.findViewById(R.id.browserTextLyout);

            homeRootLayout = view.findViewById(R.id.homeRootLayout);
            browserRecentSearchLayout = view.findViewById(R.id.browserRecentSearchLayout);
            recentSearchLayout = view.findViewById(R.id.recentSearchLayout);
            brow_dynamicSearchLayout = view.findViewById(R.id.brow_dynamicSearchLayout);
            dynamicSearchLayout = view.findViewById(R.id.dynamicSearchLayout);
            searchListLayout = view.findViewById(R.id.searchListLayout);
            homeFragLayout = view.findViewById(R.id.homeFragLayout);
            browserFragLayout = view.findViewById(R.id.browserFragLayot);
            // actionBarLayout and searchBarLayout refer to the same view.
            actionBarLayout = view.findViewById(R.id.searchBarLayout);
            searchBarLayout = view.findViewById(R.id.searchBarLayout);
            browserSuggetionLayout = view.findViewById(R.id.browserSuggetionLayout);
            netConnectoinLayout = view.findViewById(R.id.netConnectoinLayout);
            wvLayout = view.findViewById(R.id.wvLayout);
            // mFocusEditText is the home screen address field (id url). searchViewText is the
            // field inside the browser bar.
            mFocusEditText = view.findViewById(R.id.url);
            mFocusEditText.setTypeface(font_regular);
            searchViewText = view.findViewById(R.id.searchViewText);
            clearTextImage = view.findViewById(R.id.clearTextImage);
            reloadImg = view.findViewById(R.id.reloadImg);
            cardView = view.findViewById(R.id.cardView);
            suggetionListView = view.findViewById(R.id.suggetionList);
            browserSuggetionList = view.findViewById(R.id.browserSuggetionList);
            bookmark_recycler = view.findViewById(R.id.bookmark_recycler);
            // The layout manager has to be in place before getBookmarkData sets the adapter
            // further down.
            bookmark_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            progressBar = view.findViewById(R.id.progressBar);
            recentSearchText = view.findViewById(R.id.recentSearchText);
            customSearchText = view.findViewById(R.id.customText);
            browserCustomText = view.findViewById(R.id.browserCustomText);
            browserRecentSearchText = view.findViewById(R.id.browserRecentSearchText);
            brow_dynamicSearchText = view.findViewById(R.id.brow_dynamicSearchText);
            titleTextView = view.findViewById(R.id.titleTextView);
            dynamicSearchText = view.findViewById(R.id.dynamicSearchText);
            home_main_grid = view.findViewById(R.id.home_main_grid);
            topAppRecycler = view.findViewById(R.id.topAppRecycler);
            topAppGridView = view.findViewById(R.id.topAppGridView);
            topVideoRecycler = view.findViewById(R.id.topVideoRecycler);
            topVideosGridView = view.findViewById(R.id.topVideosGridView);
            shoppingRecycler = view.findViewById(R.id.shoppingRecycler);
            shoppingGridView = view.findViewById(R.id.shoppingGridView);
            topGamesGridView = view.findViewById(R.id.topGamesGridView);
            privateNewsCardView = view.findViewById(R.id.privateNewsCardView);
            bookMarkLists = new ArrayList<>();
            savedBookmarks = new ArrayList<>();

            // Registers this fragment for AdvancedWebView callbacks. Those callbacks are empty
            // here.
            mWebView = view.findViewById(R.id.webView);
            mWebView.setListener(getActivity(), this);
            dynamicSuggetionList = new ArrayList<>();
            // Settings are applied once now and again from WebCont on each page start, override
            // and finish.
            getAllSettingWebview();

            managerModels = new ArrayList<>();
            arrayList = new ArrayList<>();
            topAppImagesList = new ArrayList<>();
            topVideoImagesList = new ArrayList<>();
            shoppingImagesList = new ArrayList<>();
            mainResult = new ArrayList<>();
            shoppingResult = new ArrayList<>();

            // Every method shares pref and editor. commit writes synchronously, so a value is
            // stored before the next line reads it back.
            pref = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
            editor = pref.edit();

            // On first run showAlertDialogForLanguage stores language 1 and marks the choice as
            // made without showing a dialog.
            isLanguageSelected = pref.getBoolean("isLanguageSelected", false);
            if (!isLanguageSelected) {
                showAlertDialogForLanguage();
            }

            search_position = pref.getInt("searchViaIconPosition", 0);
            getLanguageSelected();

            // Dynamic suggestions and the default page are loaded only when online. Offline,
            // dynamicSuggetionList stays the empty list created above.
            if (Utility.checkInternetConnection(getActivity())) {

                isDynamicDataLoad = pref.getBoolean("isDynamicDataLoad", false);
                try {
                    // A missing cache file throws here. The exception is only logged, and the
                    // field keeps whatever it held before.
                    dynamicSuggetionList = readDynamicSuggetionFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (defaultUrl != null && !defaultUrl.equals("")) {
                    if (defaultTitle != null && !defaultTitle.equals("")) {
                        onWebViewLoad(defaultTitle, defaultUrl);
                    }
                }
            }

            // setImagesDataOnGrid sets isGridload, so after one successful image load later
            // launches read caches instead of calling the network.
            isGridload = pref.getBoolean("isGridload",false);

            // Inside this try, the first failing read (for example a missing mainGridImageList
            // file) skips every read after it. Only the error is logged.
            if (isGridload) {
                try {

                    // isCacheRefresh is stored as true each time the caches are used.
                    editor.putBoolean("isCacheRefresh", true);
                    editor.commit();
                    getMainGridDataFromCache();
                    getToolsDataFromCache();
                    getImagesDataFromCache(0);
                    getImagesDataFromCache(1);
                    getImagesDataFromCache(2);
                } catch (Exception e) {
                    Log.e("Error====>", e.toString());
                }

                // Private news is read on its own, so its failure only hides the news card and
                // leaves the grids already filled.
                try {
                    getPrivateNewsDataFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    privateNewsCardView.setVisibility(View.GONE);
                }
            } else {
                // Network path: four asynchronous requests whose callbacks each write their cache
                // file and fill their grid when the response arrives.
                getMainGridDymanicData();

                try {
                    getToolsData();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                getImagesDynamicData(0);
                getImagesDynamicData(1);
                getImagesDynamicData(2);

            }

            // Needed by hideSoftInput, getSuggetion and checkInternetConnection.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // An intent URL opens through onWebViewLoad when home is shown, or loads in place with
            // a fixed title when the browser layout is already up.
            if (intentString != null && !intentString.equals("") && Utility.checkInternetConnection(getActivity())) {

                if (homeFragLayout.getVisibility() == View.VISIBLE) {
                    onWebViewLoad("indian browser", intentString);
                } else {
                    brow_Title = "indian browser";
                    mWebView.loadUrl(intentString);
                    homeFragLayout.setVisibility(View.GONE);
                    browserFragLayout.setVisibility(View.VISIBLE);

                }
            }


            // Matches the 0 to 100 range that onProgressChanged reports.
            progressBar.setMax(100);

            // The field is static, so every fragment shares the latest instance. It must exist
            // before getBookmarkData below.
            recordsDatabase = new RecordsDatabase(getActivity());

            // Fills savedBookmarks and bookMarkLists, sets the adapters and resets
            // isSearchResultShow to false.
            getBookmarkData(0);

            // Sets the activity's back, forward and home buttons to match the layout now showing.
            if (mainActivity !=null){
                defaultIamge();
            }

            clearTextImage.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    searchViewText.setText("");
                    // Must come after setText(""). Clearing the text fires onTextChanged, and
                    // getSearchSuggetion sets isSearchResultShow to true before it returns on the
                    // empty string. Resetting it here makes list taps index savedBookmarks again.
                    isSearchResultShow = false;
                }
            });

            // Tapping the page title turns the bar into the editable field with bookmarks listed
            // below it.
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSuggetion();
                }
            });

            // Any editor action submits the home field. Returning false leaves the event
            // unconsumed, so the keyboard's default handling still runs.
            mFocusEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int i, KeyEvent event) {
                    myTitle = mFocusEditText.getText().toString();
                    onFilterUrl(myTitle, myTitle);

                    return false;
                }
            });


            searchViewText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only gaining focus opens the suggestions; losing it (clearFocus after a
                    // choice) leaves the title bar to come back when the page finishes.
                    if (hasFocus) {
                        isTextChange = true;
                        getSuggetion();
                    }
                }
            });

            // Submitting from the browser field clears isTextChange so the bar collapses back to
            // the title once the page finishes. The toast echoes the submitted text.
            searchViewText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent event) {

                    isTextChange = false;
                    String ur = searchViewText.getText().toString();

                    @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getActivity(), ur, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    onFilterUrl(ur, ur);

                    return false;
                }
            });

            // This watcher also fires on programmatic setText calls, such as WebCont.onPageStarted
            // writing the URL into the field, so each of those also issues a suggestion request.
            searchViewText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Any edit replaces the web view with the suggestion panel. Page start code
                    // later reverses this.
                    browserSuggetionLayout.setVisibility(View.VISIBLE);
                    wvLayout.setVisibility(View.GONE);
                    browserSuggetionLayout.setVisibility(View.VISIBLE);

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Flag 1 sends results to the browser suggestion list. Each change issues its
                    // own request.
                    getSearchSuggetion(charSequence + "", 1);

                    browserCustomText.setText(charSequence + ".com");

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Emptying the field hides the domain, recent and dynamic rows. The list keeps
                    // its last adapter.
                    if (searchViewText.getText().toString().isEmpty()) {
                        browserRecentSearchLayout.setVisibility(View.GONE);
                        browserTextLyout.setVisibility(View.GONE);
                        brow_dynamicSearchLayout.setVisibility(View.GONE);
                    }

                }
            });

            // Same scheme as the browser field watcher, but for the home field with flag 0 and the
            // home rows.
            mFocusEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {


                    // Any edit on the home field shows the search list panel.
                    searchListLayout.setVisibility(View.VISIBLE);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    getSearchSuggetion(s + "", 0);
                    customSearchText.setText(s + ".com");

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Emptying the home field hides its domain, recent and dynamic rows.
                    if (mFocusEditText.getText().toString().isEmpty()) {
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                    }

                }
            });

            browserSuggetionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    titleTextView.setText("");

                    // isSearchResultShow says which list the tapped position belongs to. True means
                    // the adapter holds search suggestions from arrayList; false means bookmarks
                    // from savedBookmarks. getSearchSuggetion sets it to true and getBookmarkData
                    // sets it to false.
                    if (isSearchResultShow) {
                        // A size check guards against an empty list. The position comes from the
                        // adapter built from this same list.
                        if (arrayList != null && arrayList.size() > 0) {
                            isTextChange = false;
                            // setText runs the watcher again and requests suggestions for the
                            // chosen text. isTextChange is cleared first so the bar collapses
                            // after loading.
                            searchViewText.setText(arrayList.get(position));

                            String ur = arrayList.get(position);

                            // Clearing focus does not reopen suggestions, because the focus
                            // listener acts only on gaining focus.
                            searchViewText.clearFocus();
                            onFilterUrl(ur, ur);

                        }
                    } else {
                        // The bookmark's own title and URL are passed, so history records the
                        // title and not the URL.
                        if (savedBookmarks.size() > 0 && savedBookmarks != null) {
                            isTextChange = false;
                            onFilterUrl(savedBookmarks.get(position).getTitle(), savedBookmarks.get(position).getUrl());
                            searchViewText.clearFocus();

                        }
                    }
                }

            });

            // Home list taps follow the same rule as the browser list, but write into the home
            // field.
            suggetionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    titleTextView.setText("");
                    if (isSearchResultShow) {
                        if (arrayList != null && arrayList.size() > 0) {
                            // checkInternetConnection clears this field again once the load
                            // starts.
                            mFocusEditText.setText(arrayList.get(position));
                            String ur = arrayList.get(position);
                            onFilterUrl(ur, ur);

                            searchViewText.clearFocus();
                        }
                    } else {
                        if (savedBookmarks.size() > 0 && savedBookmarks != null) {
                            isTextChange = false;
                            onFilterUrl(savedBookmarks.get(position).getTitle(), savedBookmarks.get(position).getUrl());
                            searchViewText.clearFocus();
                        }
                    }
                }


            });

            // Gaining focus stretches the address card to full width and shows the list panel with
            // its extra rows hidden. Losing focus hides the panel and restores 15 px side margins.
            mFocusEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        searchListLayout.setVisibility(View.VISIBLE);
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams marginLayoutParams =
                                (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        marginLayoutParams.setMargins(0, 0, 0, 0);
                        cardView.requestLayout();
                    } else {
                        searchListLayout.setVisibility(View.GONE);
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams marginLayoutParams =
                                (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        marginLayoutParams.setMargins(15, 0, 15, 0);
                        cardView.requestLayout();
                    }
                }
            });

            // setOnScrollChangeListener exists only on API 23 and later, so older devices get no
            // scroll hiding on the home screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // Scrolling the home screen closes the tab panel and the bottom menu, and
                        // in fullscreen mode hides the bottom bar.
                        if (mainActivity.addtabLLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.addtabLLayout.setVisibility(View.GONE);
                        }
                        if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
                            mainActivity.hideBottomMenuBar();
                        }
                        if (pref.getBoolean("isFullScreen", false)) {
                            mainActivity.hideLayoutImg.setVisibility(View.VISIBLE);
                            mainActivity.bottomBar.setVisibility(View.GONE);
                        }

                    }
                });
            }

            // The dynamic suggestion rows in both layouts open the stored dTitle and dUrl pair,
            // not the text that was typed.
            brow_dynamicSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                }
            });
            dynamicSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                }
            });
            // Recent search rows use their shown text as both title and URL.
            recentSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String rc = recentSearchText.getText().toString();
                    onFilterUrl(rc, rc);
                    searchViewText.clearFocus();
                }
            });
            browserRecentSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String br = browserRecentSearchText.getText().toString();
                    onFilterUrl(br, br);
                    searchViewText.clearFocus();
                }
            });
            customSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String ct = customSearchText.getText().toString();
                    onFilterUrl(ct, ct);
                    searchViewText.clearFocus();
                }
            });
            // This row goes straight to urlFilter. Because actionId is fixed, this behaves the
            // same as onFilterUrl for non-null text.
            browserCustomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String bct = browserCustomText.getText().toString();
                    urlFilter(bct, bct);
                    searchViewText.clearFocus();
                }
            });

            // Reloads the current page. Nothing here resets the title or progress.
            reloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                }
            });

            // Only finger-up events act. Scroll and down events are left empty.
            mWebView.setScrollViewCallbacks(new MyCustomWebviewScrollCallback() {
                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                }

                @Override
                public void onDownMotionEvent() {

                }


                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    // Lifting a finger on the page closes the bottom menu and the tab panel if
                    // they are open.
                    if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
                        mainActivity.hideBottomMenuBar();
                    }
                    if (mainActivity.addtabLLayout.getVisibility() == View.VISIBLE) {
                        mainActivity.addtabLLayout.setVisibility(View.GONE);
                    }

                    // UP hides the search bar and the bottom bar, and in fullscreen mode also
                    // shows hideLayoutImg. DOWN shows the bars again only when fullscreen mode is
                    // off.
                    if (scrollState == ScrollState.UP) {
                        searchBarLayout.setVisibility(View.GONE);
                        mainActivity.bottomBar.setVisibility(View.GONE);

                        if (pref.getBoolean("isFullScreen", false)) {
                            mainActivity.hideLayoutImg.setVisibility(View.VISIBLE);
                        }


                    } else if (scrollState == ScrollState.DOWN) {
                        if (!pref.getBoolean("isFullScreen", false)) {
                            visibleHiddenLayout();
                        }


                    }
                }
            });


            // Downloads from the page need confirmation first. The dialog cannot be cancelled by
            // back or outside taps, only by its buttons.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(R.string.dialog_title_download);

                    // The dialog shows the same name that downloadStart derives from these three
                    // values.
                    builder.setMessage(URLUtil.guessFileName(url, contentDisposition, mimetype));

                    builder.setPositiveButton(R.string.dialog_button_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The server's mime type is passed on, so the saved name is the one the
                            // dialog showed.
                            downloadStart(url,contentDisposition,mimetype);
                        }
                    });

                    // A null listener makes the negative button just close the dialog.
                    builder.setNegativeButton(R.string.dialog_button_negative, null);

                    builder.create().show();

                }
            });


            // Long press menus: images get a save, open, bookmark and share menu, and links get a
            // link menu. Returning false lets the web view run its own long-press handling too.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onLongClick(View view) {


                    // The extra of the hit test holds the image or link URL that the menu actions
                    // use.
                    result = mWebView.getHitTestResult();

                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        // Only extras starting with "http" get a menu, which covers both http and
                        // https.
                        if (result.getExtra().startsWith("http") || result.getExtra().startsWith("http")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            final View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_download_popup, null);

                            TextView saveImageText = popupView.findViewById(R.id.saveImage);
                            TextView imageInNewTabText = popupView.findViewById(R.id.imageInNewTab);
                            TextView addImageToBookmarkText = popupView.findViewById(R.id.addImageToBookmark);
                            TextView shareImageText = popupView.findViewById(R.id.share);
                            TextView openInBackgroundText = popupView.findViewById(R.id.openinBackground);

                            builder.setView(popupView);
                            final AlertDialog dialog = builder.create();


                            saveImageText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A malformed URL is only logged, and the dialog still closes.
                                    URL url = null;
                                    try {
                                        url = new URL(result.getExtra());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    if (url != null){
                                        // The extension is taken from the URL. For example,
                                        // ".../pic.png" gives "png", while a URL without one falls
                                        // back to "jpg", which maps to "image/jpeg".
                                        String extension = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(url));
                                        if (extension == null || extension.equals("")){
                                            extension = "jpg";
                                        }

                                        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                        downloadStart(String.valueOf(url),String.valueOf(url),mimeString);

                                    }
                                    dialog.dismiss();

                                }
                            });
                            imageInNewTabText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the image URL in a new tab through the activity.
                                    mainActivity.onAddTab(result.getExtra());
                                    dialog.dismiss();
                                }
                            });
                            addImageToBookmarkText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Bookmarks the image with its URL as both title and address.
                                    onAddBookmarks(result.getExtra(),result.getExtra());
                                    // The URL is joined directly to the message text without a
                                    // space.
                                    Toast toast = Toast.makeText(getActivity(),result.getExtra() + "added on Home Page", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    dialog.dismiss();
                                }
                            });
                            shareImageText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Shares the image URL as plain text, not the image data.
                                    String webUrl = result.getExtra();
                                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Web Browser");
                                    share.putExtra(Intent.EXTRA_TEXT, webUrl);
                                    startActivity(Intent.createChooser(share, "Share via"));
                                    dialog.dismiss();
                                }
                            });
                            openInBackgroundText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // isInBackGround is true only for the duration of onAddTab, so
                                    // the activity reads it during that call. Resetting it
                                    // afterwards keeps later tabs opening normally.
                                    mainActivity.isInBackGround = true;
                                    mainActivity.onAddTab(result.getExtra());
                                    dialog.dismiss();
                                    mainActivity.isInBackGround = false;
                                }
                            });


                            dialog.show();
                        }






                    }else if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || result.getType() ==WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        if (result.getExtra().startsWith("http") || result.getExtra().startsWith("http")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            final View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.longclick_popup, null);

                            TextView openinNewTabText = popupView.findViewById(R.id.openinNewTab);
                            TextView newTabText = popupView.findViewById(R.id.newTab);
                            TextView addUrlToBookMarkText = popupView.findViewById(R.id.addUrltoBookMark);
                            TextView shareLinkText = popupView.findViewById(R.id.share_link);
                            TextView openLinkInBackgroundText = popupView.findViewById(R.id.openLinkInBackground);

                            builder.setView(popupView);
                            final AlertDialog dialog = builder.create();


                            openinNewTabText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mainActivity.onAddTab(result.getExtra());
                                    dialog.dismiss();
                                }
                            });
                            newTabText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens a tab with an empty URL, independent of the pressed
                                    // link.
                                    mainActivity.onAddTab("");
                                    dialog.dismiss();
                                }
                            });
                            addUrlToBookMarkText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onAddBookmarks(result.getExtra(),result.getExtra());
                                    Toast toast = Toast.makeText(getActivity(),result.getExtra() + "added on Home Page", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    dialog.dismiss();
                                }
                            });
                            shareLinkText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Link");
                                    share.putExtra(Intent.EXTRA_TEXT, result.getExtra());
                                    startActivity(Intent.createChooser(share, "Share via"));
                                    dialog.dismiss();
                                }
                            });
                            openLinkInBackgroundText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same flag bracketing as the image menu, so only this
                                    // onAddTab call sees isInBackGround as true.
                                    mainActivity.isInBackGround = true;
                                    mainActivity.onAddTab(result.getExtra());
                                    mainActivity.isInBackGround = false;
                                    dialog.dismiss();
                                }
                            });



                            dialog.show();
                        }
                    }

                    // Not consuming the long press lets the web view's default handling continue
                    // after the menu is shown.
                    return false;
                }
            });

            // nonVideoLayout is the same wvLayout view. It is passed with videoLayout, the bars
            // and the progress bar to the video-capable chrome client.
            View nonVideoLayout = view.findViewById(R.id.wvLayout);
            ViewGroup videoLayout = view.findViewById(R.id.videoLayout);

            if (mainActivity != null) {


                // Built only when mainActivity exists, because the client needs the activity's
                // bottom bar.
                webChromeClient = new VideoEnabledWebChromeClient(searchBarLayout, mainActivity.bottomBar, nonVideoLayout, videoLayout, progressBar, mWebView)
                {
                    // Pages opening a new window are reported to the activity as a new window
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {

                        // A new WebView is created for the popup and handed back through the
                        // transport message. This fragment never adds it to its layout.
                        WebView newWebView = new WebView(getActivity());
                        newWebView.getSettings().setLoadWithOverviewMode(true);

                        newWebView.setWebViewClient(new WebViewClient() {

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // A finished page resets the count for the next navigation in the
                                // popup.
                                counter = 0;
                            }

                            @Override
                            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                                // Each start is reported with its running count. For example, two
                                // redirects before a finish report 1, 2 and 3.
                                counter++;

                                mainActivity.onNewWindowOpen(url, counter);


                            }

                        });
                        // The requesting page gets the new view only after the transport is set
                        // and the message is sent.
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                        transport.setWebView(newWebView);
                        resultMsg.sendToTarget();

                        return true;
                    }

                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // Feeds the page load percentage straight into the bar, whose max is 100.
                        progressBar.setProgress(progress);

                    }
                };

                // Entering fullscreen video sets the fullscreen and keep-screen-on flags and dims
                // system bars. Leaving clears both flags and restores visible system UI.
                webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                    @Override
                    public void toggledFullscreen(boolean fullscreen) {
                        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                        if (fullscreen) {
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                        } else {

                            // Reads the attributes again before clearing the flags, so other
                            // window flags are kept.
                            attrs = getActivity().getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                        }


                    }

                });

            }
        }

        return view;
    }

    /**
     * Gate in front of urlFilter. A null URL shows a toast. An empty string is not null, so it
     * goes on as a search.
     */
    @SuppressLint("WrongConstant")
    public void onFilterUrl(String title, String url) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (url != null) {
                urlFilter(title, url);
            } else {
                Toast toast = Toast.makeText(getActivity(), "Please Enter Address or URL", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Called when the tab changes, so the next search uses the engine stored meanwhile.
     */
    public void onTabChange() {
        search_position = pref.getInt("searchViaIconPosition", 0);

    }

    /**
     * Opens a page from the home layout: a blank page first, then the target, then the page client
     * and chrome client. After that it switches layouts, closes overlays and updates the
     * navigation buttons.
     */
    @SuppressLint("WrongConstant")
    public void onWebViewLoad(String title, String url) {
        brow_Title = title;
        // The blank load finishes with toHide false, so WebCont.onPageFinished only sets toHide
        // instead of returning home.
        mWebView.loadUrl("about:blank");
        toHide = false;
        mWebView.loadUrl(url);
        // A new WebCont is created on each call, replacing any earlier client.
        mWebView.setWebViewClient(new WebCont());
        mWebView.setWebChromeClient(webChromeClient);

        if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
            mainActivity.hideBottomMenuBar();
        }

        // Shows the browser layout. buttonOnOffValidation below depends on it being visible.
        homeFragLayout.setVisibility(View.GONE);
        browserFragLayout.setVisibility(View.VISIBLE);

        search_position = pref.getInt("searchViaIconPosition", 0);
        if (mainActivity.addtabLLayout.getVisibility() == View.VISIBLE) {
            mainActivity.addtabLLayout.setVisibility(View.GONE);

        }
        if (searchListLayout.getVisibility() == View.VISIBLE) {
            searchListLayout.setVisibility(View.GONE);
        }

        // Dropping focus from the home field hides its suggestion panel through the focus
        // listener.
        mFocusEditText.clearFocus();
        buttonOnOffValidation();


    }


//--------------------------Alert Diolog For add BookMarks---------//

    public void openDialogBookMark() {
        // Dialog for adding a bookmark by hand. The trimmed title and URL must both be non-empty
        // before onAddBookmarks stores them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bookmark_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Bookmarks");
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        title = view.findViewById(R.id.bookmarkTitle);
        url = view.findViewById(R.id.bookmarkUrl);

        okBtn = view.findViewById(R.id.okBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);

        // This overrides the builder's setCancelable(false), so the back key can close the dialog.
        dialog.setCancelable(true);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                myTitle = title.getText().toString().trim();
                myUrl = url.getText().toString().trim();
                // Whitespace-only input trims to empty and gets the toast instead of a row.
                if (!myTitle.equals("") && !myUrl.equals("")) {
                    onAddBookmarks(myTitle, myUrl);
                    dialog.dismiss();
                } else {
                    @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getActivity(), "Plz enter the value ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        // Opens the keyboard together with the dialog so the fields can be typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Shows no dialog. It stores language 1, reads it back through getLanguageSelected and marks
     * the language as selected, so onCreateView does not call it again.
     */
    @SuppressLint("ResourceType")
    public void showAlertDialogForLanguage() {
        editor.putInt("Language", 1);
        editor.commit();
        getLanguageSelected();
        editor.putBoolean("isLanguageSelected", true);
        editor.commit();

    }

    /**
     * Starts the download in the background and immediately shows a six-second snackbar whose
     * action opens the downloads screen.
     */
    public void startAsynkTask(String fileName, String downlaodUrl, String downloadPath) {

        File file = new File(downloadPath + fileName);
        // Taken from the file URI, e.g. ".../everjust_download/report.pdf" gives "pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        if (file.exists()) {
            // The counter is shared across files. For example, if "report.pdf" exists and the
            // stored counter is 2, the name becomes "report-3.pdf" and 3 is stored.
            fileNameCounter = pref.getInt("isExitFileNo", 0);
            // Everything after the last dot is replaced by the extension taken from the URI of the
            // original name.
            fileName = fileName.substring(0, fileName.lastIndexOf(".")) + "-" + ++fileNameCounter + "." + extension;
            editor.putInt("isExitFileNo", fileNameCounter);
            editor.commit();
        }

        // The task is registered with the singleton before it runs, and it gets the URL and the
        // final file name.
        DownloadFileAsynkTask downloadFileAsynkTask = new DownloadFileAsynkTask(getActivity(), false);
        AsyncTaskSinghalton.getInstance().addAsyncTask(downloadFileAsynkTask);
        // THREAD_POOL_EXECUTOR lets several downloads run at once instead of queueing one after
        // another.
        downloadFileAsynkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downlaodUrl, fileName);
        // The message is shown when the task starts, not when the file is complete.
        Snackbar snackbar = Snackbar.make(view, fileName + " file saved", 6000).setAction("Open", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DownloadDetails.class));
            }
        }).setActionTextColor(Color.WHITE);
        snackbar.show();

    }

    @SuppressLint("WrongConstant")
    public void urlFilter(String title, String url) {
        if (!Utility.checkInternetConnection(getActivity())) {
            netConnectoinLayout.setVisibility(View.VISIBLE);
            homeRootLayout.setVisibility(View.GONE);
        } else {
            // Text with an http or https scheme, or starting with "market", skips the checks
            // below.
            if (!(url.startsWith("http://") || url.startsWith("https://")) && !url.startsWith("market")) {
                String ex = "";
                // The suffix is whatever follows the last dot. "cats" has no dot and leaves ex
                // empty, and "a.b.uk" gives "uk".
                int i = url.lastIndexOf('.');
                if (i > 0) {
                    ex = url.substring(i + 1);
                }
                // Only this fixed list of suffixes counts as an address. "site.io" falls through
                // and is searched instead.
                if (ex.equals("com") || ex.equals("in") || ex.equals("org") || ex.equals("edu") || ex.equals("net") || ex.equals("nic") || ex.equals("ac") || ex.equals("uk") || ex.equals("gov") || ex.equals("wiki") || ex.equals("us") || ex.equals("biz") || ex.equals("info") || ex.equals("ca"))
                {
                    if (!url.startsWith("www.") && !url.startsWith("http")) {
                        url = "www." + url;
                    }
                    if (url.startsWith("http")) {
                        checkInternetConnection(title, url);
                    } else {
                        url = "http://" + url;
                        checkInternetConnection(title, url);
                    }


                } else {

                    // Reread here, so an engine stored by setSearchViaPrefrence takes effect at
                    // once.
                    search_position = pref.getInt("searchViaIconPosition", 0);

                    // search_source_url is indexed by the stored engine position, which must be
                    // within the array. The query is encoded, e.g. "a&b" becomes "a%26b".
                    url = StaticArrays.search_source_url[search_position] + Uri.encode(url);
                    checkInternetConnection(title, url);
                }
            } else {

                // Input that already has a scheme is loaded as typed.
                checkInternetConnection(title, url);
            }

        }
    }

    /**
     * Focus is cleared before the keyboard is hidden, using the view's window token to target the
     * right window.
     */
    private void hideSoftInput(View v) {
        v.clearFocus();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Handles only the standalone player's request code. A failure with a user-recoverable cause
     * shows the library's error dialog. Any other failure shows a toast built from the
     * error_player string.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQ_START_STANDALONE_PLAYER) {
            if (resultCode != Activity.RESULT_OK) {
                YouTubeInitializationResult errorReason =
                        YouTubeStandalonePlayer.getReturnedInitializationResult(intent);
                if (errorReason.isUserRecoverableError()) {
                    errorReason.getErrorDialog(getActivity(), 0).show();
                } else {
                    String errorMessage =
                            String.format(getString(R.string.error_player), errorReason.toString());
                    @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }

    /**
     * Stores only the row. The lists show it the next time getBookmarkData runs, for example when
     * the title bar is tapped.
     */
    public void onAddBookmarks(String title, String url) {

        recordsDatabase.insertData(title, url, "BOOKMARK");

    }

    /**
     * Offline it does nothing. Otherwise it opens the URL through onWebViewLoad from home, or
     * loads it in place with the given title.
     */
    @SuppressLint("WrongConstant")
    public void loadPrefrenceString(String title, String url) {
        if (!Utility.checkInternetConnection(getActivity())) {
            return;
        } else {
            if (homeFragLayout.getVisibility() == View.VISIBLE) {
                // The URL is parsed with Uri and turned back into a string before it is loaded.
                onWebViewLoad(title, String.valueOf(Uri.parse(url)));
            } else {
                brow_Title = title;
                mWebView.loadUrl(String.valueOf(Uri.parse(url)));
            }
        }
    }

    /**
     * Rebuilds savedBookmarks from the database, gives the home recycler its own copy and adapter,
     * and shows the bookmarks in the home suggestion list. It sets isSearchResultShow to false
     * first, and an empty result can set it back to true.
     */
    @SuppressLint("WrongConstant")
    private void getBookmarkData(int flag) {
        isSearchResultShow = false;
        // Rows of type "BOOKMARK" fill savedBookmarks, and taps on the list then index it.
        cursor = recordsDatabase.getAllData("BOOKMARK");
        if (savedBookmarks.size() > 0) {
            savedBookmarks.clear();
        }

        // Rows are read by column name: TITLE, URL and id.
        if (cursor.moveToFirst()) {

            do {
                savedBookmarks.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));


            } while (cursor.moveToNext());

        }
        // The cursor is closed once the rows are copied into models, so the adapters never touch
        // it.
        cursor.close();
        // The home bookmark list shows the same rows; a tap opens the page, delete removes it.
        bookMarkLists.clear();
        bookMarkLists.addAll(savedBookmarks);
        // A new adapter and click listener are built on each call.
        bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(getActivity(), bookMarkLists);
        bookmarkAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onFilterUrl(bookMarkLists.get(position).getTitle(), bookMarkLists.get(position).getUrl());
            }
        });
        bookmark_recycler.setAdapter(bookmarkAdapter);

        // Only the home list gets the bookmark adapter. The browser list keeps its last suggestion
        // adapter.
        if (savedBookmarks.size() > 0) {
            savedBookmarksAdapter = new Bookmarh_main_Adapter(getActivity(), savedBookmarks);

            suggetionListView.setAdapter(savedBookmarksAdapter);

        } else {
            // With no bookmarks, suggestions for "g" fill the home or browser list instead. This
            // also sets isSearchResultShow back to true.
            if (homeFragLayout.getVisibility() == View.VISIBLE) {
                getSearchSuggetion("g", 0);
                customSearchText.setText("g" + ".com");

            } else {
                getSearchSuggetion("g", 1);
            }
        }

    }

    public static byte[] getBytes(Bitmap bitmap) {

        return null;

    }

    // convert from byte array to bitmap
    public static Bitmap getImage(byte[] image) {

        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);

    }

    /**
     * Reads one serialized list per flag from the file saveImagesDataCache wrote for the same flag
     * (0 apps, 1 videos, 2 shopping), stores it in the matching field and fills its grid. A
     * missing file throws to the caller.
     */
    private void getImagesDataFromCache(int flag) throws IOException, ClassNotFoundException {

        FileInputStream fis = null;
        ObjectInputStream ois = null;

        if (flag ==0){

            fis = getActivity().openFileInput("appDataLists");
            ois = new ObjectInputStream(fis);
            topAppImgesDataLists = (ArrayList<AVSResults>) ois.readObject();

            setImagesDataOnGrid(topAppImgesDataLists, 0);

        }else if (flag ==1){

            fis = getActivity().openFileInput("videosDataList");
            ois = new ObjectInputStream(fis);
            topVideoImgesDataLists = (ArrayList<AVSResults>) ois.readObject();
            setImagesDataOnGrid(topVideoImgesDataLists, 1);
        }else if (flag ==2){

            fis = getActivity().openFileInput("shoppingDataLists");
            ois = new ObjectInputStream(fis);
            shoppingImgesDataLists = (ArrayList<AVSResults>) ois.readObject();
            setImagesDataOnGrid(shoppingImgesDataLists, 2);
        }

        // Closing both streams releases the file handle.
        fis.close();
        ois.close();
    }

    private void getLanguageSelected() {
        int language = pref.getInt("Language", 0);

    }

    /**
     * Reads the list saveMainGridDataCache wrote and fills the home grid. A missing file throws to
     * onCreateView, which logs it.
     */
    private void getMainGridDataFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fis = getActivity().openFileInput("mainGridImageList");
        ObjectInputStream ois = new ObjectInputStream(fis);
        homeMainGridResultses = (ArrayList<HomeMainGridResults>) ois.readObject();
        setDataOnHomeGrid(homeMainGridResultses);
        fis.close();
        ois.close();
    }

    /**
     * Swaps the title for the editable field, hides the page, lists bookmarks and focuses the
     * field with the keyboard shown. If the field lacked focus, requestFocus fires its focus
     * listener, which runs this method once more; that second requestFocus finds it focused and
     * stops.
     */
    @SuppressLint("WrongConstant")
    private void getSuggetion() {
        brow_dynamicSearchLayout.setVisibility(View.GONE);
        browserRecentSearchLayout.setVisibility(View.GONE);
        browserTextLyout.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        reloadImg.setVisibility(View.GONE);
        searchViewText.setVisibility(View.VISIBLE);
        clearTextImage.setVisibility(View.VISIBLE);
        browserSuggetionLayout.setVisibility(View.VISIBLE);
        wvLayout.setVisibility(View.GONE);
        // Puts bookmarks in the list and sets isSearchResultShow to false, so taps on it index
        // savedBookmarks.
        getBookmarkData(1);
        // Set before requestFocus, so the current URL is selected and typing replaces it.
        searchViewText.setSelectAllOnFocus(true);
        searchViewText.setFocusable(true);
        searchViewText.setFocusableInTouchMode(true);
        // SHOW_IMPLICIT is a request that the input method may decline.
        searchViewText.requestFocus();
        imm.showSoftInput(searchViewText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void getToolsDataFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fis = getActivity().openFileInput("toolsDataLists");
        ObjectInputStream ois = new ObjectInputStream(fis);
        toolsModelResults = (ArrayList<ToolsResults>) ois.readObject();
        setToolsDataOnGrid(toolsModelResults);
        fis.close();
        ois.close();
    }

    /**
     * Shows the share row after the user has rated, and the rate row before that.
     */
    @SuppressLint("WrongConstant")
    private void isRatedLayout() {
        isRated = pref.getBoolean("isRated", false);
        if (isRated) {
            share_LLayout.setVisibility(View.VISIBLE);
            rateus_LLayout.setVisibility(View.GONE);
        } else {
            share_LLayout.setVisibility(View.GONE);
            rateus_LLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every page finish. It sends store links to an outside app, saves the tab's title and
     * URL, ends the progress bar, updates the buttons and title, and collapses the bar unless the
     * user is typing.
     */
    @SuppressLint("WrongConstant")
    private void onWebViewLoadFinished(String title, String url) {
        if (url != null && !url.equals("")) {
            // Store pages are also handed to an outside app after loading, in addition to the
            // check in shouldOverrideUrlLoading.
            if (url.startsWith("https://play") || url.startsWith("market://details?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
               startActivity(intent);
            }
        }


        // The row for the current tab, picked by MainActivity.updatedTabPos, gets the page title
        // and URL.
        recordsDatabase.updateTable(title,url,MainActivity.updatedTabPos);
        // Progress is set to 100 after the bar is hidden.
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(100);
        webviewTitle = title;
        webviewUrl = url;

        buttonOnOffValidation();
        // A blank page keeps the previous title instead of showing "about:blank".
        if (webviewTitle != null && !webviewTitle.equals("about:blank")) {

            brow_Title = webviewTitle;
            titleTextView.setText(brow_Title);
        }
        // Skipped while the user is editing, so a load finishing in the background does not take
        // the field away.
        if (!isTextChange){
            searchViewText.setVisibility(View.GONE);
            clearTextImage.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            reloadImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the popularUrlList file. Each call opens and deserializes the whole file again, and a
     * missing file throws to the caller.
     */
    private ArrayList<String> readDataFromCache() throws IOException, ClassNotFoundException {

        ArrayList<String> bookUrl = new ArrayList<>();
        FileInputStream fis = getActivity().openFileInput("popularUrlList");
        ObjectInputStream ois = new ObjectInputStream(fis);
        bookUrl = (ArrayList<String>) ois.readObject();

        fis.close();
        ois.close();
        return bookUrl;
    }

    /**
     * Assigns dynamicSuggetionList as well as returning it, so the field is already set even
     * before the caller's assignment.
     */
    private ArrayList<DynamicResults> readDynamicSuggetionFromCache() throws IOException, ClassNotFoundException {

        FileInputStream fis = getActivity().openFileInput("dynamicSuggetion");
        ObjectInputStream ois = new ObjectInputStream(fis);
        // The cast is unchecked, so a file holding another type fails only when an element is
        // used.
        dynamicSuggetionList = (ArrayList<DynamicResults>) ois.readObject();

        fis.close();
        ois.close();
        return dynamicSuggetionList;
    }

    /**
     * Writes the list that readDataFromCache reads back, replacing the file.
     */
    private void saveDataInCache(ArrayList<String> bookUrl) throws IOException {
        FileOutputStream fos = getActivity().openFileOutput("popularUrlList", Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(bookUrl);
        oos.close();
        fos.close();
    }

    /**
     * Writes under the same per-flag file names that getImagesDataFromCache reads (0 apps, 1
     * videos, 2 shopping).
     */
    private void saveImagesDataCache(ArrayList<AVSResults> sampleList, int flag) throws IOException {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        if (flag == 0){
            fos = getActivity().openFileOutput("appDataLists", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(sampleList);

        }else if (flag ==1){
            fos = getActivity().openFileOutput("videosDataList", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(sampleList);
        }else if (flag ==2){
            fos = getActivity().openFileOutput("shoppingDataLists", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(sampleList);
        }
        // Closing the object stream flushes the data and closes the file stream under it as well.
        oos.close();
        fos.close();
    }

    /**
     * Counterpart of getMainGridDataFromCache, using the mainGridImageList file.
     */
    private void saveMainGridDataCache(ArrayList<HomeMainGridResults> mainGridList) throws IOException {
        FileOutputStream fos = getActivity().openFileOutput("mainGridImageList", Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(mainGridList);
        oos.close();
        fos.close();
    }

    /**
     * Counterpart of getToolsDataFromCache, using the toolsDataLists file.
     */
    private void saveToolsDataCache(ArrayList<ToolsResults> toolsData) throws IOException {
        FileOutputStream fos = getActivity().openFileOutput("toolsDataLists", Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(toolsData);
        oos.close();
        fos.close();
    }

    /**
     * Rows of type "Main" go to mainResult and every other type to shoppingResult. Rows are
     * appended to what the lists already hold.
     */
    private void setDataOnHomeGrid(ArrayList<HomeMainGridResults> homeMainGridResultses) {

        for (int i = 0; i < homeMainGridResultses.size(); i++) {
            // The comparison is case-sensitive, so "main" goes to shoppingResult.
            if (homeMainGridResultses.get(i).getType().equals("Main")) {
                mainResult.add(homeMainGridResultses.get(i));
            } else {
                shoppingResult.add(homeMainGridResultses.get(i));
            }
        }
            // Only the Main rows are shown on the home grid.
            gridAdapter = new GridViewAdapter(getActivity(), mainResult,true);
            home_main_grid.setAdapter(gridAdapter);

    }

    /**
     * Splits a list into "Banner" items for a horizontal recycler and the rest for a grid. For
     * example, five items with two banners give two in the recycler and three in the grid. Each
     * call sets isGridload, so the next launch uses the caches.
     */
    private void setImagesDataOnGrid(ArrayList<AVSResults> topAppImgesDataLists, int flag) {

        ArrayList<AVSResults> bannerResults = new ArrayList<>();
        // Committed before anything is shown, so one successful load is enough to switch later
        // launches to the caches.
        editor.putBoolean("isGridload",true);
        editor.commit();

        if (flag == 0) {

            // The grid list is cleared before refilling, while bannerResults is new on each call.
            if (topAppImagesList.size() > 0) {

                topAppImagesList.clear();
            }

            // For flag 0 the loop reads the parameter, which shadows the field of the same name.
            for (int i = 0; i < topAppImgesDataLists.size(); i++) {
                if (topAppImgesDataLists.get(i).getType().equals("Banner")) {
                    bannerResults.add(topAppImgesDataLists.get(i));
                } else {
                    topAppImagesList.add(topAppImgesDataLists.get(i));
                }
            }

            // A list without banners leaves the recycler's earlier adapter in place.
            if (bannerResults.size() > 0) {

                HomeImagesRecyclerAdapter homeImagesRecyclerAdapter = new HomeImagesRecyclerAdapter(getActivity(), bannerResults, BrowserFragment.this);
                topAppRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                topAppRecycler.setAdapter(homeImagesRecyclerAdapter);

            }


            // gridAdapter is shared by all grids, so it ends up holding the adapter of the last
            // grid that was filled.
            if (topAppImagesList.size() > 0) {

                gridAdapter = new GridViewAdapter(getActivity(), topAppImagesList, true,false,false);
                topAppGridView.setAdapter(gridAdapter);

            }

        } else if(flag == 1) {

            // For flags 1 and 2 the loops read topVideoImgesDataLists and shoppingImgesDataLists
            // rather than the parameter, so callers must set the matching field first, as both
            // current callers do.
            if (topVideoImagesList.size() > 0) {

                topVideoImagesList.clear();
            }
            // A banner item with type "Banner" goes only to the horizontal recycler, never to the
            // grid.
            for (int i = 0; i < topVideoImgesDataLists.size(); i++) {
                if (topVideoImgesDataLists.get(i).getType().equals("Banner")) {
                    bannerResults.add(topVideoImgesDataLists.get(i));
                } else {
                    topVideoImagesList.add(topVideoImgesDataLists.get(i));
                }
            }

            if (bannerResults.size() > 0) {

                HomeImagesRecyclerAdapter topVideoRecyclerAdapter = new HomeImagesRecyclerAdapter(getActivity(), bannerResults, BrowserFragment.this);
                topVideoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                topVideoRecycler.setAdapter(topVideoRecyclerAdapter);
            }

            if (topVideoImagesList.size() > 0) {

                gridAdapter = new GridViewAdapter(getActivity(), topVideoImagesList, true,true,false);
                topVideosGridView.setAdapter(gridAdapter);

            }

        } else if (flag ==2) {
            // Shopping uses the same split, with its own recycler and grid.
            if (shoppingImagesList.size() > 0) {

                shoppingImagesList.clear();
            }
            for (int i = 0; i < shoppingImgesDataLists.size(); i++) {
                if (shoppingImgesDataLists.get(i).getType().equals("Banner")) {
                    bannerResults.add(shoppingImgesDataLists.get(i));
                } else {
                    shoppingImagesList.add(shoppingImgesDataLists.get(i));
                }
            }


            if (bannerResults.size() > 0) {

                HomeImagesRecyclerAdapter shoppingRecyclerAdapter = new HomeImagesRecyclerAdapter(getActivity(), bannerResults, BrowserFragment.this);
                shoppingRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                shoppingRecycler.setAdapter(shoppingRecyclerAdapter);
            }

            if (shoppingImagesList.size() > 0) {

                gridAdapter = new GridViewAdapter(getActivity(), shoppingImagesList, true,false,false);
                shoppingGridView.setAdapter(gridAdapter);

            }

        }

    }

    /**
     * A non-empty list leaves the news card as it is. An empty list hides it.
     */
    @SuppressLint("WrongConstant")
    private void setPrivateNewsRecyclerData(ArrayList<PrivateNewsResult> privateResults) {
        if (privateResults.size() > 0 && privateResults != null) {
            return;
        } else {
            privateNewsCardView.setVisibility(View.GONE);

        }
    }

    /**
     * Stores the chosen engine index, reads it back into search_position, and then shows either
     * the search list or the web view.
     */
    @SuppressLint("WrongConstant")
    private void setSearchViaPrefrence(int position, boolean showlayout) {

        editor.putInt("searchViaIconPosition", position);
        editor.commit();
        search_position = pref.getInt("searchViaIconPosition", 0);

        // showlayout picks which panel becomes visible. The other panel is not hidden here.
        if (showlayout) {
            searchListLayout.setVisibility(View.VISIBLE);
        } else {
            wvLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty list leaves the games grid with its earlier adapter.
     */
    private void setToolsDataOnGrid(ArrayList<ToolsResults> toolsData) {

        if (toolsData.size() > 0) {
            gridAdapter = new GridViewAdapter(getActivity(), toolsData, false, false, 0);
            topGamesGridView.setAdapter(gridAdapter);

        }
    }

    /**
     * Shows the search bar and the activity's bottom bar, touching each only when it is GONE.
     */
    @SuppressLint("WrongConstant")
    private void visibleHiddenLayout() {

        if (searchBarLayout.getVisibility() == View.GONE) {
            searchBarLayout.setVisibility(View.VISIBLE);
        }
        if (mainActivity.bottomBar.getVisibility() == View.GONE) {
            mainActivity.bottomBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Takes a package name. The lookup throws NameNotFoundException when the package is not
     * installed, and that maps to false.
     */
    @SuppressLint("WrongConstant")
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Each navigation button is a pair of on and off images on the activity, and this keeps
     * exactly one of each pair visible. In the browser layout the pairs follow canGoBack and
     * canGoForward. On the home layout both show off.
     */
    @SuppressLint("WrongConstant")
    public void buttonOnOffValidation() {

        // The web view's history counts only while the browser layout is visible.
        if (browserFragLayout.getVisibility() == View.VISIBLE) {
            if (mWebView.canGoBack()) {
                if (mainActivity.goBackOn.getVisibility() == View.GONE) {
                    mainActivity.goBackOn.setVisibility(View.VISIBLE);
                    mainActivity.goBackOff.setVisibility(View.GONE);
                }
            } else {
                if (mainActivity.goBackOff.getVisibility() == View.GONE) {
                    mainActivity.goBackOff.setVisibility(View.VISIBLE);
                    mainActivity.goBackOn.setVisibility(View.GONE);
                }
            }
            if (mWebView.canGoForward()) {
                // The forward check also fires when both images are visible, which resets the pair
                // to a single image.
                if (mainActivity.goForwardOn.getVisibility() == View.GONE || mainActivity.goForwardOff.getVisibility() == View.VISIBLE) {
                    mainActivity.goForwardOn.setVisibility(View.VISIBLE);
                    mainActivity.goForwardOff.setVisibility(View.GONE);
                }
            } else {
                if (mainActivity.goForwardOff.getVisibility() == View.GONE || mainActivity.goForwardOn.getVisibility() == View.VISIBLE) {
                    mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                    mainActivity.goForwardOn.setVisibility(View.GONE);
                }
            }

        } else {
            // On home both back and forward show as off whatever the web view's history holds.
            if (mainActivity.goBackOff.getVisibility() == View.GONE) {
                mainActivity.goBackOff.setVisibility(View.VISIBLE);
                mainActivity.goBackOn.setVisibility(View.GONE);
            }
            if (mainActivity.goForwardOff.getVisibility() == View.GONE) {
                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                mainActivity.goForwardOn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offline it does nothing. Otherwise it clears the home field, loads the URL in place or
     * through onWebViewLoad, hides the keyboard and records history unless the incognito
     * preference is set.
     */
    @SuppressLint("WrongConstant")
    public void checkInternetConnection(String title, String url) {

        // Resize mode lasts only while the load is started and is set back to ADJUST_NOTHING at
        // the end.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Utility.checkInternetConnection(getActivity())) {
            // getText never returns null here, so the field is always cleared. That fires its
            // watcher with empty text, which hides its extra rows.
            if (mFocusEditText.getText().toString() != null) {
                mFocusEditText.setText("");
            }


            // With the browser already showing, only the title and page change. From home,
            // onWebViewLoad also switches the layouts.
            if (browserFragLayout.getVisibility() == View.VISIBLE) {
                brow_Title = title;
                mWebView.loadUrl(url);

            } else {

                onWebViewLoad(title, url);
            }

            // getView is the root view of this fragment, so its token hides the keyboard for the
            // whole window.
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Incognito mode skips the history row but still loads the page.
            if (!pref.getBoolean("isIncogonito",false)) {
                recordsDatabase.insertData(title, url, "HISTORY");
            }
        }
    }

    /**
     * Page client used for browser navigation. It drives the title, the bars, the progress bar and
     * the buttons, hands store links to outside apps, and answers requests with an empty body
     * while ad blocking is on.
     */
    public class WebCont extends WebViewClient {

        @SuppressLint("WrongConstant")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            titleTextView.setText("");
            if (!brow_Title.equals("about:blank")){
                titleTextView.setText(brow_Title);
            }
            // Store links open in an outside app through ACTION_VIEW and are not loaded in the
            // page.
            if (url.startsWith("market://") || url.startsWith("https://play")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                // The load is restarted on the same view, so it stays in this tab's history.
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
                // A value of 3 shows some progress at once, before onProgressChanged reports real
                // numbers.
                progressBar.setProgress(3);
                if (!pref.getBoolean("isFullScreen", false)) {
                    visibleHiddenLayout();
                }

                buttonOnOffValidation();
                // Settings are reapplied on every navigation.
                getAllSettingWebview();
                if (url != null && !url.equals("about:blank")) {
                    titleTextView.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                    wvLayout.setVisibility(View.VISIBLE);
                    browserSuggetionLayout.setVisibility(View.GONE);
                }
                if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false) && !isWhiteListed) {

                    return true;
                }
            }
            // true tells the web view the URL was handled here.
            return true;
        }

        @Deprecated
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Serve an empty response while ad blocking is on
            if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false) && !isWhiteListed) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * This overload is used from Lollipop on; older versions call the deprecated String form
         * above. The page itself always loads; ad blocking empties only what it requests.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request.isForMainFrame()) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false) && !isWhiteListed) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            // The default WebViewClient implementation returns null, which lets the web view fetch
            // the request as usual.
            return super.shouldInterceptRequest(view, request);
        }


        /**
         * Runs on each page finish: reapplies settings, clears the cache, restores the bars,
         * updates the title and tab row through onWebViewLoadFinished, and then handles blank
         * pages.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Settings are reapplied after every finish as well as on start.
            getAllSettingWebview();
            // true also deletes cached files on disk, not only the memory cache.
            mWebView.clearCache(true);

            if (!pref.getBoolean("isFullScreen", false)) {

                visibleHiddenLayout();
            }


            // Runs before the blank-page check. When the layout switches to home, the tab row
            // first gets the blank page's title and URL and then is overwritten with empty
            // strings.
            onWebViewLoadFinished(view.getTitle(), view.getOriginalUrl());

            // The first about:blank comes from onWebViewLoad; a later one returns to the home layout
            if (url.equals("about:blank")) {
                // For example, onWebViewLoad clears toHide, its blank load finishes and sets it,
                // and a later blank finish then takes this branch.
                if (toHide) {
                    isTextChange = false;
                    browserFragLayout.setVisibility(View.GONE);
                    homeFragLayout.setVisibility(View.VISIBLE);
                    if (mainActivity.bottomBar.getVisibility() == View.GONE) {
                        mainActivity.bottomBar.setVisibility(View.VISIBLE);
                        searchBarLayout.setVisibility(View.VISIBLE);
                    }
                    // Clears this tab's stored title and URL, since the tab now shows home.
                    recordsDatabase.updateTable("","",MainActivity.updatedTabPos);
                    defaultIamge();

                } else {
                    // Marks the blank page from onWebViewLoad as seen, so the next blank page
                    // means going home.
                    toHide = true;
                }
            }
        }

        /**
         * Runs on each page start: shows the stored title, sets home and navigation buttons,
         * restores bars outside fullscreen, reapplies settings, writes the URL into the field and
         * shows the progress bar.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onPageStarted(WebView view, String url, Bitmap m) {
            super.onPageStarted(view, url, m);
            titleTextView.setText("");
            // Any title other than about:blank replaces the editable field with the title text.
            if (!brow_Title.equals("about:blank")){
                titleTextView.setText(brow_Title);
                searchViewText.setVisibility(View.GONE);
                clearTextImage.setVisibility(View.GONE);
            }

            // With the browser layout showing, this updates back and forward and lights the home
            // button.
            defaultIamge();

            if (!pref.getBoolean("isFullScreen", false)) {

                visibleHiddenLayout();
            }



            getAllSettingWebview();

               if (url != null && !url.equals("about:blank")) {
                    // setText fires the field's watcher, which shows the suggestion panel and
                    // hides the page. The next lines reverse that, so they must stay after this
                    // call.
                    searchViewText.setText(url);
                    titleTextView.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                    wvLayout.setVisibility(View.VISIBLE);
                    browserSuggetionLayout.setVisibility(View.GONE);

                }
            // The bar reappears at 3 percent on each start, and onProgressChanged raises it from
            // there.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(3);
        }
    }

    /**
     * Sets the activity's buttons for the current layout. On home, back, forward and home all show
     * their off images. In the browser, buttonOnOffValidation sets back and forward, and home
     * shows its on image.
     */
    @SuppressLint("WrongConstant")
    public void defaultIamge() {
        // Each pair is touched only when its off or on image is GONE.
        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            if (mainActivity.goBackOff.getVisibility() == View.GONE) {
                mainActivity.goBackOff.setVisibility(View.VISIBLE);
                mainActivity.goBackOn.setVisibility(View.GONE);
            }
            if (mainActivity.goForwardOff.getVisibility() == View.GONE) {
                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                mainActivity.goForwardOn.setVisibility(View.GONE);

            }
            if (mainActivity.homeOff.getVisibility() == View.GONE) {
                mainActivity.homeOff.setVisibility(View.VISIBLE);
                mainActivity.homeOn.setVisibility(View.GONE);

            }

        } else {
            // Back and forward then follow the web view's history.
            buttonOnOffValidation();
            if (mainActivity.homeOn.getVisibility() == View.GONE) {
                mainActivity.homeOn.setVisibility(View.VISIBLE);
                mainActivity.homeOff.setVisibility(View.GONE);

            }


        }

    }

     /**
      * Files go to everjust_download at the root of external storage. On Marshmallow and
      * later without permission, only the permission request is made and the download does not
      * start here. fileName and downlaodUrl are already set to this request by then.
      */
     void downloadStart(String downlaodUrl, String contentDisposition, String mimetype) {

        // The target folder is derived from the external storage root on each call.
        String deviceStorage = Environment.getExternalStorageDirectory().toString();
        downloadPath = deviceStorage + "/everjust_download/";
        File file = new File(downloadPath);
        // Uses the same inputs as the name shown in the confirmation dialog, so both names match.
        fileName = URLUtil.guessFileName(downlaodUrl, contentDisposition, mimetype);
        this.downlaodUrl = downlaodUrl;
        // On API 23 and later, storage permission is checked at run time. Older versions grant it
        // at install and go straight to the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mainActivity.isReadWriteStorageAllowed()) {
                mainActivity.requestPermission();
            } else {
                // The folder is created when missing. Both branches then start the same task.
                if (file.exists()){
                    startAsynkTask(fileName, downlaodUrl, downloadPath);
                }else {
                    file.mkdirs();
                    startAsynkTask(fileName, downlaodUrl, downloadPath);
                }

            }
        } else {
            if (file.exists()){
                startAsynkTask(fileName,downlaodUrl,downloadPath);
            }else {
                file.mkdirs();
                startAsynkTask(fileName,downlaodUrl,downloadPath);
            }
        }
    }

    /**
     * Applies every web view setting on each call, and sets the chrome client again. It runs at
     * setup and from WebCont on each page start, override and finish.
     */
    @SuppressLint("WrongConstant")
    public void getAllSettingWebview() {

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setSupportZoom(true);
        // onCreateWindow on the chrome client is called only when multiple windows are supported.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // Plain file URLs may load, but the two lines below stop such pages from reading other
        // files or other origins on API 16 and later.
        mWebView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 32 * 1024 * 1024 = 33,554,432 bytes for the application cache.
        mWebView.getSettings().setAppCacheMaxSize(32 * 1024 * 1024);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setSaveFormData(true);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setEnableSmoothTransition(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Hardware layers from API 19 on, software layers below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

/**
 * Fetches the home grid feed asynchronously. On a successful response with a body it writes the
 * cache file and then fills the grid. Failures are ignored and leave the grid empty.
 */
public void getMainGridDymanicData() {
        FeedApiInterface apiInterface = ApiClient.getFeed().create(FeedApiInterface.class);
        apiInterface.getMainGrid().enqueue(new Callback<ArrayList<HomeMainGridResults>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeMainGridResults>> call, Response<ArrayList<HomeMainGridResults>> response) {
                // Retrofit on Android delivers this callback on the main thread, so views can be
                // changed here.
                if (response.isSuccessful() && response.body() != null) {
                    homeMainGridResultses = response.body();
                    try {
                        // A failed cache write is only logged. The grid is still filled from the
                        // response.
                        saveMainGridDataCache(homeMainGridResultses);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    setDataOnHomeGrid(homeMainGridResultses);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeMainGridResults>> call, Throwable t) {
            }
        });
    }

    /**
     * flag selects the list as getImagesDataFromCache does: 0 apps, 1 videos, 2 shopping.
     */
    public void getImagesDynamicData(int flag) {
        FeedApiInterface apiInterface = ApiClient.getFeed().create(FeedApiInterface.class);
        // Any flag other than 0 or 1 requests "shopping".
        String list = flag == 0 ? "apps" : flag == 1 ? "videos" : "shopping";
        apiInterface.getImages(list).enqueue(new Callback<ArrayList<AVSResults>>() {
            @Override
            public void onResponse(Call<ArrayList<AVSResults>> call, Response<ArrayList<AVSResults>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The matching field is set before setImagesDataOnGrid, which reads the field
                    // for flags 1 and 2.
                    if (flag == 0) {
                        topAppImgesDataLists = response.body();
                    } else if (flag == 1) {
                        topVideoImgesDataLists = response.body();
                    } else {
                        shoppingImgesDataLists = response.body();
                    }
                    try {
                        // Written under the same per-flag file name that getImagesDataFromCache
                        // reads on the next launch.
                        saveImagesDataCache(response.body(), flag);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    setImagesDataOnGrid(response.body(), flag);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AVSResults>> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the tools feed, caches it in toolsDataLists and fills the games grid. A failed
     * request is ignored.
     */
    public void getToolsData() throws IOException {
        FeedApiInterface apiInterface = ApiClient.getFeed().create(FeedApiInterface.class);
        apiInterface.getTools().enqueue(new Callback<ArrayList<ToolsResults>>() {
            @Override
            public void onResponse(Call<ArrayList<ToolsResults>> call, Response<ArrayList<ToolsResults>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    toolsModelResults = response.body();
                    try {
                        saveToolsDataCache(toolsModelResults);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    setToolsDataOnGrid(toolsModelResults);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ToolsResults>> call, Throwable t) {
            }
        });
    }

    public void getPrivateNews() {

    }

    /**
     * Reads the privateNewsResults file. Only an empty list hides the news card, and a missing
     * file throws to onCreateView, which hides the card there.
     */
    public void getPrivateNewsDataFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fis = getActivity().openFileInput("privateNewsResults");
        ObjectInputStream ois = new ObjectInputStream(fis);
        privateNewsResults = (ArrayList<PrivateNewsResult>) ois.readObject();
        setPrivateNewsRecyclerData(privateNewsResults);
        fis.close();
        ois.close();
    }

    /**
     * Asks the suggestion service for up to five keys for the text and fills the home list (flag
     * 0) or the browser list (any other flag). It also shows the best dynamic and recent matches.
     * The request is asynchronous, so the lists change when it returns.
     */
    public void getSearchSuggetion(String charSequence, int flag) {
        // Set before the empty-text return, so even an empty query switches list taps to
        // arrayList.
        isSearchResultShow = true;
        new ListView(getContext());
        SearchApiInterface apiInterface = ApiClient.getSearchSuggetion().create(SearchApiInterface.class);
        // Null or empty text sends no request and leaves the lists unchanged.
        if (charSequence == null || charSequence.length() == 0) return;
        // "json" and 5 are the format and the result count passed to the suggestion API.
        Call<MySearchPojo> call = apiInterface.getSearchResult("json", 5, charSequence);
        call.enqueue(new Callback<MySearchPojo>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<MySearchPojo> call, Response<MySearchPojo> response) {
                // A response with no results leaves arrayList and both lists with the earlier
                // suggestions.
                if (response.isSuccessful() && response != null) {
                    searchResultModels = response.body().getGossip().getResults();
                    if (searchResultModels != null && searchResultModels.size() > 0) {
                        // The list is cleared only once new results exist, so it is never empty
                        // while a list shows it.
                        if (arrayList.size() > 0 && arrayList != null) {
                            arrayList.clear();
                        }
                        for (int i = 0; i < searchResultModels.size(); i++) {
                            arrayList.add(searchResultModels.get(i).getKey());
                        }
                        CustomSearchAdapter searchAdapter = new CustomSearchAdapter(getActivity(), BrowserFragment.this, arrayList);

                        // flag 0 fills the home suggestion list, any other flag the browser one
                        if (flag == 0) {
                            try {
                                if (dynamicSuggetionList.size() > 0) {

                                    // Scans from the end, so later entries win. For example, keys
                                    // ["maps", "mail", "news"] and "ma" hide the row at "news",
                                    // then show "mail".
                                    for (int i = dynamicSuggetionList.size() - 1; i >=0 ; i--) {

                                        // contains is case-sensitive, so "Ma" does not match
                                        // "maps".
                                        if (dynamicSuggetionList.get(i).getKey().contains(charSequence)) {
                                            dynamicSearchText.setText(dynamicSuggetionList.get(i).getKey());
                                            dTitle = dynamicSuggetionList.get(i).getKey();
                                            dUrl = dynamicSuggetionList.get(i).getUrl();
                                            dynamicSearchLayout.setVisibility(View.VISIBLE);
                                            break;
                                        }else {
                                            dynamicSearchLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // readDataFromCache rereads the file on each call here. A missing
                                // file throws into the catch below, which also skips any checks
                                // after it, but the rows and the list are still shown.
                                if (readDataFromCache().size() > 0) {
                                    for (int i = readDataFromCache().size() - 1; i >= 0; i--) {
                                        if (readDataFromCache().get(i).contains(charSequence)) {

                                            recentSearchText.setText(readDataFromCache().get(i));
                                            recentSearchLayout.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            recentSearchLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Shown even after an exception, because the catch only logs it.
                            textLyout.setVisibility(View.VISIBLE);
                            suggetionListView.setAdapter(searchAdapter);
                        } else {
                            try {
                                // Browser branch: the same scans as the home branch, writing into
                                // the browser rows and the browser list.
                                if (dynamicSuggetionList.size() > 0) {

                                    for (int i = dynamicSuggetionList.size() - 1; i >=0 ; i--) {
                                        if (dynamicSuggetionList.get(i).getKey().contains(charSequence)) {
                                            brow_dynamicSearchText.setText(dynamicSuggetionList.get(i).getKey());
                                            dTitle = dynamicSuggetionList.get(i).getKey();
                                            dUrl = dynamicSuggetionList.get(i).getUrl();
                                            brow_dynamicSearchLayout.setVisibility(View.VISIBLE);
                                            break;
                                        }else{brow_dynamicSearchLayout.setVisibility(View.GONE);}
                                    }
                                }

                                // Same recent-search scan as the home branch, from the newest
                                // entry backward.
                                if (readDataFromCache().size() > 0) {
                                    for (int i = readDataFromCache().size() - 1; i >=0; i--) {
                                        if (readDataFromCache().get(i).contains(charSequence)) {
                                            browserRecentSearchText.setText(readDataFromCache().get(i));
                                            browserRecentSearchLayout.setVisibility(View.VISIBLE);
                                            break;
                                        }else{browserRecentSearchLayout.setVisibility(View.GONE);}
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Shows the browser rows, then gives the browser list the new
                            // suggestions.
                            browserTextLyout.setVisibility(View.VISIBLE);
                            browserSuggetionList.setAdapter(searchAdapter);
                        }
                    }
                }
            }

            // A failed request changes nothing, so the previous suggestions stay on screen.
            @Override
            public void onFailure(Call<MySearchPojo> call, Throwable t) {

            }
        });

    }


    /**
     * Left empty. Page finishes are handled in WebCont.onPageFinished.
     */
    @Override
    public void onPageFinished(String url) {
    }

    /**
     * Left empty, so load errors do not change any view.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    /**
     * Left empty. Downloads go through the DownloadListener set in onCreateView.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    /**
     * Left empty. Outside links such as store pages are handled in WebCont.
     */
    @Override
    public void onExternalPageRequest(String url) {
    }
    /**
     * Left empty. Page starts are handled in WebCont.onPageStarted.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {}
}
