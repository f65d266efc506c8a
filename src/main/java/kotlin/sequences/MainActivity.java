/*
 * Runs the app's home screen. It lists the main categories from a downloaded SQLite database,
 * mixes native ads into that list, and hosts the banner, exit, rating, update and delete dialogs.
 * onCreate branches on appSettings.isDatabaseDownloaded(). With a database, it opens AppDatabase,
 * starts LoadCategoriesTask, sends the startup API requests and picks adNetwork. Without one,
 * requestDatabaseDownload fetches a download URL, and DownloadDatabaseTask streams, unzips and
 * reopens the database and then restarts this activity. displayItems is shared by the load task,
 * the ad-insertion helpers and the adapter. Deleting or updating the database is refused while
 * SaveMoreAppsTask has not finished.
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
import android.os.CountDownTimer;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.english.grammar.R;
import myobfuscated.AdHelper;
import myobfuscated.AdManager;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.ApiService;
import myobfuscated.AdsConfig;
import myobfuscated.AppDatabase;
import myobfuscated.AppItem;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.CategoryItem;
import myobfuscated.ConfigInfoObserver;
import myobfuscated.DialogBuilder;
import myobfuscated.DownloadInfo;
import myobfuscated.FbAdListener;
import myobfuscated.FbAdsManagerListener;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.ItemAdapter2;
import myobfuscated.AppConfigObserver;
import myobfuscated.MoreAppsObserver;
import myobfuscated.NativeAdListener2;
import myobfuscated.AdsConfigObserver;
import myobfuscated.ServiceFactory;
import myobfuscated.UpdateCancelListener;
import myobfuscated.UpdateConfirmListener;
import myobfuscated.VideoLifecycleListener;
import myobfuscated.ZipExtractor;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, ItemAdapter2.ItemClickListener, SearchView.OnQueryTextListener, ItemAdapter2.ItemActionListener {

    /**
     * Shows displayItems. Its child views are removed before every reload, search, database
     * download and database deletion.
     */
    public RecyclerView recyclerView;
    /**
     * Rebuilt on each successful LoadCategoriesTask with the current view mode. After a non-search
     * load, its items list is refilled from savedItems. It can still be null before the first load
     * finishes, which the search-detach listener checks.
     */
    public ItemAdapter2 adapter;
    /**
     * Zip file name inside the app's database directory. The download writes here, unpacks the zip
     * beside database.db, then deletes it.
     */
    public String databaseName = "database.zip";
    /**
     * Set on the download thread to the zip's path. Whether this file already exists decides
     * whether a download resumes or starts from byte 0.
     */
    public File databaseFile;
    public ZipExtractor zipExtractor = new ZipExtractor();
    public ImageView changeViewButton;
    public ImageView moreAppsButton;
    public Button downloadButton;
    public Button atozButton;
    public ApiService apiService;
    public AppDatabase appDatabase;
    public DrawerLayout drawerLayout;
    public AdHelper favoriteDb;
    /**
     * Mixed list of CategoryItem rows and native ad objects from either network. The ad helpers
     * insert ads into it in place at fixed positions, and the adapter is handed this same list.
     */
    public ArrayList<Object> displayItems = new ArrayList<>();
    /**
     * Empty means the full category list. Otherwise it holds the lower-cased text that
     * LoadCategoriesTask matches with LIKE. It is reset to empty when the search view detaches.
     */
    public String searchQuery = "";
    /**
     * more_apps rows turned into AppItem objects after each non-search load, then copied into the
     * adapter's items.
     */
    public ArrayList<AppItem> savedItems = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public LinearLayout ownBannerLayout;
    public ImageView ownBannerImage;
    public TextView ownBannerTitle;
    public TextView ownBannerDescription;
    /**
     * Encoded icon strings built by SaveMoreAppsTask, one per moreAppsList entry at the same
     * index.
     */
    public ArrayList<String> moreAppsLabels = new ArrayList<>();
    /**
     * Apps that SaveMoreAppsTask writes into the more_apps table. Entry i takes its icon from
     * moreAppsLabels entry i.
     */
    public ArrayList<AppItem> moreAppsList = new ArrayList<>();
    public TextView searchResultsLabel;
    /**
     * While this task has not finished, the delete and update dialogs cancel it and ask the user
     * to retry, rather than closing the database under it.
     */
    public SaveMoreAppsTask moreAppsTask;
    public int nativeAdCount = 0;
    /**
     * AdMob native unit read from the database in onCreate and used by loadAdmobAds for every
     * native request.
     */
    public String admobUnitId;
    /**
     * Facebook native placement read in onCreate. It is used for both the single-ad and the
     * batched native loads.
     */
    public String fbPlacementId;
    /**
     * AdMob native ads available to the list helper and the exit dialog. loadAdmobAds clears it
     * before each new request.
     */
    public List<NativeAd> admobAds = new ArrayList<>();
    /**
     * Facebook native ads. Each full (non-search) load clears it before requesting new ones, and
     * its first entry also fills the exit dialog.
     */
    public ArrayList<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();
    public com.google.android.gms.ads.AdView admobBannerView;
    public AdView fbBannerView;
    public FrameLayout admobBannerContainer;
    public AdManager adManager;
    /**
     * Holds "FB", "ADMOB" or empty. onCreate sets it, with Facebook taking precedence when both
     * networks are enabled, and the load task and the exit dialog read it. Empty means no native
     * ads are inserted.
     */
    public String adNetwork = "";
    public AdLoader admobLoader;
    /**
     * Pending search timer. It is cancelled and replaced on every non-empty text change, so only
     * the last text typed within a second runs a search.
     */
    public CountDownTimer searchDebounce;
    /**
     * Batch loader, used only when more than one Facebook native ad is wanted for a full load.
     */
    public NativeAdsManager fbAdsManager;
    public SearchView searchView;
    /**
     * The more_info cursor from showRatePrompt. It is left open because the prompt's buttons read
     * from it when tapped, and onDestroy closes it.
     */
    public Cursor moreInfoCursor;

    /**
     * Shows a non-cancelable dialog whose Yes and No buttons are handled by UpdateConfirmListener
     * and UpdateCancelListener, each given the dialog so it can dismiss it. It is static, so the
     * activity is passed in explicitly.
     */
    public static void showUpdatePrompt(final MainActivity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((Button) view.findViewById(R.id.BtnYes)).setOnClickListener(new UpdateConfirmListener(activity, dialog));
        ((Button) view.findViewById(R.id.BtnNo)).setOnClickListener(new UpdateCancelListener(activity, dialog));
    }

    public static void addFbAdsToList(MainActivity activity) {
        // Halts any fling before the list grows under it, so the RecyclerView is not mid-scroll
        // when notifyDataSetChanged arrives.
        activity.recyclerView.stopScroll();
        if (activity.fbAds.size() > 0) {
            int nextIndex = 0;
            // Six or fewer rows get one ad appended at the end. With exactly six rows this branch
            // applies here, whereas the AdMob helper uses a strict fewer-than-six test.
            if (activity.displayItems.size() <= 6) {
                activity.displayItems.add(activity.displayItems.size(), activity.fbAds.get(0));
            } else {
                // Insert an ad after every six items, cycling through the loaded ads.
                for (int i = 6; i <= activity.displayItems.size(); i += 7) {
                    // Each insertion shifts later rows by one, so stepping by 7 leaves six
                    // categories before every ad. With 14 rows: an ad goes in at 6 (15 rows),
                    // another at 13 (16 rows), then 20 exceeds 16 and the loop ends. Because the
                    // bound is <=, with 12 rows the second ad lands at index 13, the very end.
                    activity.displayItems.add(i, activity.fbAds.get(nextIndex));
                    nextIndex++;
                    // Wraps to the first ad, so a long list reuses the loaded ads in turn. For
                    // example, two loaded ads give the order A, B, A, B down the list.
                    if (nextIndex == activity.fbAds.size()){
                        nextIndex = 0;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    public static void addAdmobAdsToList(MainActivity activity) {
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            int nextIndex = 0;
            // Fewer than six rows get a single ad at the end, always the first loaded one.
            if (activity.displayItems.size() < 6) {

                activity.displayItems.add(activity.displayItems.size(), activity.admobAds.get(0));
            } else {
                // Same stepping as the Facebook helper but with a strict bound, so no ad is
                // appended past the last row. With 12 rows the ad goes in at 6, giving 13 rows,
                // and 13 < 13 ends the loop. With exactly six rows the loop does not run at all.
                for (int i = 6; i < activity.displayItems.size(); i += 7) {
                    activity.displayItems.add(i, activity.admobAds.get(nextIndex));
                    nextIndex++;
                    if (nextIndex == activity.admobAds.size()) {
                        nextIndex = 0;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    public static void loadAdmobAds(MainActivity activity) {
        // Asks for one ad per six rows, clamped to 1..5. For example, 4 rows give 0 and so 1, 20
        // rows give 3, and 40 rows give 6 and so 5.
        int total = activity.displayItems.size() / 6;
        int adCount = total >= 5 ? 5 : total == 0 ? 1 : total;
        // Cleared before the new request. NativeAdListener2 receives each ad that this loader
        // returns.
        activity.admobAds.clear();
        activity.admobLoader = new AdLoader.Builder(activity, activity.admobUnitId).forNativeAd(new NativeAdListener2(activity)).build();
        activity.admobLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    /**
     * Returns false for null. It returns true only when a plain file, or a whole directory tree,
     * is deleted. It stops at the first child that cannot be deleted and leaves the remaining
     * entries in place.
     */
    public static boolean deleteRecursively(File folder) {
        if (folder == null || !folder.isDirectory()) {
            // Not a directory: the path is deleted only if it is a regular file, so null and
            // missing paths both yield false.
            return (folder != null && folder.isFile()) && folder.delete();
        }
        for (String filename : folder.list()) {
            if (!deleteRecursively(new File(folder, filename))) {
                return false;
            }
        }
        // A directory can only be removed once it is empty, which is why its children are deleted
        // first.
        return folder.delete();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDatabaseDialog() {
        // Title, icon, buttons and message are written straight into the builder's AlertParams,
        // and show() then builds the dialog from them.
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.controllerParams.mTitle = "Delete Database";

        Drawable icon = getResources().getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams params = builder.controllerParams;
        params.mIcon = icon;

        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // A connection is required because deleting is followed at once by a fresh
                // download.
                if (isNetworkConnected()) {
                    // With no downloaded database there is nothing to delete, so the dialog just
                    // closes.
                    if (appSettings.isDatabaseDownloaded()) {
                        // SaveMoreAppsTask writes into this database, so it is cancelled and the
                        // user is asked to retry instead of closing the database while it runs.
                        if (moreAppsTask != null && moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The order matters. The list's views go first, then the open database
                            // is closed before its file is removed. The flag is then cleared so a
                            // restart takes the download path, and finally a new copy is
                            // requested.
                            recyclerView.removeAllViews();
                            appDatabase.close();
                            deleteDatabase("database.db");
                            Toast.makeText(appSettings, "Database deleted", Toast.LENGTH_SHORT).show();
                            appSettings.setDatabaseDownloaded(false);
                            requestDatabaseDownload("DOWNLOAD");
                        }
                    }
                } else {
                    // Offline, nothing is deleted and the no-internet dialog is shown instead.
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                di.dismiss();
            }
        };

        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        };

        // The flags overload of Html.fromHtml exists from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned desc = Html.fromHtml(getString(R.string.database_delete_msg), Html.FROM_HTML_MODE_COMPACT);
            builder.controllerParams.mMessage = desc;
        } else {
            Spanned desc = Html.fromHtml(getString(R.string.database_delete_msg));
            builder.controllerParams.mMessage = desc;
        }
        builder.show();
    }

    public final void showOwnBanner() {
        // The own banner is shown only when online and only when the database's own-ads status is
        // not "0". Otherwise nothing is shown.
        if (isNetworkConnected()) {
            if (!appDatabase.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = appDatabase.getMoreApps();
                int rows = cursor.getCount();
                if (rows > 0) {
                    cursor.moveToFirst();
                    ArrayList<Integer> indexes = new ArrayList<>();
                    // Collects the cursor positions of apps already installed on the device.
                    // Column 5 holds the package name, and a NameNotFoundException means that app
                    // is not installed.
                    for (int i = 0; i < rows; i++) {
                        String packageName = cursor.getString(5);

                        PackageManager manager = getPackageManager();
                        boolean result;
                        try {
                            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                            result = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            result = false;
                        }
                        if (result) {
                            indexes.add(i);
                        }
                        cursor.moveToNext();
                    }
                    // At least one listed app is not installed, so randomIndex can find a position
                    // outside indexes. If every app is installed, no banner is shown.
                    if (indexes.size() != rows) {
                        // randomIndex keeps drawing until it hits a position not in indexes, so
                        // the banner promotes an app the user does not have. For example, with 3
                        // rows and row 0 installed, total is 2: the first draw is 0 or 1, and it
                        // redraws from 0..2 while the result is 0.
                        cursor.moveToPosition(randomIndex(rows - 1, indexes));
                        ownBannerLayout = findViewById(R.id.Own_Banner);
                        ownBannerImage = findViewById(R.id.Banner_Image);
                        ownBannerTitle = findViewById(R.id.BannerTitle);
                        ownBannerDescription = findViewById(R.id.BannerDescription);
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        // Column 4 holds the icon as Base64 text, which is decoded straight into a
                        // bitmap for the banner image.
                        byte[] decodedBytes = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        ownBannerImage.setImageBitmap(bitmap);
                        ownBannerTitle.setText(cursor.getString(2));
                        // Marquee scrolling runs only on a selected, single-line view, so these
                        // three calls work together.
                        ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        ownBannerTitle.setSelected(true);
                        ownBannerTitle.setSingleLine(true);
                        ownBannerDescription.setText(cursor.getString(6));
                        // The cursor stays open so the click can read the package name at the
                        // moment of the tap.
                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Tries the Play Store app first. Without an app that handles
                                    // market: URIs, it falls back to the web page for the same
                                    // package.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (android.content.ActivityNotFoundException exception) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + cursor.getString(5))));
                                }
                            }
                        });
                    } else {
                        appDatabase.getStartAppFlag().length();
                    }
                } else {
                    appDatabase.getStartAppFlag().length();
                }
            } else {
                appDatabase.getStartAppFlag().length();
            }
        }
    }

    public final void showExitDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        // Without a database no ad network is known yet, so the dialog shows only its message.
        if (appSettings.isDatabaseDownloaded()) {
            if (adNetwork.equals("FB")) {
                // Facebook fills the placeholder. AdMob fills it when it has loaded ads; otherwise
                // the Facebook path is tried, which does nothing when fbAds is empty.
                fillFbNativeAd(view);
            } else if (adNetwork.equals("ADMOB")) {
                if (admobAds.size() > 0) {
                    ((RelativeLayout) view.findViewById(R.id.msg)).setVisibility(View.GONE);
                    // The message block is hidden here once an ad is about to take its place.
                    FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified_for_dialog, null);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    // Asset views are registered with the NativeAdView before setNativeAd, so the
                    // SDK can track impressions and clicks on them.
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(admobAds.get(0).getHeadline());
                    adView.getMediaView().setMediaContent(admobAds.get(0).getMediaContent());
                    // Each optional asset is hidden when the ad has no value for it, so the layout
                    // shows no empty fields. Only the first loaded ad is used.
                    if (admobAds.get(0).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(admobAds.get(0).getBody());
                    }

                    if (admobAds.get(0).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(admobAds.get(0).getCallToAction());
                    }
                    if (admobAds.get(0).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(admobAds.get(0).getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (admobAds.get(0).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.GONE);
                        ((TextView) adView.getPriceView()).setText(admobAds.get(0).getPrice());
                    }
                    if (admobAds.get(0).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.GONE);
                        ((TextView) adView.getStoreView()).setText(admobAds.get(0).getStore());
                    }
                    if (admobAds.get(0).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(admobAds.get(0).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (admobAds.get(0).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(admobAds.get(0).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(admobAds.get(0));
                    VideoController vc = admobAds.get(0).getMediaContent().getVideoController();
                    // Video lifecycle callbacks are attached only when the media actually carries
                    // video.
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
                    }
                } else {
                    fillFbNativeAd(view);
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Non-cancelable, so back presses and outside taps cannot dismiss it. The user must choose
        // Yes, Rate or No.
        dialog.setCancelable(false);
        TextView text = view.findViewById(R.id.ExitConfirm);
        Button btnYes = (Button) view.findViewById(R.id.BtnYes);
        Button btnRate = (Button) view.findViewById(R.id.BtnRate);
        Button btnNo = (Button) view.findViewById(R.id.BtnNo);
        // Yes finishes the activity and then tries to clear the cache directory. Any failure there
        // is ignored because the activity is already closing.
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity.this.finish();
                Context applicationContext = getApplicationContext();
                try {
                    deleteRecursively(applicationContext.getCacheDir());
                } catch (Exception e) {
                }
            }
        });
        // Rate opens this app's own store page, with the web page as a fallback. It closes the
        // dialog without exiting.
        btnRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    public final void requestDatabaseDownload(final String action) {
        // Subscribes for the ads config, whose first data item carries the database URL. The
        // action ("DOWNLOAD" or "UPDATE") only changes the final success toast.
        DisposableSingleObserver<Object> observer = new DisposableSingleObserver<Object>() {
            @Override
            public void onError(Throwable th) {
                // On a failed request the download button is shown again, so the user can retry by
                // hand.
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(MainActivity.this.appSettings, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                AdsConfig response = (AdsConfig) result;
                // A status other than "true" does nothing: there is no download and no message.
                if (response.getStatus().equals("true")) {
                    DownloadInfo downloadInfo = (DownloadInfo) response.getData().get(0);
                    // Runs on the thread pool so it does not wait behind other AsyncTasks on the
                    // default serial executor.
                    new DownloadDatabaseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadInfo.getUrl(), action);
                }
            }
        };
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the observer can touch views. The observer is kept in disposables so onDestroy can drop
        // it.
        apiService.getAdsConfig(this.appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }

    public final void showRatePrompt() {
        String appPackageName = getPackageName();
        // The cursor is also stored in moreInfoCursor, so it stays open for the dialog's buttons
        // and is closed in onDestroy.
        @SuppressLint("Recycle") final Cursor cursor = moreInfoCursor = appDatabase.database.rawQuery("SELECT * FROM more_info", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            PackageManager manager = getPackageManager();
            try {
                manager.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            SharedPreferences prefs = getSharedPreferences("appRater", MODE_PRIVATE);
            // A stored dontShowAgain value of true suppresses the prompt for good.
            if (prefs.getBoolean("dontShowAgain", false)) {
                return;
            }
            final SharedPreferences.Editor editor = prefs.edit();
            // launchCount goes up by one on each call, which is each start with a database. The
            // apply at the end of the method saves it.
            long launch_count = prefs.getLong("launchCount", 0) + 1;
            editor.putLong("launchCount", launch_count);
            Long date_firstLaunch = prefs.getLong("dateFirstLaunch", 0);
            // The first-launch time is written once and never overwritten afterwards.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", date_firstLaunch);
            }
            try {
                // From the sixth start on (count above 5), the app named in column 7 is looked up.
                // If it has no launch intent, it is treated as not installed and the prompt is
                // shown. Starts 1 to 5 never show it.
                if (launch_count > 5) {
                    Intent intent = manager.getLaunchIntentForPackage(cursor.getString(7));
                    if (intent == null) {
                        // Thrown only to reach the catch branch below, which builds the prompt.
                        throw new PackageManager.NameNotFoundException();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Column 2 set to "0" turns the prompt off even when that app is missing.
                if (!cursor.getString(2).equals("0")) {
                    final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_own_ads, null, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    TextView dialogAppName = dialogView.findViewById(R.id.Ads_AppName);
                    WebView dialogAppDescription = dialogView.findViewById(R.id.Ads_AppDes);
                    Button button = dialogView.findViewById(R.id.buttonOk);
                    Button remindButton = dialogView.findViewById(R.id.RemindBtn);
                    dialogAppName.setText(cursor.getString(6));
                    dialogAppDescription.getSettings().setSupportZoom(true);
                    dialogAppDescription.getSettings().setBuiltInZoomControls(true);
                    dialogAppDescription.getSettings().setDomStorageEnabled(true);
                    dialogAppDescription.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    // Column 8 holds HTML, which is wrapped in a justified div and loaded without
                    // a base URL.
                    dialogAppDescription.loadDataWithBaseURL(null, "<div style=\"text-align: justify\">" + cursor.getString(8) + "</div>", "text/html", "utf-8", null);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(7))));
                            } catch (android.content.ActivityNotFoundException exception) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + cursor.getString(7))));
                            }
                            // Both buttons reset the counter to 0. The prompt therefore returns on
                            // the sixth start after the reset, when the count again exceeds 5.
                            editor.putLong("launchCount", 0);
                            editor.apply();
                            dialog.dismiss();
                        }
                    });
                    remindButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editor.putLong("launchCount", 0);
                            editor.apply();
                            dialog.dismiss();
                        }
                    });
                }
            }
            // Saves the incremented count and the first-launch time. A later button tap applies
            // again with the count reset.
            editor.apply();
        }
    }

    /**
     * Chooses the next screen by whether the category has subcategories. Without any, it goes
     * straight to the content screen with SUB_ID "1".
     */
    public final void openCategory(String categoryId, String categoryName) {
        Cursor cursor;
        // The cursor is used only for its row count and is closed after the screen is started.
        cursor = appDatabase.getSubCategories(categoryId, "");
        if (cursor.getCount() > 0) {
            startActivity(new Intent(this, SubCategoryActivity.class).
                    putExtra("MAIN_ID", categoryId).
                    putExtra("MAIN_TITLE", categoryName));
        } else {
            startActivity(new Intent(this, FinalContentActivity.class).
                    putExtra("MAIN_ID", categoryId).
                    putExtra("MAIN_TITLE", categoryName).
                    putExtra("SUB_ID", "1"));
        }
        cursor.close();
    }

    public final void showNoInternetDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_internet_, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Non-cancelable. The settings button leaves it open, so on returning the user must press
        // Close to dismiss it.
        dialog.setCancelable(false);
        TextView Database_AppName = view.findViewById(R.id.Database_AppName);
        TextView Starting_Notice = view.findViewById(R.id.Starting_Notice);
        Button Open_Internet = (Button) view.findViewById(R.id.Open_Internet);
        Button Close_App = (Button) view.findViewById(R.id.Close_App);
        // The app name is shown bold and underlined through HTML markup.
        Database_AppName.setText(Html.fromHtml("<b><u>" + getString(R.string.app_name) + "</b></u>"));
        Starting_Notice.setText(Html.fromHtml(getResources().getString(R.string.noInternetMsg)));
        Open_Internet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View View) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        Close_App.setOnClickListener(new View.OnClickListener() {
            public void onClick(View View) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as the delete dialog, except that it requests an "UPDATE" download and shows no
     * "deleted" toast. The message is plain text rather than HTML.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDatabaseDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.controllerParams.mTitle = "Update Database";
        Drawable icon = getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams params = builder.controllerParams;
        params.mIcon = icon;
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                if (isNetworkConnected()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        // A running SaveMoreAppsTask is cancelled and the update refused, so the
                        // database is never closed while that task writes to it.
                        if (moreAppsTask != null && moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Clears the list, then closes and deletes the old database and marks
                            // it missing before fetching the new one. If the fetch fails, the
                            // download button is shown again.
                            recyclerView.removeAllViews();
                            appDatabase.close();
                            deleteDatabase("database.db");
                            appSettings.setDatabaseDownloaded(false);
                            requestDatabaseDownload("UPDATE");
                        }
                    }
                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                di.dismiss();
            }
        };

        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        };
        String msg = getString(R.string.update_database_msg);
        builder.controllerParams.mMessage = msg;
        builder.show();
    }

    /**
     * Picks a random position in 0..total that is not in indexArray. The first draw is from
     * 0..total-1, while redraws include total. With total 0 it returns 0 without checking
     * indexArray.
     */
    public int randomIndex(int total, ArrayList indexArray) {
        Random random = new Random();
        int index = 0;
        if (total != 0) {
            index = random.nextInt(total);
            // The loop ends only when a free position is drawn. The caller makes sure one exists
            // by checking that not every row is in indexArray.
            while (indexArray.contains(index)) {
                index = random.nextInt(total + 1);
            }
            return index;
        } else {
            return index;
        }
    }

    /**
     * Reads main categories on a background thread and publishes them on the main thread. Executed
     * with "SEARCH", it filters by searchQuery and reuses already loaded ads. Executed with
     * anything else, it shows the full list and loads fresh ads.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadCategoriesTask extends AsyncTask<String, Void, Boolean> {
        public String mode = "";
        // The rows read on the background thread; onPostExecute puts them into displayItems.
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the loading indicator and clears the on-screen rows before the query starts.
            showLoading();
            recyclerView.removeAllViews();
        }

        @Override
        public Boolean doInBackground(String... data) {
            mode = data[0];
            Cursor cursor;
            // With no query, the whole table is read in main_manual_id order. With a query, the
            // match is a case-insensitive substring match on title, description or header, with
            // the text bound as parameters rather than joined into the SQL.
            if (searchQuery.equals("")) {
                cursor = appDatabase.database.rawQuery("SELECT * FROM main_category ORDER BY main_manual_id ASC", null);
            } else {
                cursor = appDatabase.database.rawQuery("SELECT * FROM main_category where LOWER(main_title) LIKE ? OR LOWER(main_description) LIKE ? OR LOWER(main_header) LIKE ? ORDER BY main_manual_id ASC",
                        new String[]{"%" + searchQuery + "%", "%" + searchQuery + "%", "%" + searchQuery + "%"});
            }
            // Returns true when at least one row was read. The cursor is closed on both paths.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    CategoryItem categoryItem = new CategoryItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5));
                    rows.add(categoryItem);
                } while (cursor.moveToNext());
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only the load that finishes last stays in the list, so overlapping loads add no duplicates.
            displayItems.clear();
            displayItems.addAll(rows);
            // Nothing found leaves displayItems empty, keeps the old adapter and only shows a
            // toast.
            if (result) {
                // A search only inserts ads that are already loaded; it starts no new ad request.
                if (mode.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        addFbAdsToList(MainActivity.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        addAdmobAdsToList(MainActivity.this);
                    }
                } else {
                    // A full load starts new ad requests when online, and the ads arrive later
                    // through their listeners.
                    if (isNetworkConnected()) {
                        if (adNetwork.equals("FB")) {
                            //Fb native ads start here
                            int size = displayItems.size() / 6;
                            // Requests one Facebook ad per six rows, clamped to 1..10. For
                            // example, 3 rows give 1, 30 rows give 5, and 90 rows give 15 and so
                            // 10.
                            int total = size >= 10 ? 10 : size == 0 ? 1 : size;
                            fbAds.clear();
                            // A single ad is loaded with NativeAd and no media caching, while
                            // several ads use NativeAdsManager.
                            if (total == 1) {
                                final com.facebook.ads.NativeAd fbSingleAd = new com.facebook.ads.NativeAd(MainActivity.this, fbPlacementId);
                                FbAdListener adListener = new FbAdListener(MainActivity.this);
                                fbSingleAd.loadAd(fbSingleAd.buildLoadAdConfig().withAdListener(adListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build());

                            } else {
                                fbAdsManager = new NativeAdsManager(MainActivity.this, fbPlacementId, total);
                                fbAdsManager.setListener(new FbAdsManagerListener(MainActivity.this));
                                fbAdsManager.loadAds();
                            }

                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobAds(MainActivity.this);
                        }
                    }
                }
                // A new adapter is built each time, in the current LIST or GRID mode, over the
                // shared displayItems.
                adapter = new ItemAdapter2(MainActivity.this, appSettings.getViewMode(), displayItems, MainActivity.this, MainActivity.this);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideLoading();
            // After a full load, the adapter's items are replaced with the more_apps rows.
            // Searches skip this step.
            if (!mode.equals("SEARCH")) {
                recyclerView.stopScroll();
                savedItems.clear();
                Cursor cursor = appDatabase.getMoreApps();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        AppItem moreAppsItem = new AppItem();
                        moreAppsItem.setId(cursor.getString(0));
                        moreAppsItem.setAppId(cursor.getString(1));
                        moreAppsItem.setName(cursor.getString(2));
                        moreAppsItem.setLink(cursor.getString(3));
                        moreAppsItem.setIcon(cursor.getString(4));
                        moreAppsItem.setPackageName(cursor.getString(5));
                        moreAppsItem.setDescription(cursor.getString(6));
                        moreAppsItem.setStatus(cursor.getString(7));
                        savedItems.add(moreAppsItem);
                    } while (cursor.moveToNext());
                    // This runs only when more_apps has rows; with none, the adapter keeps its
                    // items.
                    adapter.items.clear();
                    adapter.items.addAll(savedItems);
                    adapter.notifyDataSetChanged();
                }
                cursor.close();
            }
        }
    }

    /**
     * Streams the zip into the database directory, resuming a partial file with a Range request.
     * It then unpacks the zip, reopens the database and restores favourites, reporting progress as
     * a percentage to progressDialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadDatabaseTask extends AsyncTask<String, String, Boolean> {
        /**
         * Bytes written so far, including any part already on disk when resuming. It drives the
         * progress percentage.
         */
        public long downloadedBytes = 0;
        /**
         * "DOWNLOAD" or "UPDATE", taken from the second parameter. It only picks the success
         * toast.
         */
        public String action = "";

        /**
         * Parameters are [0] the database URL and [1] the action. It returns false on any failure,
         * after which onPostExecute shows the download button again.
         */
        @Override
        public Boolean doInBackground(String... url) {
            BufferedOutputStream writer = null;
            BufferedInputStream inputStream = null;
            try {
                URL databaseUrl = new URL(url[0]);
                action = url[1];
                databaseFile = new File(getDatabasePath(databaseName).getAbsolutePath());
                URLConnection connection = databaseUrl.openConnection();
                long total = 0;
                if (databaseFile.exists()) {
                    // Opened in append mode, so new bytes continue the existing file.
                    writer = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                    total = databaseFile.length();
                    // Resume a partial download from where it stopped.
                    connection.setRequestProperty("Range", "bytes=" + total + "-");
                } else {
                    writer = new BufferedOutputStream(new FileOutputStream(databaseFile));
                }
                connection.connect();
                // Only a 206 answer continues the old zip. The whole file (200) is written from the start; a refused
                // range (416: the old zip is whole or stale) leaves the zip empty, so the next attempt starts over.
                if (total > 0 && ((HttpURLConnection) connection).getResponseCode() != 206) {
                    // Reopening without append truncates the file, so the full body is written
                    // from byte 0 and progress counts from zero.
                    writer.close();
                    writer = new BufferedOutputStream(new FileOutputStream(databaseFile));
                    total = 0;
                }
                inputStream = new BufferedInputStream(connection.getInputStream());
                byte data[] = new byte[8192];
                int length;
                downloadedBytes = total;
                // The expected total is what the server still sends plus what is already on disk.
                // For example, 4,000,000 bytes on disk and 6,000,000 to come give 10,000,000;
                // after 1,000,000 more bytes the progress is 50.
                int fullSize = (int) (connection.getContentLength() + total);
                while ((length = inputStream.read(data)) != -1) {
                    downloadedBytes += length;
                    // Multiplying the long count by 100 before dividing keeps whole-percent
                    // precision.
                    int downloadProgress = (int) ((downloadedBytes * 100) / fullSize);
                    publishProgress(downloadProgress + "");
                    writer.write(data, 0, length);
                }
                inputStream.close();
                writer.flush();
                writer.close();
                // A zip that cannot be unpacked is removed, so the next attempt downloads it afresh.
                try {
                    // Unpacks into the directory that holds database.db, so the extracted files
                    // land where the database is opened from.
                    zipExtractor.unzip(getDatabasePath(databaseName).getAbsolutePath(), getDatabasePath("database.db").getParent() + File.separator, "");
                } catch (Exception e) {
                    databaseFile.delete();
                    throw e;
                }
                // Context.deleteDatabase removes the zip from the database directory once it is
                // unpacked.
                deleteDatabase("database.zip");
            } catch (Exception e) {
                // The streams are closed on a failure too; what a broken transfer wrote stays for the next attempt to resume.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception closeError) {
                }
                return false;
            }
            // Reopens the new database on the background thread, then copies favourites from
            // favoriteDb's favorite table, marking each final_id with status "1". This way
            // favourites survive a download or update.
            appDatabase = AppDatabase.getInstance(MainActivity.this);
            appDatabase.open();
            final Cursor cursor = favoriteDb.database.rawQuery("SELECT final_id FROM favorite", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    appDatabase.setFavoriteStatus("1", cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The flag is cleared at the start, so a download that never finishes leaves the app
            // on the download path at the next start.
            progressDialog.show();
            appSettings.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            displayItems.clear();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // The values are the percentage strings published from doInBackground.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (result) {
                // On success the flag is set and the activity restarts, so onCreate runs again on
                // the downloaded path with the new database.
                if (action.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(MainActivity.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }
                appSettings.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                progressDialog.dismiss();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                MainActivity.this.finish();
            } else {
                // On failure the flag stays false and the download button returns for another try.
                appSettings.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the more_apps table with moreAppsList. All icons are encoded first, then the table
     * is emptied and every app is inserted with its encoded icon, so the table is wiped only after
     * encoding is done.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveMoreAppsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public Boolean doInBackground(String... data) {
            // Each result is stored as that app's icon, which showOwnBanner later decodes as
            // Base64.
            moreAppsLabels.clear();
            for (int i = 0; i < moreAppsList.size(); i++) {
                moreAppsLabels.add(getBase64Image(moreAppsList.get(i).getIcon()));
            }
            Cursor cursor = appDatabase.getMoreApps();
            if (cursor.getCount() > 0) {
                // Existing rows are deleted only when there are any, and the count cursor is
                // closed before inserting.
                appDatabase.database.delete("more_apps", null, null);
            }
            cursor.close();
            // Index i pairs moreAppsLabels with moreAppsList. Their sizes match because the labels
            // were just built from the list.
            for (int i = 0; i < moreAppsLabels.size(); i++) {
                AppItem moreApps = moreAppsList.get(i);
                moreApps.setIcon(moreAppsLabels.get(i));
                appDatabase.insertMoreApp(moreApps);
            }
            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up again before use. An open drawer is closed instead of asking to
        // exit.
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer closes for every item. Screens that read the database open only once it is
        // downloaded; otherwise a toast explains why.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (menuItem.getItemId()) {
            case R.id.about_apps:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, AboutAppsActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_apps:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                break;
            case R.id.update_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.search_all:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.setting_menu:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.favorite:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, FavoriteActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_application:
                if (appSettings.isDatabaseDownloaded()) {
                    // An own-ads status other than "0" opens a store search for the publisher,
                    // trying the app first and the web second. A status of "0" shows the in-app
                    // list.
                    if (!appDatabase.getOwnAdsStatus().equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appDatabase.getPublisherName())));
                        } catch (android.content.ActivityNotFoundException exception) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + appDatabase.getPublisherName())));
                        }
                    } else {
                        startActivity(new Intent(this, MoreApplicationActivity.class));
                    }
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.update_app_database:
                // Updating needs the network because it re-downloads at once.
                if (isNetworkConnected()) {
                    showUpdateDatabaseDialog();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.delete_app_database:
                showDeleteDatabaseDialog();
                break;
            case R.id.exit_apps:
                showExitDialog();
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://app-publisher.example/privacy_policy.html")));
                break;
        }
        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) item.getActionView();
        // Ties the view to this activity's searchable configuration, and text changes are routed
        // to onQueryTextChange.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            // When the search view leaves the window and a database exists, the query is cleared
            // and the A-Z button returns. The results label is hidden and the full list is
            // reloaded, which also loads fresh ads.
            @Override
            public void onViewDetachedFromWindow(View view) {
                if (appSettings.isDatabaseDownloaded()) {
                    searchQuery = "";
                    recyclerView.removeAllViews();
                    displayItems.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    atozButton.setVisibility(View.VISIBLE);
                    searchResultsLabel.setVisibility(View.GONE);
                    new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar items mirror the drawer's. Update needs the network, settings opens only with a
        // database (doing nothing otherwise), and favourites and about show a toast without one.
        if (item.getItemId() == R.id.action_update_database) {
            if (isNetworkConnected()) {
                showUpdateDatabaseDialog();
            } else {
                showNoInternetDialog();
            }
        } else if (item.getItemId() == R.id.action_setting) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
            }
        } else if (item.getItemId() == R.id.delte_database) {
            showDeleteDatabaseDialog();
        } else if (item.getItemId() == R.id.favorite_menu) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.about_apps) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every item, marking it as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        // The layout manager is chosen in onCreate, so a view mode change saves the new mode and
        // restarts the activity to apply it.
        if (view.getId() == R.id.changeView) {
            if (appSettings.isDatabaseDownloaded()) {
                if (appSettings.getViewMode().equals("LIST")) {
                    appSettings.setViewMode("GRID");
                } else {
                    appSettings.setViewMode("LIST");
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.moreApps) {
            if (appSettings.isDatabaseDownloaded()) {
                if (!appDatabase.getOwnAdsStatus().equals("0")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appDatabase.getPublisherName())));
                    } catch (android.content.ActivityNotFoundException exception) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + appDatabase.getPublisherName())));
                    }
                } else {
                    startActivity(new Intent(this, MoreApplicationActivity.class));
                }
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.downloadDatabaseBtn) {
            // Manual retry of the download, offered after a failed download or an offline start.
            if (isNetworkConnected()) {
                requestDatabaseDownload("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }
    }

    public final void loadBanner() {
        // Shows a Facebook banner when Facebook is enabled. On a load error the container is
        // hidden and an IronSource banner is created in its place. Without Facebook, the own
        // banner is tried.
        if (appDatabase.isFacebookEnabled()) {
            // Instantiate a AdView object.
            fbBannerView = new AdView(this, appDatabase.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
            final LinearLayout adContainer = (LinearLayout) findViewById(R.id.fan_banner_view_container);

// Add the ad view to your activity layout
            adContainer.addView(fbBannerView);

// Request an ad
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adContainer.setVisibility(View.GONE);
                    IronSource.init(MainActivity.this, appDatabase.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    FrameLayout container = (FrameLayout) findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout banner = IronSource.createBanner(MainActivity.this, ISBannerSize.BANNER);
                    // Inserted at index 0, filling the width of the ironsource_banner frame. Its
                    // events go to IronSourceBannerListener.
                    container.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(MainActivity.this));
                    IronSource.loadBanner(banner, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible only once an ad has loaded.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            fbBannerView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }
    }

    public final void fillFbNativeAd(View view) {
        // The message is hidden whenever fbAds is non-empty, but the ad itself is drawn only if
        // the first ad has finished loading.
        if (fbAds.size() > 0) {
            ((RelativeLayout) view.findViewById(R.id.msg)).setVisibility(View.GONE);
            if (fbAds.get(0).isAdLoaded()) {
                // The same ad object can also sit in displayItems, so it is detached from any
                // earlier view before being bound to the dialog layout.
                fbAds.get(0).unregisterView();
                NativeAdLayout fbAdLayout = view.findViewById(R.id.native_ad_container);
                fbAdLayout.setVisibility(View.VISIBLE);


                LinearLayout fbAdView = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.fb_native_ad_for_dialog, fbAdLayout, false);
                fbAdLayout.addView(fbAdView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = fbAdView.findViewById(R.id.ad_choices_container);
                // The ad-choices control is placed first in its container, after the container is
                // cleared.
                AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, fbAds.get(0), fbAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                com.facebook.ads.MediaView nativeAdIcon = fbAdView.findViewById(R.id.native_ad_icon);

                TextView nativeAdTitle = fbAdView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = fbAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = fbAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = fbAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = fbAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(fbAds.get(0).getAdvertiserName());
                nativeAdBody.setText(fbAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(fbAds.get(0).getAdSocialContext());
                nativeAdCallToAction.setVisibility(fbAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(fbAds.get(0).getSponsoredTranslation());

                // Register the clickable views.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);
                // Only the listed views respond to clicks. The title and sponsored label are shown
                // but are not clickable.
                fbAds.get(0).registerViewForInteraction(fbAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the translucent status
        // bar applies from the first layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout layout = findViewById(R.id.llView);
        // Settings store colours as resource ids in string form, which are parsed back to ints
        // here and in the lines below.
        layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        getDelegate().setSupportActionBar(toolbar);
        LinearLayout functionLayout = findViewById(R.id.Function_Layout);
        functionLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        atozButton = (Button) findViewById(R.id.AtoZ_Data);
        atozButton.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        atozButton.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        atozButton.setTextSize(appSettings.getTextSize());
        atozButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity.this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
            }
        });
        searchResultsLabel = findViewById(R.id.Search_Results);
        searchResultsLabel.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        searchResultsLabel.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        searchResultsLabel.setTextSize(appSettings.getTextSize());
        findViewById(R.id.all_divider).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        findViewById(R.id.FB_Like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a fixed page until a database exists, then the page id stored in it.
                // Without an app that handles fb: URIs, a toast is shown.
                String URL = "fb://page/100000000000000";
                if (appSettings.isDatabaseDownloaded()) {
                    URL = "fb://" + appDatabase.getFacebookPageId();
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                } catch (Exception e) {
                    Toast.makeText(appSettings, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        adManager = new AdManager(this);
        adManager.init();
        // API client used for the database download request and the four startup requests below.
        apiService = ServiceFactory.getInstance().create(ApiService.class);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        com.google.android.material.navigation.NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        LinearLayout headerLayout = navigationView.getHeaderView(0).findViewById(R.id.llNavHeader);
        headerLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getHeaderColor())));
        recyclerView = findViewById(R.id.reView);

        // LIST uses a vertical linear layout. Any other mode is a two-column grid with the header
        // colour as the background.
        if (appSettings.getViewMode().equals("LIST")) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getHeaderColor())));
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
        }

        changeViewButton = findViewById(R.id.changeView);
        changeViewButton.setOnClickListener(this);
        moreAppsButton = findViewById(R.id.moreApps);
        moreAppsButton.setOnClickListener(this);
        downloadButton = findViewById(R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);
        // Opened on every start because DownloadDatabaseTask copies favourites out of it after a
        // download.
        favoriteDb = AdHelper.getInstance(this);
        favoriteDb.open();
        if (appSettings.isDatabaseDownloaded()) {
            appDatabase = AppDatabase.getInstance(this);
            appDatabase.open();
            // Started before adNetwork is set below. This works because onPostExecute runs on the
            // main thread only after onCreate returns.
            new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            showRatePrompt();
            admobUnitId = appDatabase.getAdmobNativeId();
            fbPlacementId = appDatabase.getFacebookNativeId();

            if (isNetworkConnected()) {
                // Four independent requests run on the io scheduler. Each observer handles its own
                // result on the main thread and is kept in disposables for onDestroy.
                MoreAppsObserver moreAppsObserver = new MoreAppsObserver(this);
                apiService.getAppList(this.appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(moreAppsObserver);
                disposables.add(moreAppsObserver);
                AppConfigObserver itemsObserver = new AppConfigObserver(this);
                apiService.getAppConfig(this.appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(itemsObserver);
                disposables.add(itemsObserver);
                ConfigInfoObserver configObserver = new ConfigInfoObserver(this);
                apiService.getConfigInfo(this.appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(configObserver);
                disposables.add(configObserver);
                AdsConfigObserver serverInfoObserver = new AdsConfigObserver(this);
                apiService.getAdsConfig(this.appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(serverInfoObserver);
                disposables.add(serverInfoObserver);

                // Banner choice is AdMob first, then Facebook, else the own banner. The AdMob
                // banner setup is posted to its container, so it runs after onCreate returns.
                if (appDatabase.isAdmobEnabled()) {
                    if (appDatabase.isAdmobEnabled()) {
                        admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                        admobBannerContainer.post(new AdmobBannerRunnable(this));
                    }
                } else if (appDatabase.isFacebookEnabled()) {
                    loadBanner();
                } else {
                    showOwnBanner();
                }

                if (appDatabase.getStartAppFlag().length() > 0) {
                    int total = Integer.parseInt(appDatabase.getStartAppFlag().toString());
                }

                //Audience Network Lib
                AudienceNetworkAds.initialize(this);
            }
            // Native ads prefer Facebook when both networks are enabled, while the interstitial
            // prefers AdMob. With neither enabled, adNetwork stays empty and no native ads are
            // used.
            fbInterstitialId = appDatabase.getFacebookInterstitialId();
            if (appDatabase.isFacebookEnabled()) {
                adNetwork = "FB";
            } else if (appDatabase.isAdmobEnabled()) {
                adNetwork = "ADMOB";
            }
           if (appDatabase.isAdmobEnabled()) {
                loadAdmobInterstitial(appDatabase.getAdmobInterstitialId());
            } else if (appDatabase.isFacebookEnabled()) {
                // Facebook interstitials are paired with an IronSource interstitial loaded here,
                // whose events go to IronSourceInterstitialListener.
                loadFacebookInterstitial(appDatabase.getFacebookInterstitialId());
                IronSource.init(this, appDatabase.getIronSourceAppKey());
                IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
            }
        } else {
            // No database yet: it is downloaded if online; otherwise the retry button, a toast and
            // the no-internet dialog are shown.
            if (isNetworkConnected()) {
                this.requestDatabaseDownload("DOWNLOAD");
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending API subscriptions so no observer updates this destroyed activity, then
        // closes the cursor kept for the rate prompt.
        disposables.dispose();
        if (moreInfoCursor != null) {
            moreInfoCursor.close();
        }
    }

    /**
     * Returning false lets SearchView perform its default submit. Searching itself is driven by
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        if (appSettings.isDatabaseDownloaded()) {
            // Empty text is ignored here. The full list comes back when the search view is
            // detached.
            if (!query.equals("")) {
                if (searchDebounce != null) {
                    searchDebounce.cancel();
                }
                // Wait a second after the last change before searching.
                searchDebounce = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // Lower-cased once here to match the LOWER(...) columns in the search
                        // query. The list and adapter items are cleared before the SEARCH load, so
                        // no earlier rows remain while it runs.
                        searchQuery = query.toLowerCase();
                        recyclerView.removeAllViews();
                        displayItems.clear();
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                        atozButton.setVisibility(View.GONE);
                        searchResultsLabel.setVisibility(View.VISIBLE);
                        new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
                    }
                }.start();
            }
        }
        // Always reports the text change as handled.
        return true;
    }
}
