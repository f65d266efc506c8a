/*
 * On load, adds the ad to MainActivity's fbAds and calls MainActivity.addFbAdsToList. Errors,
 * clicks and impressions are ignored, so a failed load leaves fbAds unchanged.
 */
package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.sequences.MainActivity;

// MainActivity's single Facebook native ad: once loaded it goes into the list
public class FbAdListener implements NativeAdListener {
    public MainActivity activity;

    public FbAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The cast throws ClassCastException for any Ad that is not a NativeAd.
        activity.fbAds.add((NativeAd) ad);
        MainActivity.addFbAdsToList(activity);
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
