/*
 * Settings screen for the browser: it loads flags from the "MyPrefrance" preferences into three
 * checkboxes and writes each one back when its box is clicked. It also offers confirm dialogs that
 * clear bookmarks, cache or cookies, plus links to history, font size, orientation and the
 * default-apps screen. When the AdMob switch in Everjustapps_const is on, it loads a banner and an
 * interstitial, personalized or not according to the "ads_const" value in "pref_ads". Back and the
 * toolbar home button show a loaded interstitial, whose close listener then finishes the activity;
 * otherwise the activity finishes at once. The options menu adds rate, contact, privacy and share.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import vpn.proxy.browser.everjustapps.Everjustapps_const;
import vpn.proxy.browser.everjustapps.Privacy_Policy_activity;
import vpn.proxy.browser.everjustapps.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Interstitial shown on leaving. It is created in onCreate before any use, but it only gets an
     * ad unit and a request when AdMob is active. Otherwise it never loads, and leaving finishes
     * directly.
     */
    InterstitialAd mInterstitialAd;

    /**
     * The JavaScript and desktop flags are set to true on any click of their checkbox, whatever
     * the box's new state, so they record that the setting was touched rather than its value.
     */
    public static boolean isJavaScriptEnabled;
    public static boolean isFontSize;
    public static boolean isDestopView;

    private TextView fontSize;
    private TextView orientation;
    private TextView clearHistory;
    private TextView clearBookmark;
    private TextView clearCache;
    private TextView clearCookies;
    private TextView setDefaultBrowser;
    /**
     * Static references to this screen's checkboxes, reassigned on every onCreate, so they point
     * at the views of the most recently created instance.
     */
    public static CheckBox javascriptCheckBox;
    public static CheckBox cookiesCheckBox;
    public static CheckBox useragentCheckBox;
    public static RadioButton txtSmall, txtNormal, txtLarge;
    private Toolbar animtoolbar;

    Context context;

    private AppCompatTextView txt_toolbar_title;

    private TextView txt_privacyPolicy;

    public static RecordsDatabase recordsDatabase;

    /**
     * sharedPreference is the "MyPrefrance" file holding the feature flags, and editor is its
     * single editor, reused by every checkbox case. spref is "pref_ads", read only for ads_const.
     */
    SharedPreferences sharedPreference, spref;

    SharedPreferences.Editor editor;

    private FrameLayout settingLayout;
    ColorDrawable colorDrawable;
    /**
     * ads_const selects the ad request type: 0 asks for personalized ads, and any other value adds
     * the non-personalized extras bundle.
     */
    int ads_const, ad_code;

    /**
     * Container that receives the banner view, looked up from the adView id in onCreate.
     */
    RelativeLayout layout;

    /**
     * Loads the next interstitial. It is called once in onCreate and again from onAdClosed, so a
     * fresh ad is requested each time one is dismissed. Both branches add the same test device
     * entry; only a nonzero ads_const attaches the non-personalized extras.
     */
    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Extras for AdMobAdapter, where "npa" set to "1" is the Mobile Ads flag for non-personalized
     * ads. A new Bundle is built on each call.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    // Determine the screen width to use for the ad width.
    private AdSize getAdSize() {
        // Converts the screen width from pixels to density-independent units, which the adaptive
        // banner size expects. For example, 1080 pixels at density 3.0 gives 360, and the int cast
        // drops any fraction.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        // Asks for an anchored adaptive banner sized for the current orientation at that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        layout = findViewById(R.id.adView);
        // The ad type is read before any request is built, because both requestNewInterstitial and
        // the banner code below branch on ads_const.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = findViewById(R.id.adView);

        mInterstitialAd = new InterstitialAd(this);

        // With AdMob inactive, no ad unit, listener or request is set up, and the screen shows no
        // banner.
        if (Everjustapps_const.isActive_adMob) {

            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);

                // Closing the interstitial loads the next one and then finishes the activity.
                // After back or home has shown the ad, this is the only path that ends the screen.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        finish();
                    }
                });

                requestNewInterstitial();
                // The banner follows the same choice as the interstitial: a plain request when
                // ads_const is 0, otherwise one carrying non-personalized extras built inline
                // here.
                if (ads_const == 0) {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                } else {

                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);

                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                    mAdView.loadAd(adRequest);


                }
            } catch (Exception e) {

            }
        }

        // Any exception from the ad setup above is swallowed, so the toolbar and the settings rows
        // are still built when ads fail.
        animtoolbar = findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        // getSupportActionBar returns the toolbar here because setSupportActionBar ran on the line
        // before. The up arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        // Two typefaces are loaded from the app assets: the first for the toolbar title, the
        // second for every setting label.
        Typeface Candarab = Typeface.createFromAsset(getAssets(), "Candarab.ttf");
        Typeface Candara = Typeface.createFromAsset(getAssets(), "Candara.ttf");
        txt_toolbar_title.setTypeface(Candarab);

        // context is kept for the menu handlers, which use it for the package name and the privacy
        // intent.
        context = this;

        sharedPreference = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();

        settingLayout = findViewById(R.id.settingLayout);
        // In reader mode a light-yellow foreground is laid over the whole settings layout; without
        // the flag no foreground is set.
        colorDrawable = new ColorDrawable(getResources().getColor(R.color.light_yellow));

        if (sharedPreference.getBoolean("isReaderMode", false)) {
            settingLayout.setForeground(colorDrawable);

        }


        fontSize = findViewById(R.id.txtFontSize);
        orientation = findViewById(R.id.txtOrientation);
        clearHistory = findViewById(R.id.clearHistory);
        clearBookmark = findViewById(R.id.clearBookMark);
        clearCache = findViewById(R.id.clearCache);
        clearCookies = findViewById(R.id.clearCookies);
        setDefaultBrowser = findViewById(R.id.setDefaultBrowser);

        javascriptCheckBox = findViewById(R.id.checkboxJavascriptEnabled);
        cookiesCheckBox = findViewById(R.id.checkboxCookieEnabled);
        useragentCheckBox = findViewById(R.id.checkboxDesttopMode);

        fontSize.setTypeface(Candara);
        orientation.setTypeface(Candara);
        clearHistory.setTypeface(Candara);
        clearBookmark.setTypeface(Candara);
        clearCache.setTypeface(Candara);
        clearCookies.setTypeface(Candara);
        setDefaultBrowser.setTypeface(Candara);

        // The stored JavaScript and cookie flags are inverted: a true "isjavascript" or
        // "isCookies" means the box is unchecked, so with no saved value both boxes start checked.
        // "isDesktopMode" is direct, so desktop view starts unchecked.
        if (sharedPreference.getBoolean("isjavascript", false)) {
            javascriptCheckBox.setChecked(false);
        } else {
            javascriptCheckBox.setChecked(true);
        }

        if (sharedPreference.getBoolean("isCookies", false)) {
            cookiesCheckBox.setChecked(false);

        } else {
            cookiesCheckBox.setChecked(true);
        }

        if (sharedPreference.getBoolean("isDesktopMode", false)) {
            useragentCheckBox.setChecked(true);
        } else {
            useragentCheckBox.setChecked(false);
        }


        // Every row and checkbox routes to this activity's onClick, which switches on the view id.
        fontSize.setOnClickListener(this);
        orientation.setOnClickListener(this);
        clearHistory.setOnClickListener(this);
        clearBookmark.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        clearCookies.setOnClickListener(this);

        javascriptCheckBox.setOnClickListener(this);
        cookiesCheckBox.setOnClickListener(this);
        useragentCheckBox.setOnClickListener(this);
        setDefaultBrowser.setOnClickListener(this);

        if (javascriptCheckBox.isChecked()) {
            javascriptCheckBox.setChecked(true);

        } else {
            javascriptCheckBox.setChecked(false);
        }

    }

    /**
     * Handles every settings tap by view id. For checkboxes the framework toggles the box before
     * this listener runs, so isChecked reports the new state. Each checkbox case saves that state
     * with commit, which writes synchronously before the break.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.checkboxDesttopMode:
                // Desktop view is stored directly: checked writes true to "isDesktopMode", and
                // unchecked writes false.
                isDestopView = true;

                if (useragentCheckBox.isChecked()) {
                    useragentCheckBox.setChecked(true);

                    editor.putBoolean("isDesktopMode", true);
                } else {
                    useragentCheckBox.setChecked(false);

                    editor.putBoolean("isDesktopMode", false);

                }
                editor.commit();
                break;

            case R.id.checkboxJavascriptEnabled:
                // Stored inverted to match onCreate: checking the box writes "isjavascript" false,
                // and unchecking writes true.
                isJavaScriptEnabled = true;

                if (javascriptCheckBox.isChecked()) {
                    javascriptCheckBox.setChecked(true);

                    editor.putBoolean("isjavascript", false);
                } else {
                    javascriptCheckBox.setChecked(false);

                    editor.putBoolean("isjavascript", true);

                }
                editor.commit();
                break;

            case R.id.checkboxCookieEnabled:
                // Also inverted: checked writes "isCookies" false, and unchecked writes true.
                if (cookiesCheckBox.isChecked()) {
                    cookiesCheckBox.setChecked(true);
                    CookieManager.getInstance().acceptCookie();

                    editor.putBoolean("isCookies", false);
                } else {
                    cookiesCheckBox.setChecked(false);
                    editor.putBoolean("isCookies", true);
                }
                editor.commit();
                break;

            case R.id.clearHistory:
                // History is not cleared here; the history screen is opened instead.
                startActivity(new Intent(getApplicationContext(), History_Activity.class));
                break;

            case R.id.clearBookMark:
                // Bookmarks are only touched after OK, which calls deleteTable for "BOOKMARK"
                // through a new RecordsDatabase. Cancel just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("Clear BookMark");
                builder.setMessage("Are you sure want to clear Bookmark ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new RecordsDatabase(SettingActivity.this).deleteTable("BOOKMARK");
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                    }
                });
                builder.show();
                break;

            case R.id.clearCache:
                // Same confirm pattern as bookmarks; only OK reaches Utility.clearCache with this
                // activity.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(SettingActivity.this);
                builder1.setTitle("Clear Cache");
                builder1.setMessage("Are you sure want to clear Cache ?");
                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCache(SettingActivity.this);
                    }
                });
                builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder1.setCancelable(true);
                    }
                });
                builder1.show();
                break;

            case R.id.clearCookies:
                // Same confirm pattern; only OK reaches Utility.clearCookies with this activity.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(SettingActivity.this);
                builder2.setTitle("Clear Cookies");
                builder2.setMessage("Are you sure want to clear your cookies ?");
                builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCookies(SettingActivity.this);
                    }
                });
                builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder2.setCancelable(true);
                    }
                });
                builder2.show();
                break;

            case R.id.setDefaultBrowser:

                // SDK_INT above M (23) means API 24 or later, where the default-apps settings
                // screen can be opened directly. Older versions only get a hint toast. The NewApi
                // suppression on this method covers that constant.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                    Toast toast = Toast.makeText(getApplicationContext(), "Select browser app for default browser", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Select Always or Remember my choice for default browser", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.txtFontSize:
                // Font size is changed on a separate screen rather than in a dialog here.
                startActivity(new Intent(SettingActivity.this, Accessbility.class));
                break;

            case R.id.txtOrientation:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(SettingActivity.this);
                builder3.setTitle("Change App Orientation");
                builder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @SuppressLint("SourceLockedOrientationActivity")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Locks the activity to the orientation it is in now. A portrait
                        // configuration requests portrait, and anything else, landscape or
                        // undefined, requests landscape.
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                });
                builder3.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder3.setCancelable(true);
                    }
                });
                builder3.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back matches the toolbar home button: a loaded interstitial is shown, and the activity
        // finishes from onAdClosed. If the ad is absent or still loading, the activity finishes
        // now without waiting.
        if (mInterstitialAd == null) {
            finish();
        } else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up arrow from the toolbar, handled exactly like back.
            case android.R.id.home:

                if (mInterstitialAd == null) {
                    finish();
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    } else {
                        finish();
                    }
                }
                return true;

            case R.id.rate:

                // Opens the store listing for this app's own package, built from getPackageName,
                // but only when a network is active; offline, a centered toast is shown instead.
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                return true;

            case R.id.contact:
                // ACTION_SEND with type message/rfc822 limits the chooser to apps that handle
                // email. The recipient is preset, and subject and body start empty. If no activity
                // can take the chooser, the exception is swallowed and nothing is shown.
                Intent email = new Intent(Intent.ACTION_SEND);

                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@example.com"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                email.setType("message/rfc822");

                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));

                } catch (ActivityNotFoundException exception) {

                }

                return true;

            case R.id.privacy:
                // CLEAR_TOP reuses an existing privacy screen in this task by clearing the
                // activities above it.
                Intent intent = new Intent(context, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

            case R.id.share:
                if (isOnline()) {
                    // Shares plain text carrying the store link for this package, again only when
                    // online.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Hi! I'm using a VPN Proxy Browser application. Check it out:" + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

        }

        // Menu items not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when an active network exists and is connected or connecting. With no active network,
     * getActiveNetworkInfo returns null and the result is false; whether any server is reachable
     * is not checked.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
        return nInfo != null && nInfo.isConnectedOrConnecting();
    }

}
