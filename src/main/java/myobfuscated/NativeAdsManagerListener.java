/*
 * Listens to SearchAllActivity2's NativeAdsManager. On load it gives the manager and
 * facebookNativeAds to AdUtils.collectAds first, then calls appendFacebookAds, so that call finds
 * the list filled. An ad error does nothing, and the results keep only content rows.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.SearchAllActivity2;

// SearchAllActivity2's Facebook NativeAdsManager: once loaded its ads go into the list
public class NativeAdsManagerListener implements NativeAdsManager.Listener {
    public SearchAllActivity2 activity;

    public NativeAdsManagerListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        AdUtils.collectAds(activity.nativeAdsManager, activity.facebookNativeAds);
        SearchAllActivity2.appendFacebookAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
