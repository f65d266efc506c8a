/*
 * Shows one content record, chosen by the FINAL_ID extra, as HTML in a WebView with a position
 * counter, and lets the user page, favorite, copy or share it or open the more-apps screen.
 * onCreate reads the extras, opens both database helpers, configures the WebView and buttons, then
 * starts ContentLoadTask. That task queries the record on a background thread and fills items and
 * categoryTitles on the UI thread before the first renderContent. The two lists are parallel and
 * indexed by currentIndex, which renderContent and the paging, favorite, copy and share handlers
 * all read. Ads are chosen from database flags: AdMob first, then Facebook with IronSource as
 * fallback, then the app's own promotion banner.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Random;

import da.english.grammar.R;

import myobfuscated.AdHelper;
import myobfuscated.AdUtils;
import myobfuscated.AppDatabase;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.ContentItem2;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.IronSourceBannerListener;

public class SingleContentDisplayActivity extends BaseActivity {

    /**
     * Index 0: pickRandomIndex starts from it and returns it unchanged when maxNumber is 0.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Set from the launching intent's extras. finalId is the key ContentLoadTask queries by,
     * mainTitle goes into the share text, and activityType decides whether a favorite change
     * updates or adds and removes rows in favoriteStore.
     */
    public String mainTitle = "", finalId = "", activityType = "";
    public Toolbar toolbar;
    public TextView countText, totalCountText;
    public ImageView copyButton, previousButton, nextButton, shareButton, favoriteButton, moreAppsButton;
    public WebView contentWebView;
    /**
     * Position in items and categoryTitles of the record on screen; the paging handlers keep it
     * between 0 and items.size() - 1.
     */
    public int currentIndex = 0;
    /**
     * Records loaded by ContentLoadTask; categoryTitles holds the matching main_category title at
     * the same index.
     */
    public ArrayList<ContentItem2> items = new ArrayList<>();
    public AppDatabase dbHelper;
    /**
     * Second store, kept in step with dbHelper's favorite flag each time the user toggles a
     * favorite.
     */
    public AdHelper favoriteStore;

    public ArrayList<String> categoryTitles = new ArrayList<>();
    /**
     * Taps on Previous and Next since the last interstitial attempt, shared by both buttons.
     */
    public int clickCount = 0;

    public FrameLayout admobBannerContainer;

    public AdView facebookBannerView;
    public com.google.android.gms.ads.AdView admobBannerView;

    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle;
    public TextView bannerDescription;


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key, so both go through backPressHandler.
        onBackPressed();
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_display);

        // Each extra is read only when the intent carries a bundle; without one the fields keep
        // their empty-string defaults.
        if (getIntent().getExtras() != null) {
            String mainId = getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            String subId = getIntent().getExtras().getString("SUB_ID");
            finalId = getIntent().getExtras().getString("FINAL_ID");
            String filterType = getIntent().getExtras().getString("FILTER_DATA");
            activityType = getIntent().getExtras().getString("ACTIVITY");
        }

        toolbar = findViewById(R.id.toolbar);

        if (!activityType.equals("SEARCH_ALL")) {
            activityType.equals("FAVORITE");
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both helpers are opened before anything reads from them: dbHelper supplies the ad flags
        // and the content query, and favoriteStore receives favorite changes.
        dbHelper = AppDatabase.getInstance(SingleContentDisplayActivity.this);
        dbHelper.open();

        favoriteStore = AdHelper.getInstance(this);
        favoriteStore.open();

        if (dbHelper.getStartAppFlag().length() > 0) {
            int size = Integer.parseInt(dbHelper.getStartAppFlag().toString());
        }

        AudienceNetworkAds.initialize(this);

        contentWebView = findViewById(R.id.contentView);
        // JavaScript, DOM storage and zoom are enabled for the HTML built in renderContent; the
        // default font size comes from the user's text-size setting.
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(appSettings.getTextSize());
        contentWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        contentWebView.setVerticalScrollBarEnabled(true);
        contentWebView.setHorizontalScrollBarEnabled(true);
        contentWebView.getSettings().setAppCacheEnabled(true);
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        contentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        contentWebView.setLongClickable(false);

        countText = findViewById(R.id.countData);
        totalCountText = findViewById(R.id.countDataTotal);

        previousButton = findViewById(R.id.previousBtn);
        nextButton = findViewById(R.id.nextBtn);
        favoriteButton = findViewById(R.id.favorite);
        copyButton = findViewById(R.id.copyToClipBoard);
        shareButton = findViewById(R.id.shareContent);
        moreAppsButton = findViewById(R.id.moreApps);

        // The activity handles all six buttons itself in onClick, switching on the view id.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        // Loading is asynchronous, so items is still empty when onCreate returns; the guard at the
        // top of onClick covers that gap.
        new ContentLoadTask().execute("");

        // With AdMob enabled, loadAdmobBanner is called with the AdMob banner id. Otherwise, with
        // Facebook enabled, a Facebook interstitial is loaded, and IronSource is initialised and
        // preloads its own interstitial as the further choice used by showInterstitialAd.
        if (dbHelper.isAdmobEnabled()) {
            loadAdmobBanner(dbHelper.getAdmobBannerId());
        } else if (dbHelper.isFacebookEnabled()) {
            loadFacebookInterstitial(dbHelper.getFacebookInterstitialId());

            IronSource.init(SingleContentDisplayActivity.this, dbHelper.getIronSourceAppKey());

            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

            IronSource.loadInterstitial();

            IronSource.setInterstitialListener(new IronSourceInterstitialListener(SingleContentDisplayActivity.this));
        }

        // Banners are requested only when online, with the same provider priority. The AdMob
        // runnable is posted to its container's message queue rather than run inline; then comes
        // Facebook, else the own promotion banner.
        if (isNetworkConnected()) {
            if (dbHelper.isAdmobEnabled()) {
                if (dbHelper.isAdmobEnabled()) {
                    admobBannerContainer = (FrameLayout) findViewById(R.id.admob_banner_view_container);
                    admobBannerContainer.post(new AdmobBannerRunnable(SingleContentDisplayActivity.this));
                }
            } else if (dbHelper.isFacebookEnabled()) {
                loadFacebookBanner();
            } else {
                showOwnBanner();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Until an item is shown, only the more-apps button has something to act on.
        if (items.isEmpty() && view.getId() != R.id.moreApps) return;

        switch (view.getId()) {

            case R.id.previousBtn:

                clickCount = clickCount + 1;

                // One counter serves both Previous and Next. An interstitial is tried only on the
                // tap that reaches getClickInterval() + 3; with a limit of 2 that is every fifth tap.
                // The counter goes back to 0 whether or not an ad shows.
                if (clickCount == dbHelper.getClickInterval() + 3) {
                    clickCount = 0;

                    // A true result leaves the page unchanged while the interstitial covers the
                    // screen; on false the tap moves back as usual.
                    if (showInterstitialAd()) {

                    } else {

                        // Index 0 is the first record, so Previous does nothing there.
                        if (currentIndex != 0) {
                            currentIndex = currentIndex - 1;
                            renderContent();

                        }
                    }
                } else {

                    if (currentIndex != 0) {
                        currentIndex = currentIndex - 1;
                        renderContent();
                    }
                }
                break;

            case R.id.nextBtn:

                clickCount = clickCount + 1;

                if (clickCount == dbHelper.getClickInterval() + 3) {
                    clickCount = 0;

                    if (showInterstitialAd()) {

                    } else {

                        // At the last index Next does nothing; with a single record, size 1, both
                        // buttons leave currentIndex at 0.
                        if (currentIndex != items.size() - 1) {
                            currentIndex = currentIndex + 1;
                            renderContent();

                        }
                    }

                } else {

                    if (currentIndex != items.size() - 1) {
                        currentIndex = currentIndex + 1;
                        renderContent();
                    }
                }
                break;

            case R.id.favorite:

                // The current state is read from dbHelper, not from the cached item. The new flag
                // is then written to dbHelper, to the cached item so the icon updates, and to
                // favoriteStore.
                if (dbHelper.isFavorite(items.get(currentIndex).finalId)) {
                    dbHelper.setFavoriteStatus("0", items.get(currentIndex).finalId);

                    items.get(currentIndex).favorite = "0";

                    // On the favorites screen only the status changes, so the row stays in
                    // favoriteStore; on other screens the row is deleted.
                    if (activityType.equals("FAVORITE")) {
                        favoriteStore.updateFavoriteStatus(items.get(currentIndex).finalId, "0");
                    } else {
                        favoriteStore.deleteFavorite(items.get(currentIndex).finalId);
                    }

                } else {

                    dbHelper.setFavoriteStatus("1", items.get(currentIndex).finalId);
                    items.get(currentIndex).favorite = "1";
                    if (activityType.equals("FAVORITE")) {
                        favoriteStore.updateFavoriteStatus(items.get(currentIndex).finalId, "1");
                    } else {
                        // Adding stores the whole item with its category title, taken from the
                        // same index of categoryTitles.
                        favoriteStore.addFavorite(items.get(currentIndex), categoryTitles.get(currentIndex));
                    }
                }

                // Re-rendering swaps the favorite icon to match the new flag.
                renderContent();
                break;

            case R.id.copyToClipBoard:
                // The clipboard gets getShareText() followed by the app name and its store page,
                // the same text the share intent sends.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Content Text",
                        getShareText() + "\n\nSource App Name : " +
                                getString(R.string.app_name) +
                                "\nApp Download Link :\n" +
                                "https://play.google.com/store/apps/details?id=" +
                                getPackageName());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(appSettings, "Text Copied", Toast.LENGTH_SHORT).show();
                break;

            case R.id.shareContent:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getShareText() + "\n\nSource App Name : " +
                                getString(R.string.app_name) +
                                "\nApp Download Link :\n" +
                                "https://play.google.com/store/apps/details?id=" +
                                getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                // The chooser lets the user pick the app to share with.
                startActivity(shareIntent);
                break;

            case R.id.moreApps:
                // Opens the more-apps screen; this is the only case that runs before any item has
                // loaded.
                startActivity(new Intent(SingleContentDisplayActivity.this, MoreApplicationActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }

    }

    /**
     * Requests a Facebook banner into its container. If the request fails, the container is hidden
     * and an IronSource banner is created and loaded into its own frame instead. With Facebook
     * disabled, the own promotion banner is shown.
     */
    public final void loadFacebookBanner() {
        if (dbHelper.isFacebookEnabled()) {
            // Instantiate an AdView object.
            facebookBannerView = new AdView(this, dbHelper.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.fan_banner_view_container);

            // Add the ad view to your activity layout
            adContainer.addView(facebookBannerView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    //display an ad if the facebook ad failed to load
                    adContainer.setVisibility(View.GONE);
                    // IronSource is initialised for the banner unit only inside the failure
                    // callback, so no IronSource banner is requested while the Facebook banner
                    // loads.
                    IronSource.init(SingleContentDisplayActivity.this, dbHelper.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    FrameLayout frameLayout = findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout banner = IronSource.createBanner(SingleContentDisplayActivity.this, ISBannerSize.BANNER);
                    // Index 0 puts the banner first in the frame, full width and only as tall as
                    // its content.
                    frameLayout.addView(banner, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(SingleContentDisplayActivity.this));
                    IronSource.loadBanner(banner, "DefaultBanner");
                }

                // The container becomes visible only once an ad has arrived.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    adContainer.setVisibility(View.VISIBLE);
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

            // Loading is asynchronous; the listener above decides which banner ends up visible.
            facebookBannerView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }
    }

    /**
     * Loads the record whose final_id equals finalId, joined with its main category title, off the
     * UI thread. onPreExecute shows the loading view and empties items, and doInBackground fills
     * the task's own lists. onPostExecute appends them to the activity's lists and renders the
     * first record when a row was found.
     */
    @SuppressLint("StaticFieldLeak")
    public class ContentLoadTask extends AsyncTask<String, String, Boolean> {
        // Rows are collected here on the background thread and handed to the shared lists in
        // onPostExecute, on the UI thread.
        public ArrayList<ContentItem2> rows = new ArrayList<>();
        public ArrayList<String> rowTitles = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // items is emptied on the UI thread before the query starts.
            items.clear();
        }

        @Override
        public Boolean doInBackground(String[] objects) {

            // finalId is bound as a query argument rather than spliced into the SQL. Columns 0 to
            // 12 map in order onto the ContentItem2 constructor, and column 13 is
            // main_category.main_title.
            final String query = "SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_id = ?  ORDER BY final_data.main_id ASC";

            Cursor contentCursor = dbHelper.database.rawQuery(query, new String[]{finalId});

            // An empty result returns false, so onPostExecute skips renderContent, which would
            // otherwise index into an empty list.
            if (contentCursor.getCount() > 0) {

                contentCursor.moveToFirst();

                do {

                    ContentItem2 contentItem = new ContentItem2(
                            contentCursor.getString(0),
                            contentCursor.getString(1),
                            contentCursor.getString(2),
                            contentCursor.getString(3),
                            contentCursor.getString(4),
                            contentCursor.getString(5),
                            contentCursor.getString(6),
                            contentCursor.getString(7),
                            contentCursor.getString(8),
                            contentCursor.getString(9),
                            contentCursor.getString(10),
                            contentCursor.getString(11),
                            contentCursor.getString(12));

                    rows.add(contentItem);
                    rowTitles.add(contentCursor.getString(13));

                } while (contentCursor.moveToNext());
                // The cursor is closed on both the found and the empty path.
                contentCursor.close();

                return true;

            } else {


                contentCursor.close();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Rows are appended even on a false result; both lists are then empty, nothing is
            // rendered, and onClick's empty-items guard ignores the paging, favorite, copy and
            // share buttons.
            items.addAll(rows);
            categoryTitles.addAll(rowTitles);

            if (aBoolean) {
                renderContent();
            }

            // The loading view is hidden on both outcomes.
            hideLoading();

        }
    }

    /**
     * Builds an HTML page for the record at currentIndex and loads it into the WebView, then
     * updates the toolbar title, favorite icon and counter. currentIndex must be a valid index
     * into both items and categoryTitles.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void renderContent() {

        toolbar.setTitle(categoryTitles.get(currentIndex));

        String htmlData = "<h2 style=\"text-align: center;\"><strong>" + items.get(currentIndex).finalTitle + "</strong></h2>\n";

        // The line under the title depends on which of subtitle and author are non-blank after
        // trim. Both gives the category title and author as ( category --- author ), only the
        // subtitle gives ( subtitle ), only the author gives ( author ), and neither adds no line.
        if (!items.get(currentIndex).subtitle.trim().equals("") && !items.get(currentIndex).author.trim().equals("")) {
            htmlData = htmlData + "<p style=\"text-align: center;\">( " + categoryTitles.get(currentIndex) + " --- " + items.get(currentIndex).author.trim() + " )</p>\n";
        } else if (!items.get(currentIndex).subtitle.trim().equals("") && items.get(currentIndex).author.trim().equals("")) {
            htmlData = htmlData + "<p style=\"text-align: center;\">( " + items.get(currentIndex).subtitle + " )</p>\n";
        } else if (items.get(currentIndex).subtitle.trim().equals("") && !items.get(currentIndex).author.trim().equals("")) {
            htmlData = htmlData + "<p style=\"text-align: center;\">( " + items.get(currentIndex).author + " )</p>\n";
        }

        // finalDescription is inserted as raw HTML, so markup stored in the database renders
        // as-is.
        htmlData = htmlData + "<div style=\"text-align: justify;\">" + items.get(currentIndex).finalDescription + "</div>";

        // With a null base URL the page is treated as about:blank, so relative links in the
        // description do not resolve against any site.
        contentWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

        // Any flag other than "0" after trim shows the filled icon.
        if (items.get(currentIndex).favorite.trim().equals("0")) {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        } else {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }

        // The counter is 1-based: currentIndex 0 with 3 items shows 1 and 3.
        countText.setText("" + (currentIndex + 1));
        totalCountText.setText("" + items.size());
    }

    /**
     * Plain text for copy and share: the title, then mainTitle from the intent, with " --- author"
     * appended when the author is non-blank, then the description with its HTML tags stripped by
     * Html.fromHtml. renderContent uses the category title where this uses mainTitle.
     */
    public final String getShareText() {
        return items.get(currentIndex).finalTitle + "\n( " +
                mainTitle +
                (items.get(currentIndex).author.trim().equals("") ? "" : " --- " + items.get(currentIndex).author.trim()) +
                " )\n\n" +
                Html.fromHtml(items.get(currentIndex).finalDescription).toString();
    }

    @Override
    public void onBackPressed() {
        backPressHandler.handleBackPress();
    }

    /**
     * Shows a promotion banner for one app from the more-apps table. Positions of installed apps
     * are collected into numbersList, a random position outside that list is picked, and that
     * row's image, title, description and package fill the banner views.
     */
    public final void showOwnBanner() {
        if (isNetworkConnected()) {

            // The own banner needs both isNetworkConnected() and an ad status other than "0".
            if (!dbHelper.getOwnAdsStatus().equals("0")) {
                Cursor c = dbHelper.getMoreApps();

                int totalCount = c.getCount();

                if (totalCount > 0) {
                    ArrayList<Integer> numbersList = AdUtils.newIndexList(c);
                    // Each row counts as installed when getPackageInfo finds the package in column
                    // 5; NameNotFoundException marks it as not installed.
                    for (int i = 0; i < totalCount; i++) {
                        String appPackage = c.getString(5);
                        PackageManager pkManager = getPackageManager();
                        boolean isInstalled;
                        try {
                            pkManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                            isInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isInstalled = false;
                        }

                        if (isInstalled) {
                            numbersList.add(i);
                        }
                        c.moveToNext();
                    }
                    if (numbersList.size() != totalCount) {
                        // pickRandomIndex skips positions held in numbersList, so an installed app
                        // is not chosen.
                        int randomIndex = pickRandomIndex(totalCount - 1, numbersList);
                        c.moveToPosition(randomIndex);
                        ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                        bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                        bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                        bannerDescription = (TextView) findViewById(R.id.BannerDescription);

                        ownBannerLayout.setVisibility(View.VISIBLE);
                        // Column 4 holds the image as Base64 text, decoded to bytes and then to a
                        // Bitmap.
                        byte[] b = Base64.decode(c.getString(4), Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                        bannerImage.setImageBitmap(bmp);
                        bannerTitle.setText(c.getString(2));
                        // Marquee scrolling needs both the single-line setting and the selected
                        // state, so a long title scrolls instead of wrapping.
                        bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bannerTitle.setSelected(true);
                        bannerTitle.setSingleLine(true);
                        bannerDescription.setText(c.getString(6));
                        final String packageName = c.getString(5);
                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // packageName was read from row randomIndex when the banner
                                    // was built, so no cursor is needed here. The Play
                                    // Store app is tried first, with the web store page as the
                                    // fallback when nothing handles market:.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        });
                    } else {
                        if (dbHelper.getStartAppFlag().length() > 0) {

                        }
                    }
                } else {
                    if (dbHelper.getStartAppFlag().length() > 0) {

                    }
                }
                // The cursor can be closed here because the click listener keeps only the package
                // string.
                c.close();
            } else {
                if (dbHelper.getStartAppFlag().length() > 0) {

                }
            }
        }
    }

    // Picks a random position up to maxNumber that is not contained in the list.
    public int pickRandomIndex(int maxNumber, ArrayList<Integer> list) {
        // With maxNumber 0 the loop is skipped and 0 is returned without checking the list.
        // Otherwise draws repeat until one is not in the list, so the caller must leave at least
        // one position from 0 to maxNumber out of it.
        Random rand = new Random();

        int randomIndex = DEFAULT_POSITION;
        if (maxNumber != DEFAULT_POSITION) {
            randomIndex = rand.nextInt(maxNumber);
            while (list.contains(randomIndex)) {
                randomIndex = rand.nextInt(maxNumber + 1);
            }
        }
        return randomIndex;
    }

    /**
     * Tries interstitials in order: AdMob if enabled and ready, Facebook if enabled and ready,
     * then IronSource when Facebook is enabled but its ad is not ready. Returns true only when the
     * Facebook interstitial is shown. The AdMob and IronSource branches show their ad and return
     * false, so the calling tap still changes the page.
     */
    public final boolean showInterstitialAd() {

        if (dbHelper.isAdmobEnabled() && isAdmobInterstitialReady()) {
            admobInterstitialAd.show(SingleContentDisplayActivity.this);
            return false;
        } else if (dbHelper.isFacebookEnabled() && isFacebookInterstitialReady()) {
            facebookInterstitialAd.show();
            return true;
        } else if (dbHelper.isFacebookEnabled() && !isFacebookInterstitialReady() && IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
        return false;
    }

}
