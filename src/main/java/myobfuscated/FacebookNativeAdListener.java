/*
 * Adds the loaded ad to SearchAllActivity2's facebookNativeAds, then calls
 * SearchAllActivity2.appendFacebookAds. Errors, clicks and impressions are ignored, so a failed
 * load leaves the results without a Facebook ad.
 */
package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.sequences.SearchAllActivity2;

// SearchAllActivity2's single Facebook native ad: once loaded it goes into the list
public class FacebookNativeAdListener implements NativeAdListener {
    public SearchAllActivity2 activity;

    public FacebookNativeAdListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.facebookNativeAds.add((NativeAd) ad);
        SearchAllActivity2.appendFacebookAds(activity);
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
