/*
 * Receives the settings reply and copies fifteen fields into one ContentValues. It then updates
 * app_settings with no WHERE clause, so every row of that table takes the new values.
 * AppDatabase's setting getters read these same columns back from the first row.
 */
package myobfuscated;

import android.content.ContentValues;

import androidx.annotation.BaseActivity;

import io.reactivex.observers.DisposableSingleObserver;

// Writes the server's ad settings into the local app_settings row.
public class AppConfigObserver extends DisposableSingleObserver<AppConfig> {
    public BaseActivity activity;

    public AppConfigObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppConfig config) {
        // Any status other than "true" leaves the stored settings as they were, and a null status
        // throws here.
        if (config.status.equals("true")) {
            ContentValues values = new ContentValues();
            values.put("admob_enabled", config.admobEnabled);
            values.put("facebook_enabled", config.facebookEnabled);
            values.put("admob_native_id", config.admobNativeId);
            values.put("admob_banner_id", config.admobBannerId);
            values.put("admob_interstitial_id", config.admobInterstitialId);
            values.put("facebook_banner_id", config.facebookBannerId);
            values.put("facebook_interstitial_id", config.facebookInterstitialId);
            values.put("facebook_native_id", config.facebookNativeId);
            values.put("ironsource_app_key", config.ironSourceAppKey);
            values.put("facebook_page_id", config.facebookPageId);
            values.put("publisher_name", config.publisherName);
            values.put("app_name", config.appName);
            values.put("own_ads_status", config.ownAdsStatus);
            values.put("startapp_flag", config.startAppFlag);
            values.put("click_interval", config.clickInterval);
            // Needs AppDatabase.database to be open already. click_interval has to stay integer
            // text, because getClickInterval parses it with Integer.parseInt.
            AppDatabase.getInstance(activity).database.update("app_settings", values, null, null);
        }
    }

    /**
     * Failures are dropped, so the previous settings remain in use.
     */
    @Override
    public void onError(Throwable e) {
    }
}
