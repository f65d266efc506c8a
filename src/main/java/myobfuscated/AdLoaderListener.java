package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.SearchAllActivity2;

// SearchAllActivity2's AdMob native ads: each loaded ad is kept, and the list gets them when the loader is done
public class AdLoaderListener implements NativeAd.OnNativeAdLoadedListener {
    public SearchAllActivity2 activity;

    public AdLoaderListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobNativeAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            SearchAllActivity2.appendAdmobAds(activity);
        }
    }
}
