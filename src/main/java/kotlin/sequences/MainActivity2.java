/*
 * Runs the app's main screen. It shows a paged, searchable list of content rows read from a local
 * database, which is first downloaded as a zip, with native ads mixed into the list and banner,
 * interstitial and dialog ads around it. onCreate either opens the downloaded database, starts
 * ItemsLoadTask, fires the remote configuration requests and picks the ad networks, or starts the
 * download through downloadDatabase and DatabaseDownloadTask, which ends by restarting the
 * activity. ItemsLoadTask (first page or new search), PageLoadTask (next page, started by the
 * scroll listener) and the ad insertion helpers all share items, pendingItems, pageOffset,
 * pageSize, adCount and filterText. The string adNetwork, set in onCreate, decides whether
 * Facebook or AdMob native ads are requested, inserted into the list and shown in the exit dialog,
 * while favorites survive a database replacement through the separate helper store.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.english.grammar.R;

import myobfuscated.AdmobBannerRunnable;
import myobfuscated.AdHelper;
import myobfuscated.AdManager;
import myobfuscated.AdUtils;
import myobfuscated.VideoLifecycleListener;
import myobfuscated.AdmobNativeAdLoadedListener;
import myobfuscated.AdsConfig;
import myobfuscated.AdsConfigObserver;
import myobfuscated.ApiService;
import myobfuscated.AppConfig;
import myobfuscated.AppDatabase;
import myobfuscated.AppItem;
import myobfuscated.AppsLoadObserver;
import myobfuscated.ConfigInfo;
import myobfuscated.ConfigInfoObserver;
import myobfuscated.AppConfigObserver;
import myobfuscated.ContentAdapter;
import myobfuscated.ContentItem;
import myobfuscated.DbUpdateCancelListener;
import myobfuscated.DbUpdateConfirmListener;
import myobfuscated.DialogBuilder;
import myobfuscated.DownloadInfo;
import myobfuscated.FbNativeAdListener;
import myobfuscated.FbNativeAdsManagerListener;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.ListResponse;
import myobfuscated.ServiceFactory;
import myobfuscated.ZipExtractor;

/**
 * The activity acts as its own listener for drawer item selection, search queries and the content
 * adapter, and onClick below handles the header buttons that pass this activity to
 * setOnClickListener.
 */
public class MainActivity2 extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        SearchView.OnQueryTextListener, ContentAdapter.ItemSelectListener, ContentAdapter.ViewClickListener {

    /**
     * Zero, used throughout as the first list position, the starting page offset and the value
     * that ad rotation indices wrap back to.
     */
    public static final int defaultIndex = 0;
    public DrawerLayout drawerLayout;
    public SearchView searchView;
    public AppDatabase dbManager;
    public ContentAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView changeViewButton, moreAppsButton;
    public ProgressBar progressBar;
    public Button downloadButton;
    /**
     * Lowercased query from onQueryTextSubmit, passed to getContents by both load tasks and
     * forwarded to the detail screen; the empty string means an unfiltered list, and detaching the
     * search view resets it to that.
     */
    public String filterText = "";
    /**
     * Row offset of the most recently requested database page: the scroll listener adds pageSize
     * before each PageLoadTask, and a new search or a detach of the search view sets it back to
     * zero.
     */
    public int pageOffset = defaultIndex;
    /**
     * Rows per database query; both load tasks set it to 50 before reading, so changing the page
     * length means changing those assignments too.
     */
    public int pageSize = 50;
    /**
     * Number of ad slots inserted into the list so far. The scroll listener adds it to the row
     * count to find the last loaded entry, so every insertion path increments it once per slot;
     * onQueryTextSubmit resets it.
     */
    public int adCount = 0;
    /**
     * Task that rewrites the more_apps table; the update and delete dialogs refuse to replace the
     * database while its status is anything other than FINISHED.
     */
    public MoreAppsSaveTask moreAppsTask;
    /**
     * Holds the observer of every network request started here, so onDestroy can dispose them and
     * no result is delivered to a finished activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public String databaseZipName = "database.zip";
    public ZipExtractor unzipper = new ZipExtractor();
    public File databaseFile;
    public ArrayList<String> moreAppNames = new ArrayList<>();
    public ArrayList<AppItem> moreApps = new ArrayList<>();
    public AdHelper databaseHelper;
    /**
     * Backing list for the current adapter, holding content rows (ContentItem) and native ad
     * objects side by side, which is why it is typed Object.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * One page from PageLoadTask, with its ads, before it is appended to the adapter's list;
     * cleared by the scroll listener ahead of each page and whenever the whole list is reset.
     */
    public ArrayList<Object> pendingItems = new ArrayList<>();
    public AdManager adInitializer;
    public ApiService apiService;
    public String fbPlacementId, admobUnitId;

    public int adIndex = 0;

    public AdLoader admobLoader;
    /**
     * AdMob native ads used in the list and the exit dialog; loadAdmobAds clears it before each
     * new batch is requested.
     */
    public List<NativeAd> admobAds = new ArrayList<>();
    public NativeAdsManager fbAdsManager;
    /**
     * Facebook native ads used in the list and the exit dialog; ItemsLoadTask clears it before
     * requesting a new batch, and the exit dialog always shows the first entry.
     */
    public ArrayList<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();

    public LinearLayout ownBannerLayout;
    public FrameLayout admobBannerContainer;
    public com.google.android.gms.ads.AdView admobBannerView;
    public ImageView ownBannerImage;
    public TextView ownBannerTitle, ownBannerDescription;
    public AdView fbBannerView;
    /**
     * Native ad source chosen in onCreate: "FB", "ADMOB" or the empty string, in which case no
     * native ads are requested, inserted or shown.
     */
    public String adNetwork = "";
    /**
     * Cursor over more_info opened by showRateDialog; its dialog buttons read from it after that
     * method returns, so it stays open until onDestroy closes it.
     */
    public Cursor moreInfoCursor;

    /**
     * Shows a modal dialog from dialog_db_update whose yes and no buttons go to separate listener
     * objects that are given both the activity and the dialog. Making it non-cancelable keeps back
     * presses and outside touches from closing it without a choice.
     */
    public static void showDbUpdateDialog(MainActivity2 activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((Button) view.findViewById(R.id.BtnYes)).setOnClickListener(new DbUpdateConfirmListener(activity, dialog));
        ((Button) view.findViewById(R.id.BtnNo)).setOnClickListener(new DbUpdateCancelListener(activity, dialog));
    }

    // Inserts the loaded Facebook native ads into the search results, one after every six items.
    public static void addFbAds(MainActivity2 activity) {
        // Stopping any fling first keeps the RecyclerView from laying out positions while the list
        // beneath it is growing.
        activity.recyclerView.stopScroll();
        if (activity.fbAds.size() > 0) {
            // Six items or fewer leave no room for an in-list slot, so the first ad is appended
            // after the last item instead; for example, four results become four results followed
            // by one ad.
            if (activity.items.size() <= 6) {
                activity.items.add(activity.items.size(), activity.fbAds.get(0));
                activity.adCount++;
            } else {
                int fbIndex = defaultIndex;
                // Slots start at position 6 and step by 7, one more than the six content items
                // meant to sit between ads, which leaves room for the entry placed at each slot;
                // the bound items.size() is read again on every pass, so it follows the growing
                // list.
                for (int i = 6; i < activity.items.size(); i += 7) {
                    fbIndex = AdUtils.insertFbAd(activity.fbAds, fbIndex, activity.items, i, fbIndex, 1);
                    // Once the rotation index reaches the number of loaded ads it starts again at
                    // the first ad, so a long list reuses the same few ads in turn.
                    if (fbIndex == activity.fbAds.size()) {
                        fbIndex = defaultIndex;
                    }
                    // Counted once per slot so the scroll listener's position check stays in step
                    // with the inserted ads.
                    activity.adCount++;
                }
            }
            // A full refresh is used because insertions at many positions change the index of
            // nearly every later row.
            activity.adapter.notifyDataSetChanged();
        }
    }

    // Inserts the loaded AdMob native ads into the search results, one after every six items.
    public static void addAdmobAds(MainActivity2 activity) {
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            // The short-list test here is strictly fewer than six, so a list of exactly six items
            // runs neither the append nor the loop and gets no ad.
            if (activity.items.size() < 6) {
                activity.items.add(activity.items.size(), activity.admobAds.get(0));
                activity.adCount++;
            } else {
                int index = defaultIndex;
                for (int i = 6; i < activity.items.size(); i += 7) {
                    // Same slot pattern as addFbAds: position 6 and then every seventh position,
                    // with the rotation index wrapping to zero once it equals the number of loaded
                    // AdMob ads.
                    index = AdUtils.insertAdmobAd(activity.admobAds, index, activity.items, i, index, 1);
                    if (index == activity.admobAds.size()) {
                        index = defaultIndex;
                    }
                    activity.adCount++;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the screen, then takes one of two paths: with the database already downloaded it
     * loads the list and sets up ads and remote configuration; without it, it downloads the
     * database or asks for a connection. The paging scroll listener is attached on both paths.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is set before super.onCreate and setContentView, so the
        // window already has it when the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout LLView = (LinearLayout) findViewById(R.id.llView);
        // The stored background colour is a string holding a colour resource id, so it is parsed
        // to an int before getColor resolves it; a value that is not a number throws here and
        // stops the activity from starting.
        LLView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        getDelegate().setSupportActionBar(toolbar);

        LinearLayout Function_Layout = findViewById(R.id.Function_Layout);
        Function_Layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Button AtoZ_Data = findViewById(R.id.AtoZ_Data);
        AtoZ_Data.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        AtoZ_Data.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        AtoZ_Data.setTextSize(appSettings.getTextSize());
        AtoZ_Data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing all entries needs the local database; without it only a toast asking
                // for the download appears.
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageView DevFB = findViewById(R.id.FB_Like);
        DevFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String FB_ID;
                if (appSettings.isDatabaseDownloaded()) {
                    // With the database present the page identifier is read from it; otherwise a
                    // fixed page URI is used.
                    FB_ID = new StringBuilder("fb://").append(dbManager.getFacebookPageId()).toString();
                } else {
                    FB_ID = "fb://page/100000000000000";
                }
                // Any failure to start the intent, such as no installed app handling that URI
                // scheme, is reported with a toast instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FB_ID)));
                } catch (Exception e) {
                    Toast.makeText(appSettings, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Ad setup and the API client are created before the database branch, since both branches
        // below use apiService.
        adInitializer = new AdManager(this);
        adInitializer.init();
        apiService = ServiceFactory.getInstance().create(ApiService.class);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        LinearLayout headerLayout = navigationView.getHeaderView(0).findViewById(R.id.llNavHeader);
        headerLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getHeaderColor())));

        recyclerView = findViewById(R.id.reView);
        // The view mode is read only here, which is why changing it in onClick restarts the
        // activity; grid mode also switches the outer background to the header colour.
        if (appSettings.getViewMode().equals("LIST")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            LLView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getHeaderColor())));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        changeViewButton = findViewById(R.id.changeView);
        changeViewButton.setOnClickListener(this);

        moreAppsButton = findViewById(R.id.moreApps);
        moreAppsButton.setOnClickListener(this);

        downloadButton = findViewById(R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progress);

        // Created here but not started in this class; the update and delete dialogs check its
        // status before they replace the database.
        moreAppsTask = new MoreAppsSaveTask();

        // This helper's database is separate from the downloaded one and is opened on every start,
        // because DatabaseDownloadTask reads its favorite table to restore favorites into a
        // freshly downloaded database.
        databaseHelper = AdHelper.getInstance(MainActivity2.this);
        databaseHelper.open();

        if (appSettings.isDatabaseDownloaded()) {
            dbManager = AppDatabase.getInstance(this);
            dbManager.open();
            // An empty action marks a first load, which makes ItemsLoadTask request a new batch of
            // native ads instead of reusing loaded ones.
            new ItemsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            // Runs on every start with the database present; each call counts one launch toward
            // the promotion prompt.
            showRateDialog();

            // ItemsLoadTask, started above, reads these ids in onPostExecute, which runs on the UI
            // thread only after onCreate returns, so setting them after execute is still in time.
            admobUnitId = dbManager.getAdmobNativeId();
            fbPlacementId = dbManager.getFacebookNativeId();

            // Four independent requests fetch the app list, app configuration, configuration info
            // and ads configuration on the io scheduler and deliver their results on the main
            // thread; each observer is given the activity so it can apply its result.
            if (isNetworkConnected()) {
                Single<ListResponse> appsObservable = apiService.getAppList(appId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                AppsLoadObserver appsObserver = new AppsLoadObserver(this);
                appsObservable.subscribe(appsObserver);
                // Adding each observer to disposables lets onDestroy cancel any request that is
                // still in flight.
                disposables.add(appsObserver);

                Single<AppConfig> configObservable = apiService.getAppConfig(appId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                AppConfigObserver configObserver = new AppConfigObserver(this);
                configObservable.subscribe(configObserver);
                disposables.add(configObserver);

                Single<ConfigInfo> configInfoObservable = apiService.getConfigInfo(appId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                ConfigInfoObserver configInfoObserver = new ConfigInfoObserver(this);
                configInfoObservable.subscribe(configInfoObserver);
                disposables.add(configInfoObserver);

                Single<AdsConfig> adsConfigObservable = apiService.getAdsConfig(appId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                AdsConfigObserver adsConfigObserver = new AdsConfigObserver(this);
                adsConfigObservable.subscribe(adsConfigObserver);
                disposables.add(adsConfigObserver);

                // Banner choice goes AdMob first, then Facebook, then the app's own promotion
                // banner; the AdMob banner is built by a runnable posted to its container, so it
                // runs on the UI thread after the current setup finishes.
                if (dbManager.isAdmobEnabled() == true) {
                    if (dbManager.isAdmobEnabled() == true) {
                        admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                        admobBannerContainer.post(new AdmobBannerRunnable(this));
                    }
                } else {
                    if (dbManager.isFacebookEnabled()) {
                        loadFbBanner();
                    } else {
                        showOwnBanner();
                    }
                }

                if (dbManager.getStartAppFlag().length() > 0) {
                    Integer.parseInt(dbManager.getStartAppFlag().toString());
                }

                // The Audience Network SDK is initialized only on this online path.
                AudienceNetworkAds.initialize(MainActivity2.this);

            }
            fbInterstitialId = dbManager.getFacebookInterstitialId();
            // For native ads Facebook wins when both networks are enabled, while the interstitial
            // below prefers AdMob; if neither is enabled, adNetwork stays empty.
            if (dbManager.isFacebookEnabled() == true) {
                adNetwork = "FB";
            } else if (dbManager.isAdmobEnabled() == true) {
                adNetwork = "ADMOB";
            }
            if (dbManager.isAdmobEnabled() == true) {
                // Only one interstitial source is loaded; in the Facebook case IronSource is also
                // initialized with the key from the database and asked to load an interstitial,
                // with a listener that receives the activity.
                loadAdmobInterstitial(dbManager.getAdmobInterstitialId());
            } else if (dbManager.isFacebookEnabled() == true) {
                loadFacebookInterstitial(dbManager.getFacebookInterstitialId());
                IronSource.init(MainActivity2.this, dbManager.getIronSourceAppKey());
                IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
            }
        } else {
            // Without a database the app downloads one at once when online; offline, the download
            // button is shown so the user can retry from onClick once connected.
            if (isNetworkConnected()) {
                downloadDatabase("DOWNLOAD");
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // getLastVisiblePosition is inherited; the check runs on each scroll-state change,
                // not on every scrolled pixel.
                int lastItem = getLastVisiblePosition(recyclerView);
                // The last loaded entry sits at pageOffset + pageSize + adCount - 1: a first page
                // of 50 rows with 8 ads ends at position 57, and reaching it loads rows from
                // offset 50. Because this is an equality test, a page shorter than pageSize never
                // reaches that position and no further page is requested.
                if (lastItem == (pageOffset + pageSize) + adCount - 1) {
                    pageOffset += pageSize;
                    // pendingItems is emptied before the task starts, because PageLoadTask appends
                    // all of it to the adapter.
                    pendingItems.clear();
                    new PageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
    }

    /**
     * Loads a 50 dp tall Facebook banner into its container; if Facebook is disabled, the app's
     * own banner is shown instead.
     */
    public final void loadFbBanner() {
        if (dbManager.isFacebookEnabled()) {
            fbBannerView = new AdView(this, dbManager.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = (LinearLayout) findViewById(R.id.fan_banner_view_container);
            adContainer.addView(fbBannerView);

            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig().withAdListener(new AdListener() {

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // A failed Facebook banner hides its container, and an IronSource banner is
                    // created, added at the front of its own frame at full width, and loaded.
                    adContainer.setVisibility(View.GONE);

                    // Fall back to an IronSource banner when the Facebook banner fails.
                    IronSource.init(MainActivity2.this, dbManager.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    final FrameLayout ironSourceBanner = MainActivity2.this.findViewById(R.id.ironsource_banner);
                    final IronSourceBannerLayout banner = IronSource.createBanner(MainActivity2.this, ISBannerSize.BANNER);
                    ironSourceBanner.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(MainActivity2.this));
                    IronSource.loadBanner(banner, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible only once a banner has loaded.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build();
            fbBannerView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }
    }

    /**
     * Shows the app's own banner for a randomly chosen promoted app that is not installed yet.
     * Nothing is shown offline, when own ads are switched off with "0", when the table is empty,
     * or when every listed app is already installed.
     */
    public final void showOwnBanner() {
        if (isNetworkConnected()) {
            if (!dbManager.getOwnAdsStatus().equals("0")) {
                // The click listener below captures this cursor, so it is not closed here.
                final Cursor cursor = dbManager.getMoreApps();
                int recordCount = cursor.getCount();
                if (recordCount > 0) {
                    // Positions of promoted apps already installed on the device, filled by the
                    // loop, which reads the package name from column 5 of each row.
                    ArrayList<Integer> installedApp = AdUtils.newIndexList(cursor);
                    for (int i = 0; i < recordCount; i++) {
                        String bundleId = cursor.getString(5);
                        PackageManager pm = getPackageManager();
                        boolean app_installed;
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, which is how installation is tested.
                            pm.getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES);
                            app_installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            app_installed = false;
                        }

                        if (app_installed) {
                            installedApp.add(i);
                        }
                        cursor.moveToNext();
                    }

                    // Only when at least one app is missing can randomIndex find a position
                    // outside installedApp; for example, with 4 rows and rows 0 and 2 installed,
                    // it returns 1 or 3.
                    if (installedApp.size() != recordCount) {
                        int index = randomIndex(recordCount - 1, installedApp);
                        cursor.moveToPosition(index);

                        ownBannerLayout = findViewById(R.id.Own_Banner);
                        ownBannerImage = findViewById(R.id.Banner_Image);
                        ownBannerTitle = findViewById(R.id.BannerTitle);
                        ownBannerDescription = findViewById(R.id.BannerDescription);

                        ownBannerLayout.setVisibility(View.VISIBLE);

                        // Column 4 holds the icon as Base64 text, decoded to bytes and then to a
                        // bitmap; column 2 is the title and column 6 the description.
                        byte[] decode = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, defaultIndex, decode.length);
                        ownBannerImage.setImageBitmap(bitmap);

                        ownBannerTitle.setText(cursor.getString(2));
                        // A marquee scrolls only for a selected single-line view, so all three
                        // settings are needed for a long title to move.
                        ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        ownBannerTitle.setSelected(true);
                        ownBannerTitle.setSingleLine(true);

                        ownBannerDescription.setText(cursor.getString(6));

                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The store app's own URI is tried first; if no activity
                                    // handles it, the web store page for the same package from
                                    // column 5 is opened.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (android.content.ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, AdUtils.buildUri(cursor, 5, new StringBuilder("http://play.google.com/store/apps/details?id="))));
                                }
                            }
                        });
                        return;
                    }
                    dbManager.getStartAppFlag().length();
                    return;
                }
                dbManager.getStartAppFlag().length();
            } else {
                dbManager.getStartAppFlag().length();
            }
        }
    }

    /**
     * Picks a random position in 0..max that is not in installedApps; with max 0 it returns 0
     * without checking. The first draw covers 0..max-1 and each retry 0..max, so max 3 with {1}
     * installed redraws only while the result is 1. The loop ends only if some position is missing
     * from the list, so callers must ensure that.
     */
    public int randomIndex(int max, ArrayList<Integer> installedApps) {
        int index = 0;

        Random generator = new Random();
        if (max != 0) {
            index = generator.nextInt(max);
            while (installedApps.contains(index)) {
                index = generator.nextInt(max + 1);
            }
        }

        return index;
    }

    /**
     * Requests one batch of AdMob native ads sized to the list, about one per six items and
     * between one and five: 50 items give 8, capped to 5, and 4 items give 0, raised to 1. The ads
     * arrive through the listener, not through this method.
     */
    public static void loadAdmobAds(MainActivity2 activity) {

        int count = activity.items.size() / 6;

        if (count >= 5) {
            count = 5;
        } else if (count == 0) {
            count = 1;
        }

        // Earlier ads are dropped so the list rotates only through the new batch.
        activity.admobAds.clear();

        activity.admobLoader = new AdLoader.Builder(activity, activity.admobUnitId)
                .forNativeAd(new AdmobNativeAdLoadedListener(activity))
                .build();

        // A new loader replaces the previous one on each call; PageLoadTask treats the ads as
        // ready once this loader reports it is no longer loading.
        activity.admobLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    /**
     * Fills the given dialog view with the first loaded Facebook native ad. The placeholder
     * message is hidden whenever any ad exists, even if that ad is not loaded and nothing else is
     * shown.
     */
    public final void populateFbNativeAd(View adView) {
        if (fbAds.size() > 0) {
            RelativeLayout msg = adView.findViewById(R.id.msg);
            msg.setVisibility(View.GONE);
            if (fbAds.get(0).isAdLoaded()) {
                // The ad is detached from any view it was registered with before, since it can
                // also appear in the list, and is registered again with the dialog's views below.
                fbAds.get(0).unregisterView();
                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
                nativeAdLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(MainActivity2.this);

                LinearLayout adView_ = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_for_dialog, nativeAdLayout, false);
                nativeAdLayout.addView(adView_);

                LinearLayout adChoicesContainer = adView_.findViewById(R.id.ad_choices_container);
                // The AdOptionsView is built against the same NativeAdLayout, and its container is
                // cleared first so it never holds two.
                AdOptionsView adChoicesView = new AdOptionsView(MainActivity2.this, fbAds.get(0), nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView, 0);

                com.facebook.ads.MediaView nativeAdIconView = adView_.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView_.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView_.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView_.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView_.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView_.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView_.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(fbAds.get(0).getAdvertiserName());
                nativeAdBody.setText(fbAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(fbAds.get(0).getAdSocialContext());
                nativeAdCallToAction.setVisibility(fbAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(fbAds.get(0).getSponsoredTranslation());

                // These five views open the ad when tapped; the title and sponsored label are left
                // out.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIconView);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);

                // Registration binds the media and icon views to the ad's assets and hooks the
                // listed views up for clicks on the inflated layout.
                fbAds.get(0).registerViewForInteraction(adView_, nativeAdMedia, nativeAdIconView, clickableViews);
            }
        }
    }

    /**
     * Sets up the search action: submitting runs a filtered load, and detaching the search view
     * from the window reloads the unfiltered list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        ImageView searchButton = searchView.findViewById(R.id.search_go_btn);
        searchButton.setImageResource(R.drawable.ic_search);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View arg0) {
                if (appSettings.isDatabaseDownloaded()) {
                    // Resets paging and the filter and rebuilds the whole list from the first
                    // page, but only when the database exists.
                    pageOffset = defaultIndex;
                    filterText = "";
                    recyclerView.removeAllViews();
                    items.clear();
                    pendingItems.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // An empty action makes ItemsLoadTask request fresh native ads, as on a first
                    // load.
                    new ItemsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }

            @Override
            public void onViewAttachedToWindow(View arg0) {
            }
        });
        return true;
    }

    /**
     * Disposing after super.onDestroy cancels any outstanding network request, and the more_info
     * cursor held for the promotion dialog is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (moreInfoCursor != null) {
            moreInfoCursor.close();
        }
    }

    /**
     * Overflow menu actions: updating needs a connection, the settings item does nothing until the
     * database exists, and favorites and about show a toast instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update_database) {
            if (isNetworkConnected()) {
                showUpdateDatabaseDialog();
            } else {
                showNoInternetDialog();
            }
        } else if (item.getItemId() == R.id.action_setting) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(MainActivity2.this, SettingActivity.class));
            }
        } else if (item.getItemId() == R.id.delte_database) {
            showDeleteDatabaseDialog();
        } else if (item.getItemId() == R.id.favorite_menu) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(MainActivity2.this, FavoriteActivity.class));
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.about_apps) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(MainActivity2.this, AboutAppsActivity.class));
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * The drawer is closed first so it is not left open over a newly started screen or dialog;
     * returning false leaves the tapped item unhighlighted.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);

        switch (item.getItemId()) {
            case R.id.update_app_database:
                if (isNetworkConnected()) {
                    showUpdateDatabaseDialog();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.delete_app_database:
                showDeleteDatabaseDialog();
                break;
            case R.id.search_all:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.favorite:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, FavoriteActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_menu:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, SettingActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_application:
                if (appSettings.isDatabaseDownloaded()) {
                    // With own ads enabled, the publisher's listing in the store is opened, with
                    // the web page as fallback; with the value "0", an in-app list of more apps is
                    // shown instead.
                    if (!dbManager.getOwnAdsStatus().equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + dbManager.getPublisherName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/search?q=").append(dbManager.getPublisherName()).toString())));
                        }
                    } else {
                        startActivity(new Intent(MainActivity2.this, MoreApplicationActivity.class));
                    }
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_apps:
                // Shares a text with the app name and its store page, built from the package name,
                // through a chooser.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, new StringBuilder("App Name : ").append(getString(R.string.app_name)).append("\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                share.setType("text/plain");
                Intent chooser = Intent.createChooser(share, "Share via");
                startActivity(chooser);
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html")));
                break;
            case R.id.about_apps:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, AboutAppsActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.update_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                break;
            case R.id.exit_apps:
                showExitDialog();
                break;
        }
        return false;
    }

    /**
     * Shows a promotion dialog for the app in the first row of more_info, counting launches in the
     * appRater preferences; it runs only if that table has rows and the dontShowAgain flag is not
     * set.
     */
    public final void showRateDialog() {
        // The cursor is also kept in moreInfoCursor because the OK button reads column 7 from it
        // later, and onDestroy closes it.
        final Cursor cursor = moreInfoCursor = dbManager.database.rawQuery("SELECT * FROM more_info", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            SharedPreferences prefs = getSharedPreferences("appRater", MODE_PRIVATE);
            if (prefs.getBoolean("dontShowAgain", false)) {
                return;
            }

            final SharedPreferences.Editor editor = prefs.edit();

            // Each call counts as one launch; the incremented count is written by the apply at the
            // end of the method unless a button later resets it.
            long launch_count = prefs.getLong("launchCount", 0) + 1;
            editor.putLong("launchCount", launch_count);
            Long date_firstLaunch = prefs.getLong("dateFirstLaunch", 0);

            // The first-launch time is stored only once, by the first call that finds none.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", date_firstLaunch);
            }

            // Launch threshold: the check needs a count above 5, so the app in column 7 is first
            // looked at on the sixth launch since the last reset.
            long app_installed_day = 5;

            try {
                // The promoted app counts as missing when it has no launch intent.
                if (launch_count > app_installed_day && pm.getLaunchIntentForPackage(cursor.getString(7)) == null) {
                    // Throwing sends control to the catch block, where the dialog is built;
                    // nothing else in the try throws this exception.
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A value of "0" in column 2 turns the prompt off; otherwise column 6 supplies the
                // name and column 8 an HTML description shown in a WebView.
                if (!cursor.getString(2).equals("0")) {
                    View promptView = LayoutInflater.from(MainActivity2.this).inflate(R.layout.dialog_own_ads, null, false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity2.this);
                    alertDialogBuilder.setView(promptView);
                    final AlertDialog dialog = alertDialogBuilder.create();
                    dialog.show();

                    TextView appName = promptView.findViewById(R.id.Ads_AppName);
                    appName.setText(cursor.getString(6));

                    WebView appDes = promptView.findViewById(R.id.Ads_AppDes);
                    appDes.getSettings().setSupportZoom(true);
                    appDes.getSettings().setBuiltInZoomControls(true);
                    appDes.getSettings().setDomStorageEnabled(true);
                    appDes.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    // The description is wrapped in a justified block and loaded with no base URL.
                    String html = "<div style=\"text-align: justify\">" + cursor.getString(8) + "</div>";
                    appDes.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                    Button buttonOk = promptView.findViewById(R.id.buttonOk);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(7))));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, AdUtils.buildUri(cursor, 7, new StringBuilder("http://play.google.com/store/apps/details?id="))));
                            }

                            // Both buttons reset the launch count to zero, so the prompt returns
                            // only after another six launches; OK also opens the store page for
                            // the package in column 7, falling back to the web page.
                            editor.putLong("launchCount", 0);
                            editor.apply();
                            dialog.dismiss();
                        }
                    });

                    Button laterButton = promptView.findViewById(R.id.RemindBtn);
                    laterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editor.putLong("launchCount", 0);
                            editor.apply();
                            dialog.dismiss();
                        }
                    });
                }
            }
            // Saves the incremented count and first-launch time whether or not a dialog appeared;
            // a later button press overwrites the count with zero.
            editor.apply();
        }
    }

    /**
     * Opens the detail screen for a row, passing its ids, title, list position and the current
     * filter, and tags the caller as SEARCH_ALL.
     */
    public final void openContentDisplay(ContentItem item, int position) {
        startActivity(new Intent(this, ContentDisplayActivity.class).putExtra("MAIN_ID", item.mainId)
                .putExtra("MAIN_TITLE", item.mainTitle).putExtra("SUB_ID", item.subId).putExtra("FINAL_ID", item.finalId)
                .putExtra("CURRENT_POSITION", position).putExtra("FILTER_DATA", filterText).putExtra("ACTIVITY", "SEARCH_ALL"));
    }

    /**
     * Starts a new filtered load from the first page: paging, ad count and both lists are reset,
     * and the adapter is told the list is empty before the task runs. The SEARCH action makes
     * ItemsLoadTask reuse the ads already loaded.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        pageOffset = defaultIndex;
        adCount = 0;
        filterText = query.toLowerCase();
        recyclerView.removeAllViews();
        items.clear();
        pendingItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        new ItemsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");

        // Returning false lets the SearchView also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks text changes as handled, so typing alone starts no load.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The layout manager is chosen only in onCreate, so switching between list and grid saves
        // the new mode and restarts this activity with a slide transition.
        if (v.getId() == R.id.changeView) {
            if (appSettings.isDatabaseDownloaded()) {
                if (appSettings.getViewMode().equals("LIST")) {
                    appSettings.setViewMode("GRID");
                } else {
                    appSettings.setViewMode("LIST");
                }

                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                MainActivity2.this.finish();

                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.moreApps) {
            if (appSettings.isDatabaseDownloaded()) {
                if (!dbManager.getOwnAdsStatus().equals("0")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + dbManager.getPublisherName())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/search?q=").append(dbManager.getPublisherName()).toString())));
                    }
                } else {
                    startActivity(new Intent(MainActivity2.this, MoreApplicationActivity.class));
                }
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.downloadDatabaseBtn) {
            // Retry path for the download button shown after a failed or offline start.
            if (isNetworkConnected()) {
                downloadDatabase("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }
    }

    /**
     * Fetches the ads configuration and, when its status is the string "true", takes the first
     * data entry as the download description and starts DatabaseDownloadTask with its URL and the
     * action, DOWNLOAD or UPDATE. A network error shows the download button with a toast; any
     * other status does nothing.
     */
    public final void downloadDatabase(final String action) {
        Single<AdsConfig> observable = apiService.getAdsConfig(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<Object> observer = new DisposableSingleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appSettings, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                AdsConfig response = (AdsConfig) result;
                if (response.getStatus().equals("true")) {
                    DownloadInfo item = (DownloadInfo) response.getData().get(defaultIndex);
                    new DatabaseDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getUrl(), action);
                }
            }
        };
        observable.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Asks before deleting: on YES, while online with a database present, it closes and deletes
     * database.db and at once downloads a new copy, and offline it shows the connection dialog.
     * The dialog is dismissed in every case.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDatabaseDialog() {
        DialogBuilder.Builder params = new DialogBuilder.Builder(this);

        params.controllerParams.mTitle = "Delete Database";
        Drawable icon = getResources().getDrawable(R.drawable.ic_launcher);
        params.controllerParams.mIcon = icon;
        DialogInterface.OnClickListener btnYes = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkConnected()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        // The database is not replaced while the more-apps task may still write to
                        // it: any status other than FINISHED, including PENDING for a task never
                        // started, cancels that task and asks the user to retry.
                        if (moreAppsTask != null && moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            // The open database is closed before its file is deleted, and the
                            // downloaded flag is cleared so other screens treat the database as
                            // missing until the new download succeeds.
                            dbManager.close();
                            deleteDatabase("database.db");
                            Toast.makeText(appSettings, "Database deleted", Toast.LENGTH_SHORT).show();

                            appSettings.setDatabaseDownloaded(false);
                            items.clear();
                            pendingItems.clear();
                            downloadDatabase("DOWNLOAD");
                        }
                    }
                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }
        };
        params.controllerParams.mPositiveButtonText = "YES";
        params.controllerParams.mPositiveButtonListener = btnYes;

        DialogInterface.OnClickListener btnCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        params.controllerParams.mNegativeButtonText = "CANCEL";
        params.controllerParams.mNegativeButtonListener = btnCancel;

        // Html.fromHtml takes a mode flag from API 24 on; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned text = Html.fromHtml(getString(R.string.database_delete_msg), Html.FROM_HTML_MODE_COMPACT);

            params.controllerParams.mMessage = text;
        } else {
            Spanned text = Html.fromHtml(getString(R.string.database_delete_msg));

            params.controllerParams.mMessage = text;
        }
        params.show();
    }

    /**
     * Builds the exit dialog, with a native ad when the database exists: Facebook for "FB", AdMob
     * for "ADMOB" when ads are loaded, and the Facebook binding otherwise. Yes finishes the
     * activity and clears the cache, Rate opens the store page, and No only dismisses.
     */
    public final void showExitDialog() {

        final View promptView = LayoutInflater.from(MainActivity2.this).inflate(R.layout.dialog_exit, null, false);

        if (appSettings.isDatabaseDownloaded()) {
            if (adNetwork.equals("FB")) {
                populateFbNativeAd(promptView);
            } else if (adNetwork.equals("ADMOB")) {
                if (admobAds.size() > 0) {
                    RelativeLayout msg = promptView.findViewById(R.id.msg);
                    msg.setVisibility(View.GONE);

                    // The AdMob layout is inflated into the placeholder, which is cleared first.
                    FrameLayout adPlaceholder = promptView.findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_for_dialog, null);
                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);

                    adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    // Every asset view is registered with the NativeAdView before any value is
                    // set, so the getters used below return these views.
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(admobAds.get(defaultIndex).getHeadline());
                    adView.getMediaView().setMediaContent(admobAds.get(defaultIndex).getMediaContent());
                    // Optional assets are checked for null one by one; a missing body, rating or
                    // advertiser keeps its space as INVISIBLE, while a missing call to action or
                    // icon is removed with GONE.
                    if (admobAds.get(defaultIndex).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(admobAds.get(defaultIndex).getBody());
                    }
                    if (admobAds.get(defaultIndex).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(admobAds.get(defaultIndex).getCallToAction());
                    }

                    if (admobAds.get(defaultIndex).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(admobAds.get(defaultIndex).getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (admobAds.get(defaultIndex).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.GONE);
                        ((TextView) adView.getPriceView()).setText(admobAds.get(defaultIndex).getPrice());
                    }
                    if (admobAds.get(defaultIndex).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.GONE);
                        ((TextView) adView.getStoreView()).setText(admobAds.get(defaultIndex).getStore());
                    }
                    if (admobAds.get(defaultIndex).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(admobAds.get(0).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (admobAds.get(defaultIndex).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(admobAds.get(defaultIndex).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // setNativeAd comes after the views are filled, tying this ad to the view for
                    // click and impression handling.
                    adView.setNativeAd(admobAds.get(defaultIndex));

                    VideoController vc = admobAds.get(defaultIndex).getMediaContent().getVideoController();

                    // Video lifecycle callbacks are attached only when the media holds video.
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(MainActivity2.this));

                    }
                } else {
                    // With no AdMob ad loaded the Facebook binding is tried, which does nothing
                    // when fbAds is empty.
                    populateFbNativeAd(promptView);
                }
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity2.this);
        alertDialogBuilder.setView(promptView);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        dialog.setCancelable(false);
        TextView ExitConfirm = promptView.findViewById(R.id.ExitConfirm);
        Button Yes = promptView.findViewById(R.id.BtnYes);
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so it does not outlive the activity's
                // window; cache cleanup runs afterwards and any error from it is ignored.
                dialog.dismiss();
                finish();
                Context context = getApplicationContext();
                try {
                    deleteDirectory(context.getCacheDir());

                } catch (Exception e) {

                }
            }
        });
        Button Rate = promptView.findViewById(R.id.BtnRate);

        Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
                dialog.dismiss();
            }
        });
        Button No = promptView.findViewById(R.id.BtnNo);

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Deletes a file or a directory tree depth first, returning true only if every entry and then
     * the directory itself were removed. It stops at the first child that fails and returns false,
     * leaving the rest in place; null, or a path that is neither a file nor a directory, also
     * gives false.
     */
    public static boolean deleteDirectory(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = defaultIndex; i < children.length; i++) {
                boolean success = deleteDirectory(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Same flow as the delete dialog, except the new download runs with the UPDATE action, which
     * only changes the success toast, and no deletion toast is shown.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDatabaseDialog() {
        DialogBuilder.Builder params = new DialogBuilder.Builder(this);
        params.controllerParams.mTitle = "Update Database";
        Drawable icon = getDrawable(R.drawable.ic_launcher);
        params.controllerParams.mIcon = icon;
        DialogInterface.OnClickListener btnYes = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkConnected()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        if (moreAppsTask != null && moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            dbManager.close();
                            deleteDatabase("database.db");

                            appSettings.setDatabaseDownloaded(false);
                            items.clear();
                            pendingItems.clear();
                            downloadDatabase("UPDATE");

                        }
                    }
                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }
        };
        params.controllerParams.mPositiveButtonText = "YES";
        params.controllerParams.mPositiveButtonListener = btnYes;

        DialogInterface.OnClickListener btnCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        params.controllerParams.mNegativeButtonText = "CANCEL";
        params.controllerParams.mNegativeButtonListener = btnCancel;

        String msg = getString(R.string.update_database_msg);
        params.controllerParams.mMessage = msg;

        params.show();
    }

    /**
     * Non-cancelable notice about a missing connection: one button opens the system settings
     * screen, and the other only dismisses the dialog and leaves the activity running.
     */
    public final void showNoInternetDialog() {
        final View connectionLayout = LayoutInflater.from(MainActivity2.this).inflate(R.layout.dialog_no_internet_, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity2.this);
        alertDialogBuilder.setView(connectionLayout);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        dialog.setCancelable(false);

        TextView appNameTextView = connectionLayout.findViewById(R.id.Database_AppName);
        // The app name is shown bold and underlined through HTML markup.
        appNameTextView.setText(Html.fromHtml(new StringBuilder("<b><u>").append(getString(R.string.app_name)).append("</b></u>").toString()));
        TextView noInternetTextView = connectionLayout.findViewById(R.id.Starting_Notice);
        noInternetTextView.setText(Html.fromHtml(getResources().getString(R.string.noInternetMsg)));
        Button openInternet = connectionLayout.findViewById(R.id.Open_Internet);
        openInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        Button closeApp = connectionLayout.findViewById(R.id.Close_App);
        closeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it show the exit dialog
     * instead of leaving directly.
     */
    @Override
    public void onBackPressed() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Loads the next page at pageOffset, adds native ads to it when the chosen network's ads are
     * ready, and appends the result to the adapter's list. The scroll listener starts it after
     * moving pageOffset forward and clearing pendingItems.
     */
    @SuppressLint("StaticFieldLeak")
    public class PageLoadTask extends AsyncTask<String, Intent, Boolean> {
        // The page's rows, read on the background thread; onPostExecute puts them into pendingItems.
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The page length is reset to 50 before the background query reads it.
            pageSize = 50;
        }

        @Override
        protected Boolean doInBackground(final String... params) {
            // Reads pageOffset, pageSize and filterText as they are when the background work
            // starts; each row's first fourteen columns become one ContentItem in column order,
            // and an empty page leaves rows empty.
            Cursor cursor = dbManager.getContents(pageOffset, pageSize, filterText);
            if (cursor.getCount() > defaultIndex) {
                cursor.moveToFirst();
                do {
                    ContentItem item = new ContentItem(
                            cursor.getString(defaultIndex), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13)
                    );
                    rows.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Page rows are moved into pendingItems on the UI thread so ads can be inserted among
            // them before the adapter sees them.
            pendingItems.addAll(rows);
            if (adNetwork.equals("FB") == true) {
                // Facebook ads are inserted only when the NativeAdsManager exists and reports its
                // ads loaded; the slot pattern matches addFbAds, with each slot counted in
                // adCount.
                if (fbAdsManager != null && fbAdsManager.isLoaded()) {
                    recyclerView.stopScroll();
                    if (fbAds.size() > 0) {
                        if (pendingItems.size() <= 6) {
                            pendingItems.add(pendingItems.size(), fbAds.get(0));
                            adCount++;
                        } else {
                            int fbIndex = defaultIndex;
                            for (int i = 6; i < pendingItems.size(); i += 7) {
                                fbIndex = AdUtils.insertFbAd(fbAds, fbIndex, pendingItems, i, fbIndex, 1);
                                if (fbIndex == fbAds.size()) {
                                    fbIndex = defaultIndex;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                // AdMob ads are inserted only once the current loader has finished loading, using
                // the same seven-step slot pattern.
                if (admobLoader != null && !admobLoader.isLoading()) {
                    recyclerView.stopScroll();

                    if (admobAds.size() > 0) {
                        if (pendingItems.size() < 6) {
                            pendingItems.add(pendingItems.size(), admobAds.get(defaultIndex));
                            adCount++;
                        } else {
                            int index = defaultIndex;
                            for (int i = 6; i < pendingItems.size(); i += 7) {
                                index = AdUtils.insertAdmobAd(admobAds, index, pendingItems, i, index, 1);
                                // This rotation restarts after the fifth ad, the largest batch
                                // loadAdmobAds requests.
                                if (index == 5) {
                                    index = defaultIndex;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            }

            // Appending to the adapter's own list, instead of building a new adapter, keeps the
            // earlier pages in place.
            adapter.items.addAll(pendingItems);
            adapter.notifyDataSetChanged();

            progressBar.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Loads the first page for the current filter and installs a new adapter; the action passed to
     * execute sets the ad handling, with "SEARCH" inserting ads already loaded and any other value
     * requesting a new batch.
     */
    @SuppressLint("StaticFieldLeak")
    public class ItemsLoadTask extends AsyncTask<String, Intent, Boolean> {

        public String action = "";
        // The rows read on the background thread; onPostExecute puts them into the shared list.
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // Old rows are removed from view while the inherited loading indicator is shown.
            recyclerView.removeAllViews();
            if (filterText.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }

        @Override
        protected Boolean doInBackground(final String... params) {

            boolean result = false;
            // Only the first argument is read; it is kept in a field so onPostExecute can see it.
            action = params[defaultIndex];

            // Same query and column mapping as PageLoadTask; the result is true only when at least
            // one row came back.
            Cursor cursor = dbManager.getContents(pageOffset, pageSize, filterText);
            if (cursor.getCount() > defaultIndex) {
                result = true;
                cursor.moveToFirst();
                do {
                    ContentItem item = new ContentItem(
                            cursor.getString(defaultIndex), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13)
                    );
                    rows.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return result;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only the load that finishes last stays in the list, so overlapping loads add no duplicates.
            items.clear();
            items.addAll(rows);
            // With no rows a toast is shown and the current adapter is kept; hideLoading still
            // runs.
            if (!result) {
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            } else {
                // A search reuses the ads already loaded and inserts them now; any other load asks
                // for new ads, and only when online.
                if (action.equals("SEARCH")) {
                    if (adNetwork.equals("FB") == true) {
                        addFbAds(MainActivity2.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        addAdmobAds(MainActivity2.this);
                    }
                } else {
                    if (isNetworkConnected()) {
                        if (adNetwork.equals("FB") == true) {
                            // One Facebook ad per six items, between one and ten: 50 items give 8,
                            // 70 give 11 capped to 10, and 3 give 0 raised to 1.
                            int count = items.size() / 6;

                            if (count >= 10) {
                                count = 10;
                            } else if (count == 0) {
                                count = 1;
                            }

                            fbAds.clear();
                            // A single ad is loaded as one NativeAd without media caching; larger
                            // batches go through NativeAdsManager, whose loaded state PageLoadTask
                            // later checks.
                            if (count == 1) {
                                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(MainActivity2.this, fbPlacementId);
                                FbNativeAdListener listener = new FbNativeAdListener(MainActivity2.this);
                                AdUtils.loadNativeAd(nativeAd.buildLoadAdConfig().withAdListener(listener), NativeAdBase.MediaCacheFlag.NONE, nativeAd);
                            } else {
                                fbAdsManager = new NativeAdsManager(MainActivity2.this, fbPlacementId, count);
                                fbAdsManager.setListener(new FbNativeAdsManagerListener(MainActivity2.this));
                                fbAdsManager.loadAds();
                            }

                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobAds(MainActivity2.this);
                        }
                    }
                }

                // Every successful load sets a fresh adapter over items, using the saved view
                // mode; the activity is passed twice, once for each adapter listener.
                adapter = new ContentAdapter(MainActivity2.this, appSettings.getViewMode(), items, MainActivity2.this, MainActivity2.this);
                recyclerView.setAdapter(adapter);
            }
            hideLoading();
        }

    }

    /**
     * Replaces the more_apps table with the entries in moreApps, storing for each one the value
     * getBase64Image returns for its icon; it does no UI work before or after.
     */
    @SuppressLint("StaticFieldLeak")
    public class MoreAppsSaveTask extends AsyncTask<String, Intent, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final String... params) {
            // Icon values are computed first into moreAppNames, index for index with moreApps,
            // before the table is touched.
            moreAppNames.clear();
            for (int i = defaultIndex; i < moreApps.size(); i++) {
                moreAppNames.add(getBase64Image(moreApps.get(i).getIcon()));
            }

            Cursor cursor = dbManager.getMoreApps();
            int recordCount = cursor.getCount();
            cursor.close();
            // Old rows are deleted only when the table has any, and then each app is inserted with
            // its icon field replaced.
            if (recordCount > defaultIndex) {
                dbManager.database.delete("more_apps", null, null);
            }

            for (int i = defaultIndex; i < moreAppNames.size(); i++) {
                moreApps.get(i).setIcon(moreAppNames.get(i));
                dbManager.insertMoreApp(moreApps.get(i));
            }

            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Downloads the database zip, resuming a partial file, unpacks it next to database.db,
     * restores favorites and restarts the activity. Its arguments are the URL and the action
     * string; any failure before unpacking completes returns false and shows the download button
     * again.
     */
    @SuppressLint("StaticFieldLeak")
    public class DatabaseDownloadTask extends AsyncTask<String, String, Boolean> {

        public long downloadedBytes = 0;
        public String downloadAction = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The flag is cleared before the transfer starts, so a crash or failure leaves the app
            // in the not-downloaded state.
            appSettings.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            items.clear();
            pendingItems.clear();
        }

        @Override
        protected Boolean doInBackground(final String... params) {

            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(params[defaultIndex]);

                downloadAction = params[1];

                // The zip is kept in the app's database directory under the name databaseZipName.
                databaseFile = new File(getDatabasePath(databaseZipName).getAbsolutePath());

                URLConnection ucon = url.openConnection();

                long total = defaultIndex;

                // Resume a partial download when the zip file already exists.
                if (databaseFile.exists()) {
                    // The existing length is the resume point: the standard HTTP Range header
                    // "bytes=N-" asks for everything from byte N on, and the file is opened in
                    // append mode.
                    total = databaseFile.length();
                    ucon.setRequestProperty("Range", "bytes=" + total + "-");
                    os = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                } else {
                    os = new BufferedOutputStream(new FileOutputStream(databaseFile));
                }

                ucon.connect();
                // Only a 206 answer continues the old zip. The whole file (200) is written from the start; a refused
                // range (416: the old zip is whole or stale) leaves the zip empty, so the next attempt starts over.
                if (total > defaultIndex && ((HttpURLConnection) ucon).getResponseCode() != 206) {
                    os.close();
                    os = new BufferedOutputStream(new FileOutputStream(databaseFile));
                    total = defaultIndex;
                }
                is = new BufferedInputStream(ucon.getInputStream());

                byte data[] = new byte[8192];
                int count;
                // The expected total is the bytes already on disk plus the length the server
                // reports for this response; for example, 2,000,000 bytes kept and 3,000,000 sent
                // give 5,000,000, and after 500,000 more bytes progress is 2,500,000 * 100 /
                // 5,000,000 = 50.
                long fileLength = (int) (total + ucon.getContentLength());
                downloadedBytes = total;

                while ((count = is.read(data)) != -1) {
                    downloadedBytes += count;
                    // The percentage is sent as a string because the task's progress type is
                    // String, and onProgressUpdate parses it back.
                    int progress_temp = (int) (downloadedBytes * 100 / fileLength);
                    publishProgress("" + progress_temp);

                    os.write(data, defaultIndex, count);
                }

                is.close();
                os.flush();
                os.close();

                // A zip that cannot be unpacked is removed, so the next attempt downloads it afresh.
                try {
                    // Unpacks into the directory that holds database.db.
                    unzipper.unzip(getDatabasePath(databaseZipName).getAbsolutePath(), getDatabasePath("database.db").getParent() + File.separator, "");
                } catch (Exception e) {
                    databaseFile.delete();
                    throw e;
                }

                // After a good unzip the zip is removed with deleteDatabase, which can reach it
                // because it sits in the database directory.
                deleteDatabase("database.zip");

            } catch (Exception e) {
                // The streams are closed on a failure too; what a broken transfer wrote stays for the next attempt to resume.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception closeError) {
                }
                return false;
            }

            // The new database is opened here, still on the background thread, so onPostExecute
            // and the restarted activity can rely on it.
            dbManager = AppDatabase.getInstance(MainActivity2.this);
            dbManager.open();

            // Restore the saved favorites into the new database.
            Cursor cursor = databaseHelper.database.rawQuery("SELECT final_id FROM favorite", null);

            // Each final_id in the helper's favorite table is marked "1" in the new database.
            if (cursor.getCount() > defaultIndex) {
                cursor.moveToFirst();
                do {
                    dbManager.setFavoriteStatus("1", cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return true;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the string percentage published by doInBackground.
            progressDialog.setProgress(Integer.parseInt(progress[defaultIndex]));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (downloadAction.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity2.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity2.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }
                appSettings.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                progressDialog.dismiss();

                // On success the activity restarts so onCreate takes the downloaded path and loads
                // the new list.
                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                MainActivity2.this.finish();

            } else {
                // On failure the flag stays false and the download button is shown for a retry.
                appSettings.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity2.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        }
    }


}
