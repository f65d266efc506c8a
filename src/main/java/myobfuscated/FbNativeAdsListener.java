/*
 * Listens to SubCategoryActivity's NativeAdsManager. On load it passes the manager and fbNativeAds
 * to AdUtils.collectAds, and only then calls insertFbAds, so that call sees the filled list. A
 * load error does nothing, and no ad row is added.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.SubCategoryActivity;

// SubCategoryActivity's Facebook NativeAdsManager: once loaded its ads go into the list
public class FbNativeAdsListener implements NativeAdsManager.Listener {
    public SubCategoryActivity activity;

    public FbNativeAdsListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        AdUtils.collectAds(activity.fbAdsManager, activity.fbNativeAds);
        SubCategoryActivity.insertFbAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
