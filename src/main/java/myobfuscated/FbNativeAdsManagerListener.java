/*
 * Listens to MainActivity2's NativeAdsManager. On load it hands the manager and fbAds to
 * AdUtils.collectAds before calling addFbAds, which keeps the list filled first. A load error is
 * ignored, leaving the list without ad rows.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.MainActivity2;

// MainActivity2's Facebook NativeAdsManager: once loaded its ads go into the list
public class FbNativeAdsManagerListener implements NativeAdsManager.Listener {
    public MainActivity2 activity;

    public FbNativeAdsManagerListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        AdUtils.collectAds(activity.fbAdsManager, activity.fbAds);
        MainActivity2.addFbAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
