/*
 * Shows a paged, searchable list of content rows read from a local database, with native ads mixed
 * into the list and a banner at the bottom. onCreate opens the databases, picks the ad network,
 * loads an interstitial and a banner, and starts a SearchTask for the first page once the database
 * has been downloaded. SearchTask reads rows off the main thread with getContents(offset,
 * pageSize, query), replaces items with them, then inserts ads it already holds or requests new
 * ones, and creates the adapter. Scrolling to the last loaded row advances offset and runs
 * MoreResultsTask, which appends the next page, with ads, to the adapter's list. offset, pageSize,
 * query and adsInserted are shared by the tasks and the scroll listener, and a submitted query or
 * a closed search view resets them and starts a fresh SearchTask.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.english.grammar.R;
import myobfuscated.AdLoaderListener;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.FacebookNativeAdListener;
import myobfuscated.NativeAdsManagerListener;
import myobfuscated.ResultsAdapter;
import myobfuscated.ContentItem;
import myobfuscated.AppDatabase;
import myobfuscated.AdUtils;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.AdHelper;
import myobfuscated.IronSourceBannerListener;

/**
 * Acts as the result adapter's click and long-click listener and as the search view's query
 * listener.
 */
public class SearchAllActivity2 extends BaseActivity implements ResultsAdapter.ItemClickListener, ResultsAdapter.ItemLongClickListener, SearchView.OnQueryTextListener {

    /**
     * Set in onCreateOptionsMenu from the menu's action view.
     */
    public SearchView searchView;

    /**
     * Stays null until the first SearchTask that finds rows, which is why the search resets check
     * it before notifying.
     */
    public ResultsAdapter adapter;
    /**
     * Holds both ContentItem rows and native ad objects; SearchTask passes this list to every
     * ResultsAdapter it creates.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Lowercased text of the last submitted query, or empty before any submit and after the search
     * view closes.
     */
    public String query = "";
    /**
     * Row offset for the next getContents call; the scroll listener moves it forward by pageSize
     * for each new page.
     */
    public int offset = 0;
    /**
     * Rows per page; both tasks set it back to 50 before each read.
     */
    public int pageSize = 50;
    /**
     * Starting point for cycling through the loaded native ads.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Number of ads counted into the list since the last submit, so the scroll listener can find
     * the last loaded position.
     */
    public int adsInserted = 0;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Scratch list for one MoreResultsTask page; it is cleared before each task and filled on the
     * background thread.
     */
    public ArrayList<Object> pageItems = new ArrayList<>();
    public int pageCount = 0;
    /**
     * Supplies the content rows, the ad unit ids, the ad network flags and the own-banner rows.
     */
    public AppDatabase database;
    public AdHelper favoritesDatabase;

    // Banner Variables
    public FrameLayout admobBannerContainer;  // ADMOB //
    public com.google.android.gms.ads.AdView admobBannerView; // ADMOB //
    public AdView facebookBannerView;  // Facebook //
    public LinearLayout ownBannerLayout;       // Own Banner //
    public ImageView bannerImage;              // Own Banner //
    public TextView bannerTitle;               // Own Banner //
    public TextView bannerDescription;         // Own Banner //
    /**
     * Points at the promoted app row chosen by loadBannerAd, read again by the banner's click
     * listener.
     */
    public Cursor bannerCursor;                // Own Banner //


    // Native Ad

    public String admobAdUnitId;
    /**
     * Its isLoading state decides whether MoreResultsTask may insert AdMob ads into a new page.
     */
    public AdLoader adLoader;
    /**
     * Cleared in loadAdmobNativeAds before each new request and read in order when ads are
     * inserted.
     */
    public List<com.google.android.gms.ads.nativead.NativeAd> admobNativeAds = new ArrayList<com.google.android.gms.ads.nativead.NativeAd>();

    public String facebookAdUnitId;
    /**
     * Created only when more than one Facebook ad is requested; MoreResultsTask inserts Facebook
     * ads only while this exists and has loaded.
     */
    public NativeAdsManager nativeAdsManager;
    public ArrayList<com.facebook.ads.NativeAd> facebookNativeAds = new ArrayList<>();
    /**
     * "FB", "ADMOB" or empty; when empty, no native ads are inserted or requested.
     */
    public String adNetwork = "";

    /**
     * Makes the toolbar's up arrow act the same as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all2);

        LinearLayout parentLayout = (LinearLayout)findViewById(R.id.llView);
        // The stored background color is a color resource id kept as text, so it is parsed to an
        // int before the lookup.
        parentLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.search_all));
        // The toolbar must be the action bar for the search menu created in onCreateOptionsMenu to
        // show on it.
        getDelegate().setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Initialize required class object instance.

        database = AppDatabase.getInstance(this);
        database.open();

        favoritesDatabase = AdHelper.getInstance(this);
        favoritesDatabase.open();

        if (database.getStartAppFlag().length() > 0) {
            Integer.parseInt(database.getStartAppFlag().toString());
        }

        // The Facebook SDK is set up here, before any Facebook banner or native ad is built.
        AudienceNetworkAds.initialize(this);    // Facebook Initialization
        admobAdUnitId = database.getAdmobNativeId();
        facebookAdUnitId = database.getFacebookNativeId();

        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Until the database is downloaded no first page is loaded, and the list stays empty until
        // a query is submitted.
        if (appSettings.isDatabaseDownloaded()) {
            // An empty task type is not "SEARCH", so this first run requests fresh native ads
            // after the rows arrive.
            new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The last loaded position is offset + pageSize + adsInserted - 1, counting every
                // page so far as full. With offset 0, pageSize 50 and 8 ads counted, endIndex is
                // 57; when row 57 is the last visible, offset becomes 50 and the next page is
                // fetched.
                int lastVisibleIndex = BaseActivity.getLastVisiblePosition(recyclerView);
                int nextVisible = offset + pageSize;
                int endIndex = (nextVisible + adsInserted) - 1;

                if (lastVisibleIndex == endIndex) {
                    offset = nextVisible;
                    pageItems.clear();
                    new MoreResultsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });

        // Kept in the inherited interstitial id field.
        fbInterstitialId = database.getFacebookInterstitialId();

        // Facebook wins the native ad slot when both networks are enabled, while the interstitial
        // below prefers AdMob.
        if (database.isFacebookEnabled()) {
            adNetwork = "FB";
        } else if (database.isAdmobEnabled()) {
            adNetwork = "ADMOB";
        }
        if (database.isAdmobEnabled()) {
            loadAdmobInterstitial(database.getAdmobInterstitialId());
        } else if (database.isFacebookEnabled()) {
            loadFacebookInterstitial(database.getFacebookInterstitialId());
            // IronSource is set up with the app key from the database and its interstitial is
            // loaded alongside Facebook's.
            IronSource.init(this, database.getIronSourceAppKey());
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
        }
        // Banners are requested only with a network connection, preferring AdMob, then Facebook,
        // then the app's own banner.
        if (isNetworkConnected()) {

            if (database.isAdmobEnabled()) {
                if (database.isAdmobEnabled()) {
                    admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                    // Posting defers the AdMob banner setup to the container's message queue, so
                    // it runs after the view is set up.
                    admobBannerContainer.post(new AdmobBannerRunnable(this));
                }
            } else if (database.isFacebookEnabled()) {
                loadFacebookBanner();
            } else {
                loadBannerAd();
            }
        }
    }

    /**
     * Fetches the page at the current offset into pageItems and appends it to the adapter's list
     * with ads. It dereferences adapter in onPostExecute, so a SearchTask that found rows must
     * have created one first.
     */
    @SuppressLint("StaticFieldLeak")
    public class MoreResultsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(android.view.View.VISIBLE);
            pageSize = 50;
        }

        @Override
        public Boolean doInBackground(String... params) {

            // Columns 0 to 13 are read in the exact order of the ContentItem constructor. Both
            // tasks rely on getContents keeping that column order.
            Cursor cursor = database.getContents(offset, pageSize, query);

            // An empty page adds nothing, but the task still finishes and refreshes the adapter.
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {

                    String mainId = cursor.getString(0);
                    String mainTitle = cursor.getString(1);
                    String mainColor = cursor.getString(2);
                    String mainImage = cursor.getString(3);
                    String subId = cursor.getString(4);
                    String subTitle = cursor.getString(5);
                    String subImage = cursor.getString(6);
                    String finalId = cursor.getString(7);
                    String finalTitle = cursor.getString(8);
                    String description = cursor.getString(9);
                    String image = cursor.getString(10);
                    String source = cursor.getString(11);
                    String format = cursor.getString(12);
                    String favorite = cursor.getString(13);

                    ContentItem item = new ContentItem(mainId, mainTitle, mainColor, mainImage, subId, subTitle, subImage, finalId, finalTitle, description, image, source, format, favorite);
                    pageItems.add(item);

                } while (cursor.moveToNext());
            }
            cursor.close();

            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Facebook ads are inserted only after the manager has loaded; stopScroll halts any
            // fling while the list changes.
            if (adNetwork.equals("FB")) {
                if (nativeAdsManager != null) {
                    if (nativeAdsManager.isLoaded()) {
                        recyclerView.stopScroll();
                        if (facebookNativeAds.size() > 0) {
                            int adPosition = 0;
                            // A page of six or fewer rows gets one ad at its end. Longer pages
                            // visit positions 6, 13, 20 and so on while the position is within the
                            // list size, and each pass counts one ad. insertFbAd returns the next
                            // ad to use, which wraps to 0 at the end of the loaded list so ads
                            // repeat.
                            if (pageItems.size() <= 6) {
                                pageItems.add(pageItems.size(), facebookNativeAds.get(0));
                                adsInserted++;
                            } else {
                                for (int position = 6; position <= pageItems.size(); position = position + 7) {
                                    adPosition =AdUtils.insertFbAd(facebookNativeAds, adPosition, pageItems, position, adPosition, 1);
                                    if (adPosition == facebookNativeAds.size()) {
                                        adPosition = 0;
                                    }
                                    adsInserted++;
                                }
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                if (adLoader != null) {
                    if (!adLoader.isLoading()) {
                        recyclerView.stopScroll();
                        if (admobNativeAds.size() > 0) {
                            int adPosition = 0;
                            // The AdMob thresholds are stricter than Facebook's: fewer than six
                            // rows get one ad at the end, and the loop stops before the list size.
                            // The index wraps at 5, the most ads loadAdmobNativeAds requests.
                            if (pageItems.size() < 6) {
                                pageItems.add(pageItems.size(), admobNativeAds.get(0));
                                adsInserted++;
                            } else {
                                for (int position = 6; position < pageItems.size(); position = position + 7) {
                                    adPosition = AdUtils.insertAdmobAd(admobNativeAds, adPosition, pageItems, position, adPosition, 1);
                                    if (adPosition == 5) {
                                        adPosition = 0;
                                    }
                                    adsInserted++;
                                }
                            }
                        }
                    }
                }
            }



            // The page goes into the adapter's own list and a full refresh shows it; adsInserted
            // already counts this page's ads for the next scroll check.
            adapter.items.addAll(pageItems);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * Opens the detail screen for one result, passing its ids, the given position and the current
     * lowercased query.
     */
    public final void openContentDisplay(ContentItem item, int position) {

        Intent intent = new Intent(this, ContentDisplayActivity.class);
        intent.putExtra("MAIN_ID", item.mainId);                    // main category id
        intent.putExtra("MAIN_TITLE", item.mainTitle);              // main category title
        intent.putExtra("SUB_ID", item.subId);                      // sub category id
        intent.putExtra("FINAL_ID", item.finalId);                  // content id
        intent.putExtra("CURRENT_POSITION", position);              // current position
        intent.putExtra("FILTER_DATA", query);         // filter data
        intent.putExtra("ACTIVITY", "SEARCH_ALL");
        startActivity(intent);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        this.offset = 0;
        this.adsInserted = 0;
        // The query is lowercased before it reaches getContents and before it is passed on as
        // FILTER_DATA.
        this.query = newText.toLowerCase();
        // Old row views are dropped before the list is emptied, so stale results do not linger
        // while the new search runs.
        recyclerView.removeAllViews();
        items.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        pageItems.clear();
        // The "SEARCH" type makes the task insert the native ads already loaded instead of
        // requesting new ones.
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");

        return false;
    }


    /**
     * Loads the first page for the current query, shows it, handles ads and builds a new adapter.
     * taskType and rows belong to each instance, so every run starts with an empty row list.
     */
    @SuppressLint("StaticFieldLeak")
    public class SearchTask extends AsyncTask<String, Void, Boolean> {
        public String taskType = "";
        public ArrayList<Object> rows = new ArrayList<>();
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The loading indicator from the base class stays up until onPostExecute hides it.
            showLoading();

            if (query.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }

        @Override
        public Boolean doInBackground(String... params) {

            // Stays false when the page is empty, which makes onPostExecute show a toast and skip
            // creating an adapter.
            Boolean result = false;
            // The caller passes either "" or "SEARCH" as the only parameter.
            taskType = params[0];
            Cursor cursor = database.getContents(offset, pageSize, query);

            int count = cursor.getCount();

            if (count > 0) {
                result = true;
                cursor.moveToFirst();
                do {

                    String mainId = cursor.getString(0);
                    String mainTitle = cursor.getString(1);
                    String mainColor = cursor.getString(2);
                    String mainImage = cursor.getString(3);
                    String subId = cursor.getString(4);
                    String subTitle = cursor.getString(5);
                    String subImage = cursor.getString(6);
                    String finalId = cursor.getString(7);
                    String finalTitle = cursor.getString(8);
                    String description = cursor.getString(9);
                    String image = cursor.getString(10);
                    String source = cursor.getString(11);
                    String format = cursor.getString(12);
                    String favorite = cursor.getString(13);

                    ContentItem item = new ContentItem(mainId, mainTitle, mainColor, mainImage, subId, subTitle, subImage, finalId, finalTitle, description, image, source, format, favorite);

                    rows.add(item);

                } while (cursor.moveToNext());
            }
            cursor.close();

            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The rows go into the shown list here, on the main thread, in place of any earlier ones.
            items.clear();
            items.addAll(rows);
            if (adapter != null) adapter.notifyDataSetChanged();

            if (result) {

                // A submitted query reuses the ads already loaded; any other run requests a new
                // batch sized to the results.
                if (taskType.equals("SEARCH")) {

                    if (adNetwork.equals("FB")) {
                        appendFacebookAds(SearchAllActivity2.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        appendAdmobAds(SearchAllActivity2.this);
                    }

                } else {
                    if (isNetworkConnected()) {
                        if (adNetwork.equals("FB")) {

                            // One ad is asked for per six rows, at least one and at most ten. For
                            // 50 rows that is 8; 70 rows give 11, capped at 10; 4 rows give 0,
                            // raised to 1.
                            int noOfAds = items.size() / 6;
                            if (noOfAds >= 10) {
                                noOfAds = 10;
                            } else if (noOfAds == 0) {
                                noOfAds = 1;
                            }

                            facebookNativeAds.clear();

                            // A single ad is loaded through a NativeAd and its listener, while a
                            // larger batch goes through a NativeAdsManager.
                            if (noOfAds == 1) {
                                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(SearchAllActivity2.this, facebookAdUnitId);
                                FacebookNativeAdListener listener = new FacebookNativeAdListener(SearchAllActivity2.this);
                                AdUtils.loadNativeAd(nativeAd.buildLoadAdConfig().withAdListener(listener), NativeAdBase.MediaCacheFlag.NONE, nativeAd);
                            } else {
                                nativeAdsManager = new NativeAdsManager(SearchAllActivity2.this, facebookAdUnitId, noOfAds);
                                nativeAdsManager.setListener(new NativeAdsManagerListener(SearchAllActivity2.this));
                                nativeAdsManager.loadAds();
                            }

                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobNativeAds(SearchAllActivity2.this);
                        }
                    }
                }

                // A new adapter over items replaces any earlier one on each search that finds
                // rows; the ad helpers above notify the adapter that existed before this line.
                adapter = new ResultsAdapter(SearchAllActivity2.this, items, SearchAllActivity2.this, SearchAllActivity2.this);
                recyclerView.setAdapter(adapter);

            } else {
                // With no rows the list is left empty and the current adapter, if any, is kept.
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideLoading();
        }
    }

    /**
     * Adds a Facebook banner to its container. When that banner fails, the container is hidden and
     * an IronSource banner is loaded into its own frame instead. With Facebook disabled, the app's
     * own banner is shown.
     */
    public final void loadFacebookBanner() {
        if (database.isFacebookEnabled()) {
            facebookBannerView = new AdView(this, database.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.fan_banner_view_container);
            adContainer.addView(facebookBannerView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                    adContainer.setVisibility(android.view.View.GONE);
                    // IRON SOURCE
                    IronSource.init(SearchAllActivity2.this, database.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    // The IronSource banner fills the frame's width and is added at index 0.
                    FrameLayout ironSourceBannerLayout = findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout banner = IronSource.createBanner(SearchAllActivity2.this, ISBannerSize.BANNER);
                    ironSourceBannerLayout.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(SearchAllActivity2.this));
                    IronSource.loadBanner(banner, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    adContainer.setVisibility(android.view.View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Request an ad
            AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            // Loading is asynchronous, and the listener above reports success or failure.
            facebookBannerView.loadAd(loadAdConfig);

        } else {
            loadBannerAd();
        }
    }

    /**
     * Shows a banner promoting another app from the getMoreApps rows, using column 2 as the title,
     * 4 as a Base64 image, 5 as the package name and 6 as the description. Each row's package is
     * checked with the PackageManager, and a NameNotFoundException marks it as not installed. Rows
     * found installed have their index added to filterIndexes, and the banner shows a random row
     * whose index is not in that list.
     */
    public final void loadBannerAd() {

        if (isNetworkConnected()) {
            // A status of "0" turns the app's own banner off.
            if (!database.getOwnAdsStatus().equals("0")) {
                Cursor cursor = database.getMoreApps();
                int count = cursor.getCount();
                if (count > 0) {

                    ArrayList<Integer> filterIndexes = AdUtils.newIndexList(cursor);

                    for (int i = 0; i < count; i++) {
                        String packageName = cursor.getString(5);
                        boolean isAppExist = true;

                        PackageManager pm = getPackageManager();

                        try {
                            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            isAppExist = false;
                        }

                        if (isAppExist) {
                            filterIndexes.add(i);
                        }
                        // Moving once per pass keeps the cursor row in step with i.
                        cursor.moveToNext();
                    }

                    int filterCount = filterIndexes.size();

                    // When the list holds 0 and 2 out of 4 rows, pickRandomIndex(3, list) returns
                    // 1 or 3, and that row is shown.
                    if (filterCount != count) {
                        int index = pickRandomIndex(count - 1, filterIndexes);
                        cursor.moveToPosition(index);
                        ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                        bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                        bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                        bannerDescription = (TextView) findViewById(R.id.BannerDescription);
                        ownBannerLayout.setVisibility(android.view.View.VISIBLE);
                        // The cursor stays open and positioned, because the click listener reads
                        // column 5 from it later.
                        bannerCursor = cursor;

                        byte[] imageBytes = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        bannerImage.setImageBitmap(decodedImage);
                        bannerTitle.setText(cursor.getString(2));
                        // Marquee scrolling needs the title to be single-line and selected.
                        bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bannerTitle.setSelected(true);
                        bannerTitle.setSingleLine(true);
                        bannerDescription.setText(cursor.getString(6));

                        ownBannerLayout.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                try {
                                    // The market URI opens a store app; if no activity can handle
                                    // it, a web store link is built from the same package column.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (ActivityNotFoundException error) {
                                    StringBuilder builder = new StringBuilder("http://play.google.com/store/apps/details?id=");
                                    startActivity(new Intent(Intent.ACTION_VIEW, AdUtils.buildUri(cursor, 5, builder)));
                                }
                            }
                        });
                        // Returns here so the cursor held for the banner is not closed below.
                        return;
                    }
                    cursor.close();
                    database.getStartAppFlag().length();
                    return;
                }
                cursor.close();
                database.getStartAppFlag().length();
            } else {
                database.getStartAppFlag().length();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the base class handler, and the toolbar's up arrow ends up here as
        // well.
        backPressHandler.handleBackPress();
    }

    // The own banner's cursor stays open for its clicks until the screen goes.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerCursor != null) bannerCursor.close();
    }

    /**
     * Inflates the menu and wires its search view to this activity with a submit button and a
     * custom search icon. When the search view leaves the window, the query and offset are cleared
     * and the unfiltered list is reloaded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView = searchView;
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setSubmitButtonEnabled(true);
        ImageView searchButton = searchView.findViewById(R.id.search_go_btn);
        searchButton.setImageResource(R.drawable.ic_search);
        this.searchView.setIconifiedByDefault(true);

        this.searchView.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View view) {

            }

            @Override
            public void onViewDetachedFromWindow(android.view.View view) {
                // adsInserted keeps its count here; only a submitted query resets it.
                offset = 0;
                query = "";

                recyclerView.removeAllViews();
                items.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                pageItems.clear();
                // An empty task type makes the reload request new native ads.
                new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            }
        });

        return true;
    }

    /**
     * Places the loaded Facebook ads through items the same way MoreResultsTask does for a page,
     * counting each one in adsInserted. It notifies the current adapter, which SearchTask replaces
     * right after this call.
     */
    public static void appendFacebookAds(SearchAllActivity2 activity) {

        activity.recyclerView.stopScroll();
        if (activity.facebookNativeAds.size() > 0) {

            int adPosition = INITIAL_INDEX;

            // A short list gets one ad at its end; longer lists get an ad every 7 positions
            if (activity.items.size() <= 6) {
                activity.items.add(activity.items.size(), activity.facebookNativeAds.get(0));
                activity.adsInserted++;
            } else {
                for (int position = 6; position <= activity.items.size(); position = position + 7) {
                    adPosition = AdUtils.insertFbAd(activity.facebookNativeAds, adPosition, activity.items, position, adPosition, 1);
                    if(adPosition == activity.facebookNativeAds.size()){
                        adPosition = INITIAL_INDEX;
                    }
                    activity.adsInserted++;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Places the loaded AdMob ads through items, cycling through them by the loaded count. Fewer
     * than six rows get one ad at the end; otherwise ads go at positions 6, 13, 20 and so on,
     * stopping before the list size.
     */
    public static void appendAdmobAds(SearchAllActivity2 activity) {

        activity.recyclerView.stopScroll();
        if (activity.admobNativeAds.size() > 0) {

            int adPosition = INITIAL_INDEX;

            if (activity.items.size() < 6) {
                activity.items.add(activity.items.size(), activity.admobNativeAds.get(0));
                activity.adsInserted++;
            } else {
                for (int position = 6; position < activity.items.size(); position = position + 7) {
                    adPosition = AdUtils.insertAdmobAd(activity.admobNativeAds, adPosition, activity.items, position, adPosition, 1);
                    if (adPosition == (activity.admobNativeAds.size())) {
                        adPosition = 0;
                    }
                    activity.adsInserted++;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one AdMob ad per six rows, at least one and at most five: 50 rows ask for 8, capped
     * to 5, and 10 rows ask for 1. A new AdLoader replaces any earlier one, and the loaded list is
     * cleared first.
     */
    public static void loadAdmobNativeAds(SearchAllActivity2 activity) {

        int noOfAds = activity.items.size() / 6;
        if (noOfAds >= 5) {
            noOfAds = 5;
        } else if (noOfAds == 0) {
            noOfAds = 1;
        }

        activity.admobNativeAds.clear();

        activity.adLoader = new AdLoader.Builder(activity, activity.admobAdUnitId)
                .forNativeAd(new AdLoaderListener(activity)).build();

        activity.adLoader.loadAds(new AdRequest.Builder().build(), noOfAds);
    }

    // Picks a random index in [0, size] that is not in filterIndexes
    public int pickRandomIndex(int size, ArrayList<Integer> filterIndexes) {

        int index = 0;
        Random random = new Random();
        // A size of 0 returns 0 without consulting the list. Otherwise the first draw is from 0 to
        // size - 1 and redraws are from 0 to size; with size 3 and the list holding 0 and 2, it
        // returns 1 or 3.
        if (size != 0) {
            index = random.nextInt(size);
            while (filterIndexes.contains(index)) {
                index = random.nextInt(size + 1);
            }
        }
        return index;
    }

}
