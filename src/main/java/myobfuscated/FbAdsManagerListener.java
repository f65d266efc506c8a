/*
 * When MainActivity's fbAdsManager finishes loading, passes it with fbAds to AdUtils.collectAds
 * and then calls addFbAdsToList. A load error is dropped.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.MainActivity;

// MainActivity's Facebook NativeAdsManager: once loaded its ads go into the list
public class FbAdsManagerListener implements NativeAdsManager.Listener {
    public MainActivity activity;

    public FbAdsManagerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        AdUtils.collectAds(activity.fbAdsManager, activity.fbAds);
        MainActivity.addFbAdsToList(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
