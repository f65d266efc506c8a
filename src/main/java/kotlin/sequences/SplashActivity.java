/*
 * Splash screen that applies the configured colours, shows the app's version, animates the logo,
 * and after three seconds opens MainActivity and finishes. When the database file exists and is
 * marked downloaded, it opens the database, shows the stored app name and starts three network
 * requests for app, general and ads config. Each response is delivered on the main thread to an
 * observer held in a CompositeDisposable. onDestroy disposes those subscriptions and drops the
 * pending launch.
 */
package kotlin.sequences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import da.english.grammar.R;

import myobfuscated.AdsConfigObserver;
import myobfuscated.AppConfigObserver;
import myobfuscated.AppDatabase;
import myobfuscated.ApiService;
import myobfuscated.ConfigInfoObserver;
import myobfuscated.ServiceFactory;

public class SplashActivity extends BaseActivity {
    public AppDatabase dbHelper;
    /**
     * Holds the three config subscriptions so onDestroy can dispose them together.
     */
    public CompositeDisposable disposables;
    public ApiService apiService;
    /**
     * Posts the delayed launch; kept so onDestroy can remove it.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ((RelativeLayout) findViewById(R.id.Splash_Screen)).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        ((TextView) findViewById(R.id.Splash_Text)).setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        ((TextView) findViewById(R.id.Splash_Sponsor)).setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        TextView developerNameText = findViewById(R.id.Splash_DeveloperName);
        developerNameText.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        TextView versionText = findViewById(R.id.VersionTxt);
        versionText.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColor())));
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(new StringBuilder("Version : ").append(packageInfo.versionName).append(", Version Code : ").append(packageInfo.versionCode).toString());
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        imageView.startAnimation(loadAnimation);
        // The progress bar appears only after the logo's zoom animation ends.
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                SplashActivity.this.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The CompositeDisposable is created before the branch so that onDestroy can clear it on either path.
        disposables = new CompositeDisposable();
        // Unless both the downloaded flag is set and the database file is on disk, the flag is
        // reset to false and no config is fetched; the splash still moves on after the delay.
        if (!appSettings.isDatabaseDownloaded() || !getDatabasePath("database.db").exists()) {
            appSettings.setDatabaseDownloaded(false);
            developerNameText.setText("Example Studio");
        } else {
            apiService = ServiceFactory.getInstance().create(ApiService.class);
            dbHelper = AppDatabase.getInstance(SplashActivity.this);
            dbHelper.open();
            developerNameText.setText(dbHelper.getAppName());
            AppConfigObserver appConfigObserver = new AppConfigObserver(SplashActivity.this);
            // Each request runs on the io scheduler and delivers to its observer on the main
            // thread; subscribeWith returns that observer, which is then added for disposal.
            apiService.getAppConfig(appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(appConfigObserver);
            disposables.add(appConfigObserver);
            ConfigInfoObserver itemListObserver = new ConfigInfoObserver(SplashActivity.this);
            apiService.getConfigInfo(appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(itemListObserver);
            disposables.add(itemListObserver);
            AdsConfigObserver adsConfigObserver = new AdsConfigObserver(SplashActivity.this);
            apiService.getAdsConfig(appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(adsConfigObserver);
            disposables.add(adsConfigObserver);
        }
        handler = new Handler();
        // After 3000 ms MainActivity starts and the splash finishes, whichever branch ran and
        // whether or not the config requests have completed.
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // A splash closed before the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
    }
}
