/*
 * When FinalContentActivity's nativeAdsManager finishes loading, passes it with fbAds to
 * AdUtils.collectAds and then calls insertFacebookAds. A load error is dropped and the list stays
 * without Facebook ads.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.FinalContentActivity;

// FinalContentActivity's Facebook NativeAdsManager: once loaded its ads go into the list
public class FbAdsManagerListener2 implements NativeAdsManager.Listener {
    public FinalContentActivity activity;

    public FbAdsManagerListener2(FinalContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        AdUtils.collectAds(activity.nativeAdsManager, activity.fbAds);
        FinalContentActivity.insertFacebookAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
