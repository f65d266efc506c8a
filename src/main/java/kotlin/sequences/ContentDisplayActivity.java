/*
 * Shows rows from a local content database one at a time in a WebView, with previous and next
 * navigation, a favorite toggle, copy, share and a link to more apps, plus banner and interstitial
 * ads. onCreate reads the intent extras, opens both databases, sets up the WebView and starts
 * ContentLoaderTask. That task picks a query from activityType and filterData, fills contentItems
 * and categoryTitles as parallel, index-aligned lists, and then calls showCurrentItem. Every
 * showCurrentItem call renders the entry at currentPosition, which onClick moves. Every
 * getClickInterval()+3 navigation taps, onClick tries an interstitial, and otherwise may show a
 * full-screen promotion for an app from the more-apps table that is not installed.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.AppDatabase;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.ContentItem2;
import myobfuscated.IronSourceInterstitialListener;

/**
 * Implements the click handling that onCreate registers on all six buttons through
 * setOnClickListener(this).
 */
public class ContentDisplayActivity extends BaseActivity {
    /**
     * Source of content rows, favorite flags, ad settings (enabled networks, unit ids, click
     * interval, own-ads status) and more-apps rows; opened in onCreate before the loader queries
     * it.
     */
    public AppDatabase contentDatabase;
    /**
     * Holds the favorites list: FAVORITE mode reads its rows, and the favorite button adds,
     * deletes or updates rows in it.
     */
    public AdHelper favoritesDatabase;
    public FrameLayout admobBannerContainer;
    public com.google.android.gms.ads.AdView admobBannerView;
    public AdView fbBannerView;
    /**
     * Filled by showOwnBanner from one randomly chosen more-apps row; stays hidden when no row
     * qualifies.
     */
    public LinearLayout ownBannerLayout;
    public ImageView ownBannerImage;
    public TextView ownBannerTitle, ownBannerDescription;


    /**
     * mainId and subId come from the intent and are used only by the default query branch;
     * activityType picks the query branch and the favorites behaviour.
     */
    public String mainId = "", subId = "", activityType = "";
    /**
     * Index into both contentItems and categoryTitles; starts from the CURRENT_POSITION extra, and
     * navigation only moves it within 0 to size-1.
     */
    public int currentPosition = 0;

    public WebView contentWebView;
    public TextView positionCounter, totalCounter;
    public ImageView previousButton, nextButton, favoriteButton, copyButton, shareButton, moreAppsButton;
    /**
     * contentItems and categoryTitles are parallel: entry i of categoryTitles is the main_title of
     * row i and becomes the toolbar title when row i is shown.
     */
    public ArrayList<ContentItem2> contentItems = new ArrayList<>();
    public ArrayList<String> categoryTitles = new ArrayList<>();
    /**
     * An empty filterData means no search filter. titleHtml and bodyHtml are built by
     * showCurrentItem and read again by getContentText for copy and share.
     */
    public String filterData = "", bodyHtml, titleHtml;
    public static final int INITIAL_POSITION = 0;
    public Toolbar toolbar;
    /**
     * Shared by the previous and next buttons, so taps on both count toward the same ad threshold.
     */
    public int clickCount = 0;

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed so both paths end in backPressHandler.handleBackPress().
        onBackPressed();
        // Returning true reports the up event as handled.
        return true;
    }

    /**
     * Acts only when online and when the own-ads status is not "0". In the more-apps cursor,
     * column 5 is the package name, 4 a Base64 image, 2 the title and 6 the description. Example:
     * with four rows where rows 0 and 2 are installed, verify is [0, 2]. Its size 2 differs from
     * 4, so pickRandomIndex(3, [0, 2]) yields 1 or 3, and that row fills the banner.
     */
    public final void showOwnBanner() {
        if (isNetworkConnected()) {
            String appId = contentDatabase.getOwnAdsStatus();
            if (!appId.equals("0")) {
                Cursor c = contentDatabase.getMoreApps();
                int size = c.getCount();
                if (size > 0) {
                    c.moveToFirst();
                    // Collects the 0-based cursor positions of apps already on the device, so they
                    // are never promoted.
                    ArrayList<Integer> verify = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (isPackageInstalled(c.getString(5))) {
                            verify.add(i);
                        }
                        c.moveToNext();
                    }
                    // When every listed app is installed, the banner layout is left untouched.
                    if (verify.size() != size) {
                        c.moveToPosition(pickRandomIndex(size - 1, verify));
                        ownBannerLayout = findViewById(R.id.Own_Banner);
                        ownBannerImage = findViewById(R.id.Banner_Image);
                        ownBannerTitle = findViewById(R.id.BannerTitle);
                        ownBannerDescription = findViewById(R.id.BannerDescription);
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        // The image is stored as Base64 text in column 4 and decoded to bytes,
                        // then to a Bitmap.
                        byte[] decode = Base64.decode(c.getString(4), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        ownBannerImage.setImageBitmap(bitmap);
                        ownBannerTitle.setText(c.getString(2));
                        // Marquee scrolling runs only while the TextView is selected and
                        // single-line, so all three settings are applied together.
                        ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        ownBannerTitle.setSelected(true);
                        ownBannerTitle.setSingleLine(true);
                        ownBannerDescription.setText(c.getString(6));
                        // Column 5 is read now, so the listener needs no open cursor at click time.
                        final String packageName = c.getString(5);
                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The market scheme opens the store app. If no activity
                                    // handles it, ActivityNotFoundException leads to the web store
                                    // page for the same package.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        });
                    } else {
                        String refreshCount = contentDatabase.getStartAppFlag();
                        int refresh = refreshCount.length();
                    }
                } else {
                    String refreshCount = contentDatabase.getStartAppFlag();
                    int refresh = refreshCount.length();
                }
                // Closed here on both the empty and the non-empty path; the other branches never
                // open a cursor.
                c.close();
            } else {
                String refreshCount = contentDatabase.getStartAppFlag();
                int refresh = refreshCount.length();
            }
        }
    }

    /**
     * Joins the last rendered title and body HTML. Both are null until showCurrentItem has run,
     * and onClick's empty-list guard keeps copy and share from reaching this before then.
     */
    public final String getContentText() {
        return titleHtml + "\n\n" + bodyHtml;
    }

    /**
     * Tries AdMob first, then Facebook, then IronSource. It returns true only when a Facebook
     * interstitial was shown. After an AdMob or IronSource show it returns false, and onClick then
     * carries on with its network and own-ads steps.
     */
    public final boolean showInterstitialIfDue() {

        if (contentDatabase.isAdmobEnabled() && isAdmobInterstitialReady()) {
            admobInterstitialAd.show(this);
            return false;
        } else if (contentDatabase.isFacebookEnabled() && isFacebookInterstitialReady()) {
            facebookInterstitialAd.show();
            return true;
        } else if (contentDatabase.isFacebookEnabled() && !isFacebookInterstitialReady() && IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
        return false;
    }

    /**
     * Needs currentPosition to be a valid index into both lists. It sets the toolbar title, builds
     * a centered bold heading followed by a rule and a justified body, redraws the favorite icon
     * and updates the counters.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showCurrentItem() {
        toolbar.setTitle(categoryTitles.get(currentPosition));
        titleHtml = "<h2 style=\"text-align: center;\"><strong>" + contentItems.get(currentPosition).finalTitle + "</strong></h2><hr/>";
        bodyHtml = "<div style=\"text-align: justify;\">" + contentItems.get(currentPosition).finalDescription + "</div>";

        // The HTML string is loaded directly rather than fetched from a URL, so title and body
        // render as one page.
        contentWebView.loadDataWithBaseURL(null, titleHtml + bodyHtml, "text/html", "UTF-8", null);

        // The favorite flag is text: "0" after trimming means not a favorite, and any other value
        // shows the filled icon.
        if (contentItems.get(currentPosition).favorite.trim().equals("0")) {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        } else {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }

        // The counter is one-based, so position 0 shows "1" and the total shows the list size.
        positionCounter.setText("" + (currentPosition + 1));
        totalCounter.setText("" + contentItems.size());
    }

    /**
     * A lookup that throws NameNotFoundException means the package is not installed; any
     * successful lookup counts as installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Picks a random row index that is not in idList
    public int pickRandomIndex(int loopCount, ArrayList<Integer> idList) {
        // Callers pass the last row index as loopCount. When it is 0 the only row, 0, is returned
        // at once. Example: loopCount 3 and idList [0, 2]. The first draw uses nextInt(3), giving
        // 0 to 2, and redraws use nextInt(4) until the draw is 1 or 3. The loop ends only if some
        // index in 0..loopCount is missing from idList, which callers ensure by comparing the
        // installed count with the row count first.
        Random rand = new Random();
        int nextRamdom = 0;
        if (loopCount != 0) {
            nextRamdom = rand.nextInt(loopCount);
            while (idList.contains(nextRamdom)) {
                nextRamdom = rand.nextInt(loopCount + 1);
            }
            return nextRamdom;
        }
        return nextRamdom;
    }


    /**
     * When Facebook ads are enabled it adds a 50 dp Facebook banner to its container. If that load
     * fails, it hides the container and loads an IronSource banner into a separate frame. When
     * Facebook is disabled, the own banner is shown instead.
     */
    public final void loadFacebookBanner() {

        if (contentDatabase.isFacebookEnabled()) {
            String facebookBannerId = contentDatabase.getFacebookBannerId();
            fbBannerView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
            final LinearLayout container = findViewById(R.id.fan_banner_view_container);
            container.addView(fbBannerView);
            final AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    container.setVisibility(View.GONE);
                    String isAppId = contentDatabase.getIronSourceAppKey();
                    // IronSource is initialised for the banner unit only at this point, when the
                    // Facebook banner has failed.
                    IronSource.init(ContentDisplayActivity.this, isAppId, IronSource.AD_UNIT.BANNER);
                    FrameLayout ironSourceBannerContainer = findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout banner = IronSource.createBanner(ContentDisplayActivity.this, ISBannerSize.BANNER);
                    // Inserted at child index 0, full width and content height.
                    ironSourceBannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(ContentDisplayActivity.this));
                    IronSource.loadBanner(banner, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is made visible only after a Facebook ad has actually loaded.
                    container.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig().withAdListener(adListener).build();
            fbBannerView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }

    }

    /**
     * Runs the content query off the UI thread. onPreExecute shows the loading state and empties
     * contentItems, doInBackground fills the task's own lists, and onPostExecute copies them into
     * the activity's lists and renders the first item to show.
     */
    @SuppressLint("StaticFieldLeak")
    public class ContentLoaderTask extends AsyncTask<String, Void, Boolean> {
        // Rows are collected here on the background thread and handed to the shared lists in
        // onPostExecute, on the UI thread.
        public ArrayList<ContentItem2> rows = new ArrayList<>();
        public ArrayList<String> rowTitles = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            contentItems.clear();
        }

        @Override
        public Boolean doInBackground(String... voids) {
            Cursor cursor;
            // Four branches. SEARCH_ALL1 delegates to searchContent. SEARCH_ALL reads every row
            // ordered by final_id. FAVORITE reads the favorites store. Any other type limits rows
            // to mainId and subId, ordered by final_manual_id.
            if (activityType.equals("SEARCH_ALL1")) {
                cursor = contentDatabase.searchContent(filterData);
            } else if (activityType.equals("SEARCH_ALL")) {
                if (filterData.equals("")) {
                    cursor = contentDatabase.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id ORDER BY final_data.final_id ASC",
                            null);
                } else {
                    // The filter is wrapped as "%text%" and bound through ? placeholders, so it
                    // matches anywhere in any of the seven text columns; filter "noun" becomes
                    // "%noun%".
                    String like = "%" + filterData + "%";
                    cursor = contentDatabase.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ? ORDER BY final_data.final_id ASC",
                            new String[]{like, like, like, like, like, like, like});
                }
            } else if (activityType.equals("FAVORITE")) {
                cursor = favoritesDatabase.getFavorites(filterData);
            } else {
                if (filterData.equals("")) {
                    // The category ids are bound as arguments rather than joined into the SQL
                    // text.
                    cursor = contentDatabase.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.main_id=? AND final_data.sub_id=? ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId});
                } else {
                    String like = "%" + filterData + "%";
                    // The category condition and the OR-ed LIKE group are parenthesised, so the
                    // filter applies only within the chosen category.
                    cursor = contentDatabase.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where (final_data.main_id=?) AND (final_data.sub_id=?) AND (final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?) ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId, like, like, like, like, like, like, like});
                }
            }
            // Columns 0 to 12 fill the item in select-list order. Column 13 is
            // main_category.main_title and goes into rowTitles. An empty result adds nothing.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem2 item = new ContentItem2(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12));
                    rows.add(item);

                    rowTitles.add(cursor.getString(13));

                } while (cursor.moveToNext());
            }
            // Closed after every row is copied; the task reports true whenever no exception is
            // thrown.
            cursor.close();
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The screen may have been left while loading; its WebView is gone then.
            if (isDestroyed()) return;
            // The shared lists are filled only here, on the UI thread, in the same order, which
            // keeps their indexes aligned.
            contentItems.addAll(rows);
            categoryTitles.addAll(rowTitles);
            // This runs on the UI thread once loading ends and shows the item at currentPosition
            // taken from the intent, if any item was found.
            if (!contentItems.isEmpty()) {
                showCurrentItem();
            }
            hideLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called here; back handling is left to backPressHandler.handleBackPress().
        backPressHandler.handleBackPress();
    }

    @Override
    public void onClick(View view) {
        // Until an item is shown, only the more-apps button has something to act on.
        if (contentItems.isEmpty() && view.getId() != R.id.moreApps) return;
        // The previous and next cases end in return or break on every path, so control never falls
        // into the following case.
        switch (view.getId()) {
            case R.id.previousBtn:
                // Example: with getClickInterval() returning 2, the fifth tap on previous or next
                // brings the count to 5 and takes the ad path, and the counter then restarts from
                // 0.
                clickCount++;
                // Every few clicks show an interstitial or the own-app promotion dialog
                if (clickCount == contentDatabase.getClickInterval() + 3) {
                    clickCount = 0;

                    // When a Facebook interstitial was shown, this tap does not move the position.
                    if (showInterstitialIfDue()) return;

                    // Offline, the tap simply moves back one item, unless already at the first,
                    // and no promotion is shown.
                    if (!isNetworkConnected()) {
                        if (currentPosition != 0) {
                            currentPosition--;
                            showCurrentItem();
                        }
                        return;
                    }
                    String appId = contentDatabase.getOwnAdsStatus();
                    // A status of "0" turns own-app promotion off, so the tap just moves back one
                    // item.
                    if (appId.equals("0")) {
                        if (currentPosition != 0) {
                            currentPosition--;
                            showCurrentItem();
                        }
                        String refreshCount = contentDatabase.getIronSourceAppKey();
                        int refresh = refreshCount.length();
                        if (refresh < 1) {
                            refreshCount = contentDatabase.getStartAppFlag();
                            refresh = refreshCount.length();
                        }
                        return;
                    } else {
                        // Same installed-app scan as showOwnBanner: rIndex collects the positions
                        // of rows whose package is already installed.
                        Cursor cursor = contentDatabase.getMoreApps();
                        int totalApp = cursor.getCount();
                        if (totalApp > 0) {
                            cursor.moveToFirst();
                            ArrayList<Integer> rIndex = new ArrayList<>();
                            for (int j = 0; j < totalApp; j++) {
                                String AppName = cursor.getString(5);
                                boolean isAppInstalled = isPackageInstalled(AppName);
                                if (isAppInstalled) {
                                    rIndex.add(j);
                                }
                                cursor.moveToNext();
                            }
                            int idx;
                            // With every listed app installed there is nothing to promote, so the
                            // tap becomes an ordinary move back.
                            if (rIndex.size() == totalApp) {
                                cursor.close();
                                if (currentPosition != 0) {
                                    currentPosition--;
                                    showCurrentItem();
                                }
                                String refreshCount = contentDatabase.getIronSourceAppKey();
                                int refresh = refreshCount.length();
                                if (refresh < 1) {
                                    refreshCount = contentDatabase.getStartAppFlag();
                                    refresh = refreshCount.length();
                                }
                                return;
                            } else {
                                idx = pickRandomIndex(totalApp - 1, rIndex);
                            }
                            cursor.moveToPosition(idx);
                            // On this path the tap only shows the full-screen promotion dialog;
                            // currentPosition is not changed.
                            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                            dialog.setContentView(R.layout.dialog_interstitial_ads);
                            dialog.show();
                            ImageView Dcloseicon = dialog.findViewById(R.id.CrossButton);
                            Dcloseicon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            ImageView dloadimage = dialog.findViewById(R.id.NewApps_Image);
                            // Column 4 is decoded from Base64 to an image, as in the banner.
                            String new_Apps_Image = cursor.getString(4);
                            byte[] decode = Base64.decode(new_Apps_Image, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            dloadimage.setImageBitmap(bitmap);
                            TextView dloadtitle = dialog.findViewById(R.id.Ads_AppName);
                            dloadtitle.setText(cursor.getString(2));
                            TextView dloaddes = dialog.findViewById(R.id.Ads_App_Des);
                            dloaddes.setText(cursor.getString(6));
                            RelativeLayout parentlayout = dialog.findViewById(R.id.FullScreenAds);
                            // Column 5 is read now, so the listener needs no open cursor when
                            // tapped.
                            final String packageName = cursor.getString(5);
                            // Closed after the last column read; the click listener uses only the
                            // captured package name.
                            cursor.close();
                            parentlayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                    }
                                    // The dialog is dismissed after the store is opened, whichever
                                    // of the two store URLs was used.
                                    dialog.dismiss();
                                }
                            });
                            // Leaves the switch with the promotion showing and the position
                            // unchanged.
                            break;
                        } else {
                            // With no more-apps rows, the cursor is closed and the tap moves back
                            // as usual.
                            cursor.close();
                            if (currentPosition != 0) {
                                currentPosition--;
                                showCurrentItem();
                            }
                            String refreshCount = contentDatabase.getIronSourceAppKey();
                            int refresh = refreshCount.length();
                            if (refresh < 1) {
                                refreshCount = contentDatabase.getStartAppFlag();
                                refresh = refreshCount.length();
                            }
                            return;
                        }
                    }
                } else {
                    // Ordinary tap: move back one item, staying at 0 when already first.
                    if (currentPosition != 0) {
                        currentPosition--;
                        showCurrentItem();
                    }
                    break;
                }
            // Mirrors the previous case, with the last index, size-1, as the bound instead of 0.
            case R.id.nextBtn:
                clickCount++;
                if (clickCount == contentDatabase.getClickInterval() + 3) {
                    clickCount = 0;

                    if (showInterstitialIfDue()) return;
                    if (!isNetworkConnected()) {
                        // At the last item the position stays unchanged.
                        if (currentPosition != contentItems.size() - 1) {
                            currentPosition++;
                            showCurrentItem();
                        }
                        return;
                    }
                    String appId = contentDatabase.getOwnAdsStatus();
                    if (appId.equals("0")) {
                        if (currentPosition != contentItems.size() - 1) {
                            currentPosition++;
                            showCurrentItem();
                        }
                        String refreshCount = contentDatabase.getIronSourceAppKey();
                        int refresh = refreshCount.length();
                        if (refresh < 1) {
                            refreshCount = contentDatabase.getStartAppFlag();
                            refresh = refreshCount.length();
                        }
                        return;
                    } else {
                        Cursor cursor2 = contentDatabase.getMoreApps();
                        int totalApp = cursor2.getCount();
                        if (totalApp > 0) {
                            cursor2.moveToFirst();
                            ArrayList<Integer> rIndex = new ArrayList<>();
                            for (int j = 0; j < totalApp; j++) {
                                String AppName = cursor2.getString(5);
                                boolean isAppInstalled = isPackageInstalled(AppName);
                                if (isAppInstalled) {
                                    rIndex.add(j);
                                }
                                cursor2.moveToNext();
                            }
                            int idx;
                            // With every listed app installed, the tap becomes an ordinary move
                            // forward.
                            if (rIndex.size() == totalApp) {
                                cursor2.close();
                                if (currentPosition != contentItems.size() - 1) {
                                    currentPosition++;
                                    showCurrentItem();
                                }
                                String refreshCount = contentDatabase.getIronSourceAppKey();
                                int refresh = refreshCount.length();
                                if (refresh < 1) {
                                    refreshCount = contentDatabase.getStartAppFlag();
                                    refresh = refreshCount.length();
                                }
                                return;
                            } else {
                                idx = pickRandomIndex(totalApp - 1, rIndex);
                            }
                            // The chosen row is one whose package is not installed; the promotion
                            // is filled from it.
                            cursor2.moveToPosition(idx);
                            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                            dialog.setContentView(R.layout.dialog_interstitial_ads);
                            dialog.show();
                            ImageView Dcloseicon = dialog.findViewById(R.id.CrossButton);
                            Dcloseicon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            ImageView dloadimage = dialog.findViewById(R.id.NewApps_Image);
                            String new_Apps_Image = cursor2.getString(4);
                            byte[] decode = Base64.decode(new_Apps_Image, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            dloadimage.setImageBitmap(bitmap);
                            TextView dloadtitle = dialog.findViewById(R.id.Ads_AppName);
                            dloadtitle.setText(cursor2.getString(2));
                            TextView dloaddes = dialog.findViewById(R.id.Ads_App_Des);
                            dloaddes.setText(cursor2.getString(6));
                            RelativeLayout parentlayout = dialog.findViewById(R.id.FullScreenAds);
                            // Read before close for the same reason as in the previous case.
                            final String packageName = cursor2.getString(5);
                            cursor2.close();
                            parentlayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // Leaves the switch with the promotion showing and the position
                            // unchanged.
                            break;
                        } else {
                            cursor2.close();
                            if (currentPosition != contentItems.size() - 1) {
                                currentPosition++;
                                showCurrentItem();
                            }
                            String refreshCount = contentDatabase.getIronSourceAppKey();
                            int refresh = refreshCount.length();
                            if (refresh < 1) {
                                refreshCount = contentDatabase.getStartAppFlag();
                                refresh = refreshCount.length();
                            }
                            return;
                        }
                    }
                } else {
                    // Ordinary tap: move forward one item unless already at the last.
                    if (currentPosition != contentItems.size() - 1) {
                        currentPosition++;
                        showCurrentItem();
                    }
                    break;
                }
            case R.id.favorite:
                // The current state is read from the content database by finalId, not from the
                // in-memory flag. The toggle writes the content database and the item's favorite
                // field, then syncs the favorites store. In FAVORITE mode that row is only
                // updated. In other modes it is deleted on unfavorite, or added together with its
                // category title on favorite.
                if (contentDatabase.isFavorite(contentItems.get(currentPosition).finalId)) {
                    contentDatabase.setFavoriteStatus("0", contentItems.get(currentPosition).finalId);
                    contentItems.get(currentPosition).favorite = "0";
                    if (activityType.equals("FAVORITE")) {
                        favoritesDatabase.updateFavoriteStatus(contentItems.get(currentPosition).finalId, "0");
                    } else {
                        favoritesDatabase.deleteFavorite(contentItems.get(currentPosition).finalId);
                    }
                } else {
                    contentDatabase.setFavoriteStatus("1", contentItems.get(currentPosition).finalId);
                    contentItems.get(currentPosition).favorite = "1";
                    if (activityType.equals("FAVORITE")) {
                        favoritesDatabase.updateFavoriteStatus(contentItems.get(currentPosition).finalId, "1");
                    } else {
                        favoritesDatabase.addFavorite(contentItems.get(currentPosition), categoryTitles.get(currentPosition));
                    }
                }
                // Redrawn so the favorite icon matches the new flag.
                showCurrentItem();
                break;
            case R.id.copyToClipBoard:
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Html.fromHtml turns the stored title and body HTML into plain text, and the app
                // name and a store link built from this package name are appended.
                String body = Html.fromHtml(getContentText()) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                ClipData c = ClipData.newPlainText("Content Text", body);
                clip.setPrimaryClip(c);
                Toast.makeText(appSettings, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shareContent:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text is built the same way as the copied text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getContentText()) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                // A chooser is shown so the user picks the target app on each share.
                Intent chooser = Intent.createChooser(shareIntent, "Share via");
                startActivity(chooser);
                break;
            case R.id.moreApps:
                // Opens the more-apps screen with a slide-in animation; this is the one button
                // that works before any item is loaded.
                startActivity(new Intent(this, MoreApplicationActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_display);
        // FILTER_DATA falls back to an empty string, which the loader treats as no filter. getInt
        // returns 0 for a missing CURRENT_POSITION.
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            subId = getIntent().getExtras().getString("SUB_ID");
            currentPosition = getIntent().getExtras().getInt("CURRENT_POSITION");
            filterData = getIntent().getExtras().getString("FILTER_DATA", "");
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
        // Both databases are opened here, before the loader task starts, because doInBackground
        // queries them.
        contentDatabase = AppDatabase.getInstance(this);
        contentDatabase.open();
        favoritesDatabase = AdHelper.getInstance(this);
        favoritesDatabase.open();
        String clickCount = contentDatabase.getStartAppFlag();
        if (clickCount.length() > 0) {
            int count = Integer.parseInt(contentDatabase.getStartAppFlag().toString());
        }
        // The Audience Network SDK is initialised before any Facebook banner or interstitial is
        // created.
        AudienceNetworkAds.initialize(this);
        contentWebView = findViewById(R.id.contentView);
        WebSettings settings = contentWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Built-in zoom with the display controls off gives pinch-to-zoom without on-screen zoom
        // buttons.
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // The page's default font size comes from appSettings.getTextSize().
        settings.setDefaultFontSize(appSettings.getTextSize());
        contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        contentWebView.setVerticalScrollBarEnabled(true);
        contentWebView.setHorizontalScrollBarEnabled(true);
        contentWebView.getSettings().setAppCacheEnabled(true);
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Lets pages served over HTTPS load HTTP resources as well.
        contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        contentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        positionCounter = findViewById(R.id.countData);
        totalCounter = findViewById(R.id.countDataTotal);
        previousButton = findViewById(R.id.previousBtn);
        nextButton = findViewById(R.id.nextBtn);
        favoriteButton = findViewById(R.id.favorite);
        copyButton = findViewById(R.id.copyToClipBoard);
        shareButton = findViewById(R.id.shareContent);
        moreAppsButton = findViewById(R.id.moreApps);

        // All six buttons share this activity's onClick, which switches on the view id.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        // Started only after every view is found, because onPostExecute calls showCurrentItem,
        // which uses the toolbar, WebView, favorite button and counters.
        new ContentLoaderTask().execute("");


        // Preloads interstitials in the same priority order that showInterstitialIfDue uses:
        // AdMob, otherwise Facebook together with IronSource.
        if (contentDatabase.isAdmobEnabled()) {
            loadAdmobInterstitial(contentDatabase.getAdmobInterstitialId());
        } else if (contentDatabase.isFacebookEnabled()) {
            loadFacebookInterstitial(contentDatabase.getFacebookInterstitialId());
            String isAppId = contentDatabase.getIronSourceAppKey();
            IronSource.init(this, isAppId);
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            // The listener is an IronSourceInterstitialListener bound to this activity; it is set
            // after IronSource.init and loadInterstitial.
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(ContentDisplayActivity.this));
        }

        // Banners are requested only when online. AdMob wins over Facebook, and the own banner is
        // shown only when neither network is enabled.
        if (isNetworkConnected()) {
            if (contentDatabase.isAdmobEnabled()) {
                admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                if (contentDatabase.isAdmobEnabled()) {
                    // post queues the AdMob banner setup on the UI thread, so it runs after
                    // onCreate returns.
                    admobBannerContainer.post(new AdmobBannerRunnable(ContentDisplayActivity.this));
                }
            } else if (contentDatabase.isFacebookEnabled()) {
                loadFacebookBanner();
            } else {
                showOwnBanner();
            }
        }

    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass call and the field set to null. The
        // loader's isDestroyed check keeps a late onPostExecute from touching it.
        contentWebView.destroy();
        contentWebView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        contentWebView.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, and onResume resumes them.
        contentWebView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the order is reversed: the superclass runs first, then the WebView timers and
        // the view itself are resumed.
        contentWebView.resumeTimers();
        contentWebView.onResume();
    }
}
