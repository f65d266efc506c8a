/*
 * Serves MainActivity2 or SubCategoryActivity, chosen by the constructor, which sets exactly one
 * activity field. onAdLoaded adds the ad to that screen's list and calls its insertion method.
 * Errors, clicks and impressions are ignored.
 */
package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.sequences.MainActivity2;
import kotlin.sequences.SubCategoryActivity;

// The single Facebook native ad of MainActivity2 or SubCategoryActivity: once loaded it goes into that list
public class FbNativeAdListener implements NativeAdListener {
    public MainActivity2 mainActivity;
    public SubCategoryActivity subCategoryActivity;

    public FbNativeAdListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    public FbNativeAdListener(SubCategoryActivity activity) {
        this.subCategoryActivity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The branch depends on mainActivity being null, so a listener built with a
        // SubCategoryActivity always takes the else branch.
        if (mainActivity != null) {
            mainActivity.fbAds.add((NativeAd) ad);
            MainActivity2.addFbAds(mainActivity);
        } else {
            subCategoryActivity.fbNativeAds.add((NativeAd) ad);
            SubCategoryActivity.insertFbAds(subCategoryActivity);
        }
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
