package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.FinalContentActivity;

// FinalContentActivity's AdMob native ads: each loaded ad is kept, and the list gets them when the loader is done
public class AdmobNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public FinalContentActivity activity;

    public AdmobNativeAdListener(FinalContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            FinalContentActivity.insertAdmobAds(activity);
        }
    }
}
