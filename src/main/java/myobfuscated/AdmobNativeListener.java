package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.SubCategoryActivity;

// SubCategoryActivity's AdMob native ads: each loaded ad is kept, and the list gets them when the loader is done
public class AdmobNativeListener implements NativeAd.OnNativeAdLoadedListener {
    public SubCategoryActivity activity;

    public AdmobNativeListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobNativeAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            SubCategoryActivity.insertAdmobAds(activity);
        }
    }
}
