/*
 * Lists the content rows of one category and subcategory from the local app database in pages of
 * 50, lets the user filter them with a typed query, and mixes native ad rows in among them.
 * onCreate reads the category ids from the intent and picks one native ad provider. It then starts
 * LoadDataTask for the first page and installs a scroll listener that starts LoadMoreTask for each
 * later page. The shared list items holds both ContentItem2 rows and ad objects, and adCount
 * records how many ads were put in, so list positions can be matched back to database offsets. A
 * banner comes from AdMob, Facebook or the app's own list of other apps, in that order of
 * preference.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.english.grammar.R;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.AdHelper;
import myobfuscated.AdUtils;
import myobfuscated.AdmobNativeAdListener;
import myobfuscated.AppDatabase;
import myobfuscated.ContentAdapter;
import myobfuscated.ContentItem2;
import myobfuscated.FbAdsManagerListener2;
import myobfuscated.FbNativeAdListener2;
import myobfuscated.IronSourceInterstitialListener;

/**
 * Passed to ContentAdapter as both its ItemListener and ActionListener, and to the SearchView as
 * its text listener, so adapter callbacks and query changes all arrive on this activity.
 */
public class FinalContentActivity extends BaseActivity implements ContentAdapter.ItemListener,ContentAdapter.ActionListener , SearchView.OnQueryTextListener {

    // Declaring Widgets
    public LinearLayout ownBannerLayout;
    /**
     * These banner views are looked up and filled only by showOwnBanner, so they stay null when an
     * AdMob or Facebook banner is used.
     */
    public ImageView bannerImage;
    public TextView bannerTitle,bannerDescription;
    /**
     * Left positioned on the chosen own-banner row, because the click listener reads that row's
     * package column each time it is tapped.
     */
    public Cursor bannerCursor;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public AppDatabase appDataStore;
    /**
     * Holds ContentItem2 rows and Facebook or AdMob native ads in display order; ads are inserted
     * into this same list by position, and the list is handed to each new ContentAdapter.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ContentAdapter adapter;
    /**
     * The empty defaults remain only when the intent has no extras at all; with extras, a missing
     * key leaves the field null, since Bundle.getString returns null for absent keys.
     */
    public String mainId = "", mainTitle ="" ,subId = "";
    /**
     * Lower-cased search text; the empty string means no filter. It is passed to every getContents
     * query and on to the detail screen.
     */
    public String filterData = "";
    public SearchView searchView = null;
    /**
     * The pending one-second debounce timer; each text change cancels it and starts a new one.
     */
    public CountDownTimer searchTimer;
    /**
     * offset is the database row where the latest requested page starts, pageSize is rows per
     * page, and adCount is how many ad rows have been inserted into the list so far.
     */
    public int offset = 0, pageSize = 50, adCount = 0;


    public AdHelper adHelper;

    //BANNER
    public FrameLayout admobBannerContainer;
    /**
     * "FB", "ADMOB" or empty; it decides which native ad path the list tasks follow, and with an
     * empty value no ad rows are added.
     */
    public String adProvider = "";

    /**
     * The toolbar's up arrow goes through the same back handling as the system back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById; the stored background colour setting is
        // text that is parsed into an int colour resource id.
        setContentView(R.layout.activity_final_content);
        ((LinearLayout) findViewById(R.id.llView))
                .setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            subId = getIntent().getExtras().getString("SUB_ID");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mainTitle);
        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        appDataStore = AppDatabase.getInstance(this);
        appDataStore.open();
        adHelper = AdHelper.getInstance(this);
        adHelper.open();
        if (appDataStore.getStartAppFlag().length() > 0) {
            Integer.parseInt(appDataStore.getStartAppFlag().toString());
        }
        AudienceNetworkAds.initialize(this);
        // These ids are kept in fields because the native ad requests made later in LoadDataTask
        // and loadAdmobAds read them from there.
        adUnitId = appDataStore.getAdmobNativeId();
        fbPlacementId = appDataStore.getFacebookNativeId();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fbInterstitialId = appDataStore.getFacebookInterstitialId();
        // Facebook wins for the native list ads, while the interstitial check below prefers AdMob,
        // so with both enabled the list uses Facebook natives and the interstitial uses AdMob.
        if (appDataStore.isFacebookEnabled()) {
            adProvider = "FB";
        } else if (appDataStore.isAdmobEnabled()) {
            adProvider = "ADMOB";
        }
        if (appDataStore.isAdmobEnabled()) {
            loadAdmobInterstitial(appDataStore.getAdmobInterstitialId());
        } else if (appDataStore.isFacebookEnabled()) {
            // The Facebook interstitial and the IronSource interstitial are set up only when AdMob
            // is off and Facebook is on.
            loadFacebookInterstitial(appDataStore.getFacebookInterstitialId());
            IronSource.init(this, appDataStore.getIronSourceAppKey());
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
        }
        // The first page is loaded only once the database has been downloaded; the empty action
        // marks it as a first load, so onPostExecute requests fresh ads instead of reusing held
        // ones.
        if (appSettings.isDatabaseDownloaded()) {
            new LoadDataTask().execute(new String[]{""});
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Load the next page once the last loaded row becomes visible
                int lastPosition = BaseActivity.getLastVisiblePosition(view);
                int nextOffset = offset + pageSize;
                // Rows shown are content plus ads, so the threshold adds adCount: with offset 0,
                // pageSize 50 and 8 ads inserted, nextOffset is 50 and the next page starts only
                // when position 8 + 50 - 1 = 57 is the last visible one. The equality is exact, so
                // each page boundary triggers once per stop there.
                if (lastPosition == adCount + nextOffset - 1) {
                    offset = nextOffset;
                    // Cleared before the task starts, so LoadMoreTask fills pageItems with the new
                    // page only.
                    pageItems.clear();
                    new LoadMoreTask().execute(new String[]{""});
                }
            }
        });
        // When offline, no banner of any kind is requested, not even the own banner.
        if (isNetworkConnected()) {
            if (appDataStore.isAdmobEnabled()) {
                if (appDataStore.isAdmobEnabled()) {
                    admobBannerContainer = (FrameLayout) findViewById(R.id.admob_banner_view_container);
                    // Posting defers AdmobBannerRunnable to a later turn of the main thread, after
                    // the container from the layout has been set up.
                    admobBannerContainer.post(new AdmobBannerRunnable(this));
                }
            } else if (appDataStore.isFacebookEnabled()) {
                loadFacebookBanner();
            } else {
                showOwnBanner();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Binds the search view to this activity's searchable configuration; every text change
        // then reaches onQueryTextChange.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        return true;
    }

    /**
     * Shows one randomly chosen app from getMoreApps that is not installed on the device; it does
     * nothing when offline or when the own-ads status is "0".
     */
    public final void showOwnBanner() {
        if(isNetworkConnected()){
            if(!appDataStore.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = appDataStore.getMoreApps();
                int posId = -1;
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    ArrayList<Integer> installedIndexes = AdUtils.newIndexList(cursor);
                    // Each row whose package (column 5) is already installed has its index added
                    // to installedIndexes, so installed apps are never picked.
                    for (int i = 0; i < rowCount; i++) {
                        String packageName = cursor.getString(5);
                        PackageManager packageManager = getPackageManager();
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, so only installed packages reach the add call.
                            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                            installedIndexes.add(i);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        cursor.moveToNext();
                    }
                    // A banner is shown only when at least one row is left outside installedIndexes.
                    if (installedIndexes.size() != rowCount) {
                        // Example: with 4 rows and rows 0 and 2 installed, max is 3 and the pick
                        // is 1 or 3.
                        posId = randomPosition(rowCount-1, installedIndexes);
                        cursor.moveToPosition(posId);
                        ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                        bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                        bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                        bannerDescription = (TextView) findViewById(R.id.BannerDescription);
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        bannerCursor = cursor;
                        // Column 4 holds the icon as Base64 text, decoded here into bitmap bytes.
                        byte[] ba = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap compressedBitmap = BitmapFactory.decodeByteArray(ba, 0, ba.length);
                        bannerImage.setImageBitmap(compressedBitmap);
                        bannerTitle.setText(cursor.getString(2));
                        bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bannerTitle.setSelected(true);
                        bannerTitle.setSingleLine(true);
                        bannerDescription.setText(cursor.getString(6));
                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The market URI opens the store app; if no activity handles
                                    // it, the fallback opens the same package page on the web.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + cursor.getString(5))));
                                }
                            }
                        });
                    } else {
                        // The cursor is closed only when no banner is shown; once shown, it stays
                        // open for the click listener and is closed in onDestroy.
                        cursor.close();
                        int e = appDataStore.getStartAppFlag().length();
                    }
                } else {
                    cursor.close();
                    int e = appDataStore.getStartAppFlag().length();
                }
            }else {
                int e = appDataStore.getStartAppFlag().length();
            }
        }
    }

    /**
     * Hands the detail screen the same category ids, title and filter used for this list, plus the
     * tapped content id and list position; ACTIVITY names this screen as the caller.
     */
    public final void openContentDisplay(String catId, String subCatId,String contentId, int position){
        Intent intent = new Intent(FinalContentActivity.this, ContentDisplayActivity.class);
        intent.putExtra("MAIN_ID", catId);
        intent.putExtra("MAIN_TITLE", mainTitle);
        intent.putExtra("SUB_ID", subCatId);
        intent.putExtra("FINAL_ID", contentId);
        intent.putExtra("CURRENT_POSITION", position);
        intent.putExtra("FILTER_DATA", filterData);
        intent.putExtra("ACTIVITY", "FINAL_CONTENT");
        startActivity(intent);
    }

    // Picks a random index in [0, max] that is not contained in ex
    public int randomPosition(int max,ArrayList ex) {
        Random randomPos = new Random();
        int getPos = 0;
        // When max is 0 the result is 0 without checking ex; otherwise draws repeat until one
        // falls outside ex, so a caller must leave at least one index in range free, as
        // showOwnBanner checks before calling.
        if (max != 0) {
            getPos = randomPos.nextInt(max + 1);
            while (ex.contains(getPos)){
                getPos = randomPos.nextInt(max + 1);
            }
        }
        return getPos;
    }

    //Facebook
    public NativeAdsManager nativeAdsManager;
    public ArrayList<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();
    public String fbPlacementId;
    public AdView fbBannerView;

    /**
     * Adds a 50-dp-high Facebook banner to its container and shows or hides the container by load
     * result; with Facebook disabled it falls back to the own banner.
     */
    public final void loadFacebookBanner(){
        if(appDataStore.isFacebookEnabled()){
            fbBannerView = new AdView(this, appDataStore.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adView = (LinearLayout) findViewById(R.id.fan_banner_view_container);
            adView.addView(fbBannerView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // The listener is attached through the load config, so its callbacks apply to this
            // single loadAd call.
            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig().withAdListener(adListener).build();
            fbBannerView.loadAd(loadAdConfig);
        }else {
            showOwnBanner();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering is driven by
        // onQueryTextChange alone.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Debounce: typing "verb" quickly cancels three timers, so only "verb" triggers a reload,
        // one second after the last key.
        if(searchTimer != null){
            searchTimer.cancel();
        }
        searchTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                // Resetting both makes paging restart at database row 0 and keeps ads from the old
                // list out of the scroll threshold.
                offset = 0; adCount = 0;
                filterData = query.toLowerCase();
                recyclerView.removeAllViews();
                items.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // The "SEARCH" action makes onPostExecute reuse ads already held instead of
                // requesting new ones.
                new LoadDataTask().execute(new String[]{"SEARCH"});
            }
        };
        searchTimer.start();
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadDataTask extends AsyncTask {
        /**
         * Taken from the first execute argument: "SEARCH" after a query change, the empty string
         * on first load.
         */
        public String action = "";
        public ArrayList<Object> rows = new ArrayList<>();
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // Both branches set the same size, so searches and plain listing both use pages of 50.
            if(filterData.equals("")){
                pageSize = 50;
            }else {
                pageSize = 50;
            }
        }

        @Override
        public Object doInBackground(Object[] strings) {
            boolean result = false;
            action = ((String[])strings)[0];
            // Runs off the main thread; offset is 0 here both on first load and after a search
            // reset.
            Cursor c = appDataStore.getContents(mainId,subId,offset,pageSize,filterData);
            if(c.getCount() > 0){
                result = true;
                c.moveToFirst();
                do {
                    // Columns 0 to 12 are passed in order, so the query must return at least 13
                    // columns.
                    ContentItem2 i = new ContentItem2(c.getString(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),c.getString(7),c.getString(8),c.getString(9),c.getString(10),c.getString(11),c.getString(12));
                    // Rows are collected here and put into the shared list on the main thread, in
                    // onPostExecute.
                    rows.add(i);
                }while (c.moveToNext());
            }
            c.close();
            // true only when at least one row came back; it selects between showing the list and
            // the no-data toast.
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            boolean result = (boolean) o;
            super.onPostExecute(result);
            // The shared list is only changed here on the main thread, after the background read
            // has finished.
            items.clear();
            items.addAll(rows);
            if(adapter != null) adapter.notifyDataSetChanged();
            if(result){
                if(action.equals("SEARCH")){
                    if(adProvider.equals("FB")){
                        recyclerView.stopScroll();
                        if(fbAds.size() > 0){
                            // A list of up to six rows gets one ad appended at the end; for
                            // example, 4 rows put the ad at position 4.
                            if(items.size() <= 6){
                                items.add(items.size(),fbAds.get(0));
                                adCount++;
                            }else {
                                // Ads go at positions 6, 13, 20 and so on, each after six content
                                // rows: with 20 rows, y takes 6, 13 and 20, and the list grows to
                                // 23.
                                int ab = 0, limit = 6;
                                for (int y=limit;y<=items.size();y = y + limit +1){
                                    ab = AdUtils.insertFbAd(fbAds,ab,items,y,ab,1);
                                    // The returned ad index is reset to 0 once it reaches the
                                    // number of held ads, so the ads are reused in turn.
                                    if(ab == fbAds.size()){
                                        ab = 0;
                                    }
                                    adCount++;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else if(adProvider.equals("ADMOB")){
                        recyclerView.stopScroll();
                        if(admobAds.size() > 0){
                            // The AdMob path uses "< 6" and "y < size": with exactly 6 rows
                            // neither branch adds an ad, whereas the Facebook path appends one.
                            if(items.size() < 6){
                                items.add(items.size(),admobAds.get(0));
                                adCount++;
                            }else {
                                int ab = 0, limit = 6;
                                for (int y=limit;y<items.size();y = y + limit +1){
                                    ab = AdUtils.insertAdmobAd(admobAds,ab,items,y,ab,1);
                                    if(ab == admobAds.size()){
                                        ab = 0;
                                    }
                                    adCount++;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                else {
                    // A first load only requests ads here; none are inserted into items in this
                    // method on this path.
                    if(isNetworkConnected()){
                        if(adProvider.equals("FB")){
                            // One ad is requested per six rows, clamped to 1 to 10: 50 rows ask
                            // for 8, 70 rows for 10, 3 rows for 1.
                            int ac = items.size() / 6;
                            if(ac >= 10){ac = 10;}else if(ac == 0){ac = 1;}
                            fbAds.clear();
                            // A single ad uses one NativeAd without media caching; more than one
                            // goes through NativeAdsManager, which LoadMoreTask later checks.
                            if(ac == 1){
                                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(FinalContentActivity.this, fbPlacementId);
                                FbNativeAdListener2 fbNativeAdListener = new FbNativeAdListener2(FinalContentActivity.this);
                                AdUtils.loadNativeAd(nativeAd.buildLoadAdConfig().withAdListener(fbNativeAdListener), NativeAdBase.MediaCacheFlag.NONE, nativeAd);
                            }else {
                                nativeAdsManager = new NativeAdsManager(FinalContentActivity.this, fbPlacementId, ac);
                                FbAdsManagerListener2 listener = new FbAdsManagerListener2(FinalContentActivity.this);
                                nativeAdsManager.setListener(listener);
                                nativeAdsManager.loadAds();
                            }
                        }
                        else if(adProvider.equals("ADMOB")){
                            loadAdmobAds(FinalContentActivity.this);
                        }
                    }
                }
                // A new adapter is created after every successful load, so the first search result
                // also gets an adapter even if none existed.
                adapter = new ContentAdapter(FinalContentActivity.this,items,FinalContentActivity.this,FinalContentActivity.this);
                recyclerView.setAdapter(adapter);
            }
            else {Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();}
            hideLoading();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadMoreTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }

        @Override
        public Object doInBackground(Object[] strings) {
            // offset has already been advanced by the scroll listener, so this reads the rows
            // after those already shown.
            Cursor c = appDataStore.getContents(mainId,subId,offset,pageSize,filterData);
            if(c.getCount() > 0){
                c.moveToFirst();
                do {
                    ContentItem2 i = new ContentItem2(c.getString(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),c.getString(7),c.getString(8),c.getString(9),c.getString(10),c.getString(11),c.getString(12));
                    pageItems.add(i);
                }while (c.moveToNext());
            }
            c.close();
            // Always returns true; an empty page simply appends nothing.
            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            boolean result = (boolean) o;
            super.onPostExecute(result);
            if(adProvider.equals("FB")){
                // Page ads need a loaded NativeAdsManager; after a first load that took the
                // single-ad path, it stays null unless an earlier load set it, and pages get no
                // ads.
                if (nativeAdsManager != null && nativeAdsManager.isLoaded()){
                    recyclerView.stopScroll();
                    if(fbAds.size() > 0){
                        // Same placement as the first page, but counted within this page only, so
                        // ads fall after every six rows of the new page.
                        if(pageItems.size() <= 6){
                            pageItems.add(pageItems.size(),fbAds.get(0));
                            adCount++;
                        }else {
                            int ab = 0, limit = 6;
                            for (int y=limit;y<=pageItems.size();y = y +limit+1){
                                ab = AdUtils.insertFbAd(fbAds,ab,pageItems,y,ab,1);
                                if(ab == fbAds.size()){
                                    ab = 0;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            }else if(adProvider.equals("ADMOB")){
                // Page ads are added only when a loader exists and has finished loading.
                if (adLoader != null && !adLoader.isLoading()) {
                    recyclerView.stopScroll();
                    if(admobAds.size() > 0){
                        if(pageItems.size() < 6){
                            pageItems.add(pageItems.size(),admobAds.get(0));
                            adCount++;
                        }else {
                            int ab = 0, limit = 6;
                            for (int y=limit;y<pageItems.size();y = y + limit +1){
                                ab = AdUtils.insertAdmobAd(admobAds,ab,pageItems,y,ab,1);
                                if(ab == admobAds.size()){
                                    ab = 0;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            }
            // The ad-filled page is appended and adCount now includes its ads, so the scroll
            // threshold for the next page stays in step.
            adapter.items.addAll(pageItems);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the inherited backPressHandler.
        backPressHandler.handleBackPress();
    }

    //Admob
    public com.google.android.gms.ads.AdView admobBannerView;
    public String adUnitId;

    public AdLoader adLoader;
    /**
     * Buffer for one page: cleared by the scroll listener, filled on the background thread, then
     * read in onPostExecute.
     */
    public ArrayList<Object> pageItems = new ArrayList<>();
    public int loadCount = 0;

    public List<NativeAd> admobAds = new ArrayList<>();
    /**
     * Requests one AdMob native ad per six rows, clamped to 1 to 5: 50 rows give 8, capped to 5; 4
     * rows give 0, raised to 1.
     */
    public static void loadAdmobAds(FinalContentActivity contentActivity) {
        int ac = contentActivity.items.size() / 6;
        if(ac >= 5){ac = 5;}else if(ac == 0){ac = 1;}
        // Held ads are dropped before the new request, so only ads from this request can be
        // inserted afterwards.
        contentActivity.admobAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(contentActivity, contentActivity.adUnitId);
        contentActivity.adLoader = builder.forNativeAd(new AdmobNativeAdListener(contentActivity)).build();
        // One request asks for ac ads at once through the single AdLoader stored on the activity,
        // which LoadMoreTask checks with isLoading.
        contentActivity.adLoader.loadAds(new AdRequest.Builder().build(),ac);
    }

    // Inserts the loaded native ads after every six content rows
    public static void insertFacebookAds(FinalContentActivity contentActivity){
        contentActivity.recyclerView.stopScroll();
        // Nothing happens when no Facebook ads are held; up to six rows get one ad at the end,
        // longer lists get ads at 6, 13, 20 and so on.
        if(contentActivity.fbAds.size() > 0){
            if(contentActivity.items.size() <= 6){
                contentActivity.items.add(contentActivity.items.size(),contentActivity.fbAds.get(0));
                contentActivity.adCount++;
            }else {
                int ab = 0, limit = 6;
                for (int y=limit;y<=contentActivity.items.size();y = y + limit +1){
                    ab = AdUtils.insertFbAd(contentActivity.fbAds,ab,contentActivity.items,y,ab,1);
                    if(ab == contentActivity.fbAds.size()){
                        ab = 0;
                    }
                    contentActivity.adCount++;
                }
            }
            contentActivity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as insertFacebookAds on the AdMob list, except that an ad is inserted only at an index
     * that is below the size, so one is never added as the very last row: 12 rows get an ad at 6
     * only.
     */
    public static void insertAdmobAds(FinalContentActivity contentActivity){
        contentActivity.recyclerView.stopScroll();
        if(contentActivity.admobAds.size() > 0){
            if(contentActivity.items.size() < 6){
                contentActivity.items.add(contentActivity.items.size(),contentActivity.admobAds.get(0));
                contentActivity.adCount++;
            }else {
                int ab = 0, limit = 6;
                for (int y=limit;y<contentActivity.items.size();y = y + limit +1){
                    ab = AdUtils.insertAdmobAd(contentActivity.admobAds,ab,contentActivity.items,y,ab,1);
                    if(ab == contentActivity.admobAds.size()){
                        ab = 0;
                    }
                    contentActivity.adCount++;
                }
            }
            contentActivity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // The own banner's cursor stays open for its clicks until the screen goes.
    @Override
    public void onDestroy() {
        // bannerCursor is null when no own banner was shown, so nothing is closed then.
        super.onDestroy();
        if (bannerCursor != null) bannerCursor.close();
    }
}
