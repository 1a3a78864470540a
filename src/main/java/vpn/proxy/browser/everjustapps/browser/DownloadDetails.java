/*
 * Shows the saved downloads on two swipeable pages and places AdMob banner and interstitial ads
 * around them. onCreate reads every row of the DOWNLOADINFO table into downloadDataList. It then
 * hands that same list to a gallery page and an all-files page through ViewPagerAdapter, and binds
 * the tab strip to the pager. Leaving by back or by the toolbar's up arrow first shows a loaded
 * interstitial, whose close listener requests the next ad and finishes the activity. The options
 * menu offers rating, sharing, the privacy policy and contact, and only rating and sharing depend
 * on isOnline.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import vpn.proxy.browser.everjustapps.Everjustapps_const;
import vpn.proxy.browser.everjustapps.Privacy_Policy_activity;
import vpn.proxy.browser.everjustapps.R;

public class DownloadDetails extends AppCompatActivity {

    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;

    private SharedPreferences pref;
    private TextView txt_privacyPolicy;
    /**
     * Static, so the database opened in onCreate stays reachable through the class;
     * onGetDownloadingData reads from it.
     */
    public static RecordsDatabase recordsDatabase;
    /**
     * Filled once by onGetDownloadingData and passed by reference to both pager fragments, so it
     * must be filled before setupViewPager runs.
     */
    public ArrayList<DownloadDataModel> downloadDataList;
    private Cursor cursor;


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab labels in page order; onCreate turns each into a TabEntity, and setupViewPager adds
     * pages in the same order, so tab i matches page i.
     */
    private String[] str_title = {"GALLERY", "ALL FILES"};
    SlidingTabLayout tabLayout;

    ViewPager viewPager;
    RelativeLayout layout;
    /**
     * Created on every onCreate but loaded only when ads are active; with ads off isLoaded stays
     * false, so back and up simply finish.
     */
    InterstitialAd mInterstitialAd;
    Context mContext;
    SharedPreferences spref;
    /**
     * Read from the pref_ads preferences with default 0; 0 gives plain ad requests, and any other
     * value adds the non-personalized extras bundle.
     */
    int ads_const;
    int ad_code;

    /**
     * Starts loading an interstitial under the same ads_const rule as the banner; it runs once in
     * onCreate and again after each close, so a later exit can find an ad ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest;
        if (ads_const == 0) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Extras that the AdMob adapter reads as a request for non-personalized ads; each call returns
     * a new Bundle.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels divided by density give dp, and the cast drops the fraction: 1080 px at density
        // 3.0 gives 360, while 1080 at 2.625 gives 411.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Adaptive banner size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_info);
        // setStatusBarColor needs API 21 and takes effect only when the system-bar-backgrounds
        // flag is set and translucent status is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_color));
        }
        // Same preference file that DownloadFileAdapter opens.
        pref = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        mContext = this;
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        mInterstitialAd = new InterstitialAd(this);
        layout = findViewById(R.id.adView);
        // With ads off, no ad unit is set and nothing loads, so the banner container stays empty.
        if (Everjustapps_const.isActive_adMob) {
            // Any exception from ad setup is caught here, so the download list and tabs below are
            // still built.
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                // Closing the ad both queues the next load and ends the activity, which is how
                // back and up finish once an ad has been shown.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        finish();
                    }
                });
                requestNewInterstitial();
                // Both branches build the same adaptive banner and differ only in whether the
                // request carries the non-personalized extras.
                if (ads_const == 0) {
                    AdView mAdView = new AdView(DownloadDetails.this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
                } else {
                    AdView mAdView = new AdView(DownloadDetails.this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();
                    mAdView.loadAd(adRequest);
                }
            } catch (Exception e) {

            }
        }


        // The list and database come before the pager because setupViewPager hands the already
        // filled list to the fragments.
        downloadDataList = new ArrayList<>();
        recordsDatabase = new RecordsDatabase(this);
        onGetDownloadingData();


        animtoolbar = findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        final Typeface typefaceTitle = Typeface.createFromAsset(getAssets(), "Candarab.ttf");
        txt_toolbar_title.setTypeface(typefaceTitle);
        View decorView = getWindow().getDecorView();
        // One tab entity per title, kept in page order.
        for (int i = 0; i < str_title.length; i++) {
            mTabEntities.add(new TabEntity(str_title[i]));
        }

        viewPager = ViewFindUtils.find(decorView, R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = ViewFindUtils.find(decorView, R.id.tabs1);
        // The pager and the entity list both hold two entries in the same order.
        tabLayout.setViewPager(viewPager, mTabEntities);


    }

    /**
     * Page 0 is the gallery and page 1 the file list; both fragments receive this activity and the
     * same downloadDataList object.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new GalleryFragment(this, downloadDataList), "GALLERY");
        adapter.addFrag(new FileManager(this, downloadDataList), "ALL FILES");
        viewPager.setAdapter(adapter);
    }

    /**
     * Copies every row of DOWNLOADINFO into downloadDataList in cursor order, passing the id,
     * FILE, URL, PROGRESSSIZE, TOTALSIZE and DOWNLOADINGSIZE columns to the model in that order.
     * On an empty table moveToFirst returns false and the list stays empty. The list is not
     * cleared first, so a second call would append the rows again.
     */
    private void onGetDownloadingData() {

        cursor = recordsDatabase.getAllData("DOWNLOADINFO");

        if (cursor.moveToFirst()) {
            do {

                downloadDataList.add(new DownloadDataModel(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("FILE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("PROGRESSSIZE")),
                        cursor.getInt(cursor.getColumnIndex("TOTALSIZE")),
                        cursor.getInt(cursor.getColumnIndex("DOWNLOADINGSIZE")))
                );

            } while (cursor.moveToNext());
        }
        // The models hold plain values copied from the cursor, so it can be closed here.
        cursor.close();
    }


    /**
     * Keeps fragments and titles in two parallel lists; addFrag appends to both, so position n
     * returns the n-th fragment and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * When an interstitial is loaded, back only shows it and the ad's close listener does the
     * finish; otherwise the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd == null) {
            finish();
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow follows the same rule as back.
            case android.R.id.home:
                if (mInterstitialAd == null) {
                    finish();
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
                break;
            case R.id.rate:
                // Rating and sharing run only while a network is active or connecting; otherwise a
                // centered toast is shown.
                if (isOnline()) {
                    // Opens the Play Store listing for this app's own package name.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));

                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;

            case R.id.share:

                if (isOnline()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Hi! I'm using a VPN Proxy Browser application. Check it out:" + "http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
            case R.id.privacy:
                Intent in = new Intent(this, Privacy_Policy_activity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            case R.id.contact:
                // The message/rfc822 type makes the chooser list mail apps; the subject and body
                // start empty.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can take the intent, the exception is caught and nothing is shown.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException e) {

                }
                break;


            // Items not handled here go to the superclass, while handled ones return true below.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns true only when an active network is connected or connecting; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
