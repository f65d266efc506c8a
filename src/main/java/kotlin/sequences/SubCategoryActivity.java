/*
 * Shows the sub-categories of one main category in a vertical list and opens the final content
 * screen for a chosen sub-category. The rows are read from the local database on a background
 * task. A search box re-runs the same task with a lower-cased query after a one-second pause, and
 * closing the search box reloads the full list. Each load replaces the shared items list and
 * builds a fresh adapter; outside searches it also refills the adapter's app items from the
 * more-apps table. Native ads are requested after a full load and spliced into the list after a
 * search, from whichever of the Facebook or AdMob sets onCreate chose; banners and interstitials
 * are chosen there too, with the app's own banner as the last fallback.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import myobfuscated.FbNativeAdListener;
import myobfuscated.AppItem;
import myobfuscated.FbNativeAdsListener;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.ItemAdapter;
import myobfuscated.ContentItem3;
import myobfuscated.AppDatabase;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.AdUtils;
import myobfuscated.AdmobNativeListener;

public class SubCategoryActivity extends BaseActivity implements ItemAdapter.OnItemClickListener, ItemAdapter.OnAppClickListener, SearchView.OnQueryTextListener
{
  /**
   * Start index for the ad list and for list positions in both insert methods; the ad offset
   * returns to it once the ads run out.
   */
  public static final int INITIAL_INDEX = 0;
  public ItemAdapter adapter;
  /**
   * Holds content rows and, once inserted, native ad objects in one list, so its element type is
   * Object; the adapter is built on this same list, and the task and insert methods change it in
   * place.
   */
  public ArrayList<Object> items = new ArrayList<>();
  public RecyclerView recyclerView;
  /**
   * Filled from the MAIN_ID and MAIN_TITLE extras; mainId picks which sub-categories load, and
   * both are passed on to the content screen.
   */
  public String mainId = "";
  public String mainTitle = "";
  /**
   * Lower-cased search text that LoadItemsTask reads on its background thread; empty means the
   * full list.
   */
  public String searchQuery = "";
  public AppDatabase dataHelper;
  public SearchView searchView;
  public CountDownTimer searchTimer;
  /**
   * Rows of the more-apps table, rebuilt after each full load and copied into the adapter's app
   * items.
   */
  public ArrayList<AppItem> bannerItems = new ArrayList();
  public int itemOffset = 0;
  public AdView fbBannerView;
  public NativeAdsManager fbAdsManager;
  /**
   * Either FB, ADMOB or empty. It is set once in onCreate and decides which native ads are
   * requested and inserted; empty means none.
   */
  public String adNetwork = "";
  public String adUnitId, fbPlacementId;
  public List<NativeAd> admobNativeAds = new ArrayList<>();
  public ArrayList<com.facebook.ads.NativeAd> fbNativeAds = new ArrayList();
  public LinearLayout ownBannerLayout;
  public ImageView bannerImage;
  public TextView bannerTitle,bannerDescription;
  /**
   * Cursor behind the own banner, kept open so its click listener can still read the package name.
   */
  public Cursor bannerCursor;
  public com.google.android.gms.ads.AdView admobBannerView;
  public FrameLayout admobBannerContainer;
  /**
   * Set by loadAdmobNativeAds so the loader stays reachable after that call returns.
   */
  public AdLoader adLoader;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(da.english.grammar.R.layout.activity_sub_category);
    // The database is opened before any ad id or flag below is read from it.
    dataHelper = AppDatabase.getInstance(this);
    dataHelper.open();
    String adOption;
    if (dataHelper.getStartAppFlag().length() > 0) {
      adOption = dataHelper.getStartAppFlag().toString();
      Integer adSetting = Integer.parseInt(adOption);
    }
    AudienceNetworkAds.initialize(this);
    adUnitId = dataHelper.getAdmobNativeId();
    fbPlacementId = dataHelper.getFacebookNativeId();
    LinearLayout linearLayout = (LinearLayout)findViewById(da.english.grammar.R.id.llView);
    // The stored background colour is a number string, parsed as a colour resource id.
    linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
    // Without extras, both ids stay empty strings.
    if (getIntent().getExtras() != null) {
      mainId = getIntent().getExtras().getString("MAIN_ID");
      mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
    }
    Toolbar toolbar = (Toolbar)findViewById(da.english.grammar.R.id.toolbar);
    toolbar.setTitle(mainTitle);
    getDelegate().setSupportActionBar(toolbar);
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    recyclerView = (RecyclerView)findViewById(da.english.grammar.R.id.recyclerView);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    // The list loads only once the database has been downloaded; otherwise it stays empty.
    if (appSettings.isDatabaseDownloaded()) {
      new LoadItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "" });
    }
    fbInterstitialId = dataHelper.getFacebookInterstitialId();
    // For native ads, Facebook wins when both networks are enabled.
    if (dataHelper.isFacebookEnabled()) {
      adNetwork = "FB";
    } else if (dataHelper.isAdmobEnabled()) {
      adNetwork = "ADMOB";
    }
    // For interstitials the order is reversed: AdMob comes first, and IronSource is set up only on
    // the Facebook branch.
    if (dataHelper.isAdmobEnabled()) {
      loadAdmobInterstitial(dataHelper.getAdmobInterstitialId());
    } else if (dataHelper.isFacebookEnabled()) {
      loadFacebookInterstitial(dataHelper.getFacebookInterstitialId());
      IronSource.init(this, dataHelper.getIronSourceAppKey());
      IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
      IronSource.loadInterstitial();
      IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
    }
    // Banners appear only with a network: AdMob first, then Facebook, then the app's own banner.
    if (isNetworkConnected()) {
      if (dataHelper.isAdmobEnabled())
      {
        if (dataHelper.isAdmobEnabled())
        {
          admobBannerContainer = ((FrameLayout)findViewById(da.english.grammar.R.id.admob_banner_view_container));
          // Posted to the container's message queue, so the AdMob banner is set up after onCreate
          // returns rather than during it.
          admobBannerContainer.post(new AdmobBannerRunnable(this));
        }
      } else if (dataHelper.isFacebookEnabled()) {
        showFbBanner();
      } else {
        showOwnBanner();
      }
    }
  }

  @Override
  public boolean onSupportNavigateUp()
  {
    // The toolbar's up arrow goes through the same back handling, and returning true marks the
    // navigation as handled.
    onBackPressed();
    return true;
  }

  @Override
  public void onBackPressed()
  {
    backPressHandler.handleBackPress();
  }

  // The own banner's cursor stays open for its clicks until the screen goes.
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (bannerCursor != null) bannerCursor.close();
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(da.english.grammar.R.menu.sub_category, menu);
    SearchManager searchManager = (SearchManager)getSystemService(SEARCH_SERVICE);
    MenuItem myActionMenuItem = menu.findItem(da.english.grammar.R.id.action_search);
    searchView = (SearchView)myActionMenuItem.getActionView();
    // Ties the search view to this activity's searchable configuration.
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

    searchView.setOnQueryTextListener(this);

    searchView.setIconifiedByDefault(true);
    searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
    {
      public void onViewAttachedToWindow(View v) {
      }

      // Closing the search view reloads the full list
      public void onViewDetachedFromWindow(View v) {
        // Clearing the query first makes the task fetch every sub-category; its empty type also
        // reloads the app items and requests new ads.
        searchQuery = "";
        recyclerView.removeAllViews();
        items.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        new LoadItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "" });
      }
    });
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String searchQuery)
  {
    // Returning false leaves submit to the search view's default handling; searching is driven by
    // text changes instead.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String searchQuery) {
    // The query is stored before the blank check, so blank text still updates it but starts no
    // search.
    this.searchQuery = searchQuery.toLowerCase();
    if (!searchQuery.trim().equals("")) {
      if (searchTimer != null) {
        searchTimer.cancel();
      }

      // Waits a second after the last change before searching
      searchTimer = new CountDownTimer(1000L, 1000L)
      {
        public void onTick(long l) {

        }

        public void onFinish() {
          // The old rows and app items are cleared first, so the list shows none while the task runs.
          recyclerView.removeAllViews();
          items.clear();
          if (adapter != null) {
            adapter.appItems.clear();
            adapter.notifyDataSetChanged();
          }
          // The SEARCH type makes onPostExecute insert native ads that are already loaded instead
          // of requesting new ones, and leaves the app items unloaded.
          new LoadItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "SEARCH" });
        }
      }
              .start();
    }
    return true;
  }

  /**
   * Opens the final content screen with the main category's id and title alongside the chosen sub
   * id.
   */
  public final void openFinalContent(String subId) {
    startActivity(new Intent(this, FinalContentActivity.class)
            .putExtra("MAIN_ID", mainId)
            .putExtra("MAIN_TITLE", mainTitle)
            .putExtra("SUB_ID", subId));
  }

  /**
   * Loads a 50-high Facebook banner into its container and makes the container visible once the ad
   * loads.
   */
  public final void showFbBanner()
  {
    if (dataHelper.isFacebookEnabled()) {
      fbBannerView = new AdView(this, dataHelper.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

      final LinearLayout adContainer = (LinearLayout)findViewById(da.english.grammar.R.id.fan_banner_view_container);

      adContainer.addView(fbBannerView);

      AdListener adListener = new AdListener()
      {
        // Falls back to an IronSource banner when the Facebook banner fails
        public void onError(Ad ad, AdError error)
        {
          // The failed Facebook banner is hidden and takes no space.
          adContainer.setVisibility(View.GONE);
          // IronSource is initialised here for banners only, separately from the interstitial
          // set-up in onCreate.
          IronSource.init(SubCategoryActivity.this, dataHelper.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
          FrameLayout ironSourceBannerContainer = (FrameLayout)findViewById(da.english.grammar.R.id.ironsource_banner);
          IronSourceBannerLayout bannerLayout = IronSource.createBanner(SubCategoryActivity.this, ISBannerSize.BANNER);
          // The IronSource banner goes in at index 0, full width, with its height taken from the content.
          ironSourceBannerContainer.addView(bannerLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
          bannerLayout.setBannerListener(new IronSourceBannerListener(SubCategoryActivity.this));
          String bannerPlacementId = "DefaultBanner";
          IronSource.loadBanner(bannerLayout, bannerPlacementId);
        }

        public void onAdLoaded(Ad ad) {
          adContainer.setVisibility(View.VISIBLE);
        }

        public void onAdClicked(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
      };
      // The listener is carried inside the load config, so the config is built before loadAd is
      // called.
      AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig().withAdListener(adListener).build();

      fbBannerView.loadAd(loadAdConfig);
    } else {
      // With Facebook disabled, the app's own banner is shown instead.
      showOwnBanner();
    }
  }

  // Shows a banner for one of the listed apps that is not installed yet
  public final void showOwnBanner()
  {
    // Nothing is shown offline or when the own-ads status is 0; with no more-apps rows, the cursor
    // is closed and no banner appears.
    if (isNetworkConnected()) {
      if (!(dataHelper.getOwnAdsStatus().equals("0"))) {
        Cursor cursor = dataHelper.getMoreApps();
        int rowCount = cursor.getCount();
        if (rowCount > 0) {
          ArrayList<Integer> indexes = AdUtils.newIndexList(cursor);

          for (int i = 0; i < rowCount; ++i)
          {
            // Columns follow the getMoreApps layout that LoadItemsTask reads: 2 title, 4 Base64 image,
            // 5 package name, 6 description. The row is read from wherever the cursor currently
            // points.
            String bannerPackage = cursor.getString(5);
            PackageManager packageManager = getPackageManager();
            boolean installedBefore = false;
            try {
              // getPackageInfo throws NameNotFoundException for a package that is not installed,
              // so reaching the next line means it is installed.
              packageManager.getPackageInfo(bannerPackage, PackageManager.GET_ACTIVITIES);
              installedBefore = true;
            } catch (PackageManager.NameNotFoundException e) {
              installedBefore = false;
            }

            if (installedBefore) {
              // Installed apps' positions go into the list, which keeps them out of the random
              // pick below.
              indexes.add(i);
            }

            cursor.moveToNext();
          }

          // A banner is shown only if the list has fewer entries than there are rows.
          // pickRandomIndex then draws a row from 0 to rowCount - 1 that is not in the list; with
          // three rows and the list holding only 1, it yields 0 or 2.
          if (indexes.size() != rowCount) {
            int ci = pickRandomIndex(rowCount - 1, indexes);
            cursor.moveToPosition(ci);

            ownBannerLayout = (LinearLayout)findViewById(da.english.grammar.R.id.Own_Banner);
            bannerImage = (ImageView)findViewById(da.english.grammar.R.id.Banner_Image);
            bannerTitle = (TextView)findViewById(da.english.grammar.R.id.BannerTitle);
            bannerDescription=(TextView)findViewById(da.english.grammar.R.id.BannerDescription);
            ownBannerLayout.setVisibility(View.VISIBLE);
            // Stored so onDestroy can close it; the click listener below reads column 5 from this
            // same cursor at the chosen row.
            bannerCursor = cursor;
            String encodedImage = cursor.getString(4);
            // Column 4 holds the image as Base64.
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            final Bitmap bannerBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            bannerImage.setImageBitmap(bannerBitmap);
            bannerTitle.setText(cursor.getString(2));
            bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            bannerTitle.setSelected(true);
            bannerTitle.setSingleLine(true);
            bannerDescription.setText(cursor.getString(6));

            ownBannerLayout.setOnClickListener(new View.OnClickListener()
            {
              public void onClick(View v) {
                try {
                  // The store app is tried first through the market scheme; if no activity handles
                  // that, the web page for the same package is opened.
                  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                }
                catch (ActivityNotFoundException anfe) {
                  startActivity(new Intent(Intent.ACTION_VIEW, AdUtils.buildUri(cursor, 5, new StringBuilder("http://play.google.com/store/apps/details?id="))));
                }
              }
            });
          } else {
            cursor.close();
            dataHelper.getStartAppFlag().length();
          }
        }
        else {
          cursor.close();
          dataHelper.getStartAppFlag().length();
        }
      } else {
        dataHelper.getStartAppFlag().length();
      }
    }
  }

  // Picks a random index in [0, range] that is not in the given list
  public int pickRandomIndex(int range, ArrayList<Integer> indexes) {
    Random random = new Random();
    // A range of 0 means there is a single row, so 0 is returned without checking the list.
    if (range != 0) {
      int out;
      // Draws from 0 to range inclusive and repeats while the draw is in the list; with range 2
      // and list [0, 1], it keeps drawing until it gets 2.
      for (out = random.nextInt(range + 1); indexes.contains(out); out = random.nextInt(range + 1)) {}
      return out;
    }
    return 0;
  }

  /**
   * Loads the sub-categories of mainId, filtered by searchQuery, off the main thread, then
   * rebuilds the list and its adapter on the main thread. Its single argument is the load type:
   * SEARCH for a search, anything else for a full load.
   */
  @SuppressLint("StaticFieldLeak")
  public class LoadItemsTask extends AsyncTask<String, Void, Object> { public String searchType = "";
    public ArrayList<Object> rows = new ArrayList<>();
    @Override
    public Object doInBackground(String[] types) { searchType = types[0];
      Cursor cursor = dataHelper.getSubCategories(mainId, searchQuery);
      Boolean dataFound = Boolean.valueOf(false);
      if (cursor.getCount() > 0) {
        dataFound = Boolean.valueOf(true);
        cursor.moveToFirst();
        do { ContentItem3 item = new ContentItem3(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
          // Rows are collected here and put into items on the main thread, in onPostExecute.
          rows.add(item); } while (cursor.moveToNext());
      }
      cursor.close();
      return dataFound;
    }

    @Override
    public void onPreExecute()
    {
      super.onPreExecute();
      // The loading indicator is shown here and hidden in onPostExecute, whether or not rows were
      // found.
      showLoading();
    }

    @Override
    public void onPostExecute(Object dataFoundObj)
    {
      Boolean dataFound = (Boolean)dataFoundObj;
      super.onPostExecute(dataFound);
      // items is cleared and refilled in place, so an adapter still holding the list sees the new
      // rows when notified.
      items.clear();
      items.addAll(rows);
      if (adapter != null) adapter.notifyDataSetChanged();
      if (dataFound.booleanValue()) {
        if (searchType.equals("SEARCH")) {
          // After a search, ads already loaded for the chosen network are inserted into the new
          // rows; nothing new is requested.
          if (adNetwork.equals("FB")) SubCategoryActivity.insertFbAds(SubCategoryActivity.this);
          else if (adNetwork.equals("ADMOB")) SubCategoryActivity.insertAdmobAds(SubCategoryActivity.this);
        } else if (isNetworkConnected())
        {
          if (adNetwork.equals("FB")) {
            // One Facebook ad is requested per six items, at least 1 and at most 10: 25 items ask
            // for 4, 70 ask for 10 and 3 ask for 1.
            int adSize = items.size() / 6;

            if (adSize >= 10) {
              adSize = 10;
            } else {
              adSize = adSize == 0 ? 1 : adSize;
            }
            fbNativeAds.clear();
            // A single ad is loaded on its own with FbNativeAdListener; more than one goes through
            // a NativeAdsManager that loads that many at once.
            if (adSize == 1) {
              com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(SubCategoryActivity.this, fbPlacementId);
              FbNativeAdListener nativeAdListener = new FbNativeAdListener(SubCategoryActivity.this);
              AdUtils.loadNativeAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener), NativeAdBase.MediaCacheFlag.NONE, nativeAd);
            } else {
              fbAdsManager = new NativeAdsManager(SubCategoryActivity.this, fbPlacementId, adSize);
              FbNativeAdsListener nativeAdsListener = new FbNativeAdsListener(SubCategoryActivity.this);
              fbAdsManager.setListener(nativeAdsListener);
              fbAdsManager.loadAds();
            }
          } else if (adNetwork.equals("ADMOB")) {
            SubCategoryActivity.loadAdmobNativeAds(SubCategoryActivity.this);
          }
        }

        // A new adapter is built on every load that finds rows, always over the same items list.
        adapter = new ItemAdapter(SubCategoryActivity.this, items, SubCategoryActivity.this, SubCategoryActivity.this);

        recyclerView.setAdapter(adapter);
      } else {
        Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
      }

      hideLoading();

      // More-apps rows are read only on full loads; columns 0 to 7 of each row fill one AppItem.
      if (!(searchType.equals("SEARCH")))
      {
        bannerItems.clear();

        Cursor cursor = dataHelper.getMoreApps();
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          do { AppItem item = new AppItem();
            item.setId(cursor.getString(0));
            item.setAppId(cursor.getString(1));
            item.setName(cursor.getString(2));
            item.setLink(cursor.getString(3));
            item.setIcon(cursor.getString(4));
            item.setPackageName(cursor.getString(5));
            item.setDescription(cursor.getString(6));
            item.setStatus(cursor.getString(7));
            bannerItems.add(item); } while (cursor.moveToNext());
        }
        cursor.close();
        // With no rows found no adapter was made, so there is no list for the app items.
        if (adapter != null) {
          adapter.appItems.clear();
          adapter.appItems.addAll(bannerItems);
          adapter.notifyDataSetChanged();
        }
      }
    } }

  // Places a native ad after every sixth item
  public static void insertAdmobAds(SubCategoryActivity activity) {
    // Scrolling is stopped before ads are spliced into the list under the RecyclerView.
    activity.recyclerView.stopScroll();

    if (activity.admobNativeAds.size() > 0) {
      int itemIndex = INITIAL_INDEX;
      int offset = INITIAL_INDEX;

      // With fewer than six items, the first ad is appended at the end.
      if (activity.items.size() < 6) {
        offset = activity.items.size();
        activity.items.add(offset, activity.admobNativeAds.get(itemIndex));
      } else {
        // The index steps by 7 because each inserted ad takes a slot, so ads go to 6, 13, 20 and
        // so on, each after six content rows.
        for (itemIndex = 6; itemIndex < activity.items.size(); itemIndex += 7) {
          offset = AdUtils.insertAdmobAd(activity.admobNativeAds, offset, activity.items, itemIndex, offset, 1);

          // The offset returned by AdUtils.insertAdmobAd goes back to the first ad once it reaches
          // the ad count, so ads repeat when there are more slots than ads.
          if (offset == activity.admobNativeAds.size()) {
            offset = INITIAL_INDEX;
          }
        }
      }

      activity.adapter.notifyDataSetChanged();
    }
  }

  public static void loadAdmobNativeAds(SubCategoryActivity activity) {
    // One AdMob ad is requested per six items, at least 1 and at most 5: 40 items give 6, capped
    // to 5, and 10 items give 1.
    int adSize = activity.items.size() / 6;

    if (adSize >= 5) {
      adSize = 5;
    } else {
      adSize = adSize == 0 ? 1 : adSize;
    }
    // Old ads are dropped before new ones arrive through AdmobNativeListener.
    activity.admobNativeAds.clear();
    AdLoader adLoader = new AdLoader.Builder(activity, activity.adUnitId).forNativeAd(new AdmobNativeListener(activity)).build();
    activity.adLoader = adLoader;
    adLoader.loadAds(new AdRequest.Builder().build(), adSize);
  }

  // Places a native ad after every sixth item
  public static void insertFbAds(SubCategoryActivity activity) {
    activity.recyclerView.stopScroll();
    if (activity.fbNativeAds.size() > 0) {
      int itemIndex = INITIAL_INDEX;
      int offset = INITIAL_INDEX;
      int step = 1;

      // Here lists of up to six items, not just fewer than six, get a single ad at the end.
      if (activity.items.size() <= 6) {
        offset = activity.items.size();
        activity.items.add(offset, activity.fbNativeAds.get(itemIndex));
      } else {
        // The bound includes items.size(), so an ad can also land right after the last row; slots
        // are 6, 13, 20 and so on.
        for (itemIndex = 6; itemIndex <= activity.items.size(); itemIndex += 7) {
          offset = AdUtils.insertFbAd(activity.fbNativeAds, offset, activity.items, itemIndex, offset, step);

          // As with AdMob, the offset goes back to the first ad once every loaded ad has been
          // used.
          if (offset == activity.fbNativeAds.size()) {
            offset = INITIAL_INDEX;
          }
        }

      }

      activity.adapter.notifyDataSetChanged();
    }
  }
}
