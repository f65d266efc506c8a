/*
 * Base for the app's screens. onCreate reads the application object as AppSettings and builds two
 * dialogs: a horizontal, non-cancellable one for download progress out of 100, and a plain one
 * that subclasses show and hide around their background loads. The remaining helpers check
 * connectivity, fetch a URL's bytes as Base64 text, and load AdMob and Audience Network
 * interstitials and an AdMob banner. The loaded interstitials are kept in public fields that the
 * two ready checks read. Subclasses must call super.onCreate first, because appSettings and both
 * dialogs are only set there.
 */
package androidx.annotation;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import da.english.grammar.R;
import myobfuscated.AppSettings;

/** The app's own base of every screen: settings, network check, loading and download dialogs, ads. */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by a cast in onCreate, so the manifest's application class has to be AppSettings or the
     * cast throws ClassCastException.
     */
    public AppSettings appSettings;
    public String appId;
    public String fbInterstitialId;
    public ProgressDialog progressDialog;
    public InterstitialAd admobInterstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public BackPressHandler backPressHandler = new BackPressHandler();
    /**
     * Private, so subclasses reach it only through showLoading and hideLoading.
     */
    private ProgressDialog loadingDialog;

    /**
     * Subclasses route onBackPressed through this object, so replacing backPressHandler changes
     * what Back does on those screens; the default only finishes the activity.
     */
    public class BackPressHandler {
        public void handleBackPress() {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = (AppSettings) getApplication();
        appId = getPackageName();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading database...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress values are percentages: setProgress(50) draws the bar half full.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
    }

    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as offline.
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void loadAdmobInterstitial(String id) {
        // Loading is asynchronous, so the field keeps its previous value until a callback runs. A
        // failure clears it, which makes isAdmobInterstitialReady report false.
        InterstitialAd.load(this, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                admobInterstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                admobInterstitialAd = null;
            }
        });
    }

    public void loadFacebookInterstitial(String id) {
        // Replaces any earlier ad object at once, so isFacebookInterstitialReady stays false until
        // this new one has loaded.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, id);
        // The listener callbacks do nothing; readiness is polled through isAdLoaded instead.
        facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public boolean isAdmobInterstitialReady() {
        return admobInterstitialAd != null;
    }

    public boolean isFacebookInterstitialReady() {
        return facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded();
    }

    // Runs off the main thread (the callers' AsyncTasks); "" when the image cannot be fetched.
    public String getBase64Image(String url) {
        // The whole body is read into memory in 8 KB chunks before encoding. A 20000-byte image
        // takes reads of 8192, 8192 and 3616 bytes, then -1 ends the loop. Any exception (bad URL,
        // HTTP error status, I/O failure) goes to the catch.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            // Base64.DEFAULT wraps the output into lines of 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getLastVisiblePosition(RecyclerView view) {
        // Casts to LinearLayoutManager, so the view must use one or a subclass of it. The result
        // is RecyclerView.NO_POSITION (-1) when no item is visible.
        return ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
    }

    public void loadAdmobBanner(String id) {
        // Each call builds a new banner and adds it to the container, so calling twice shows two
        // banners.
        AdView adView = new AdView(this);
        adView.setAdUnitId(id);
        adView.setAdSize(AdSize.BANNER);
        ((ViewGroup) findViewById(R.id.admob_banner_view_container)).addView(adView);
        // The current layout must contain admob_banner_view_container; otherwise findViewById
        // returns null and the addView call on the line above fails.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing by default; subclasses that register this activity as a click listener override
     * it.
     */
    @Override
    public void onClick(View view) {
    }
}
