package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.MainActivity2;

// MainActivity2's AdMob native ads: each loaded ad is kept, and the list gets them when the loader is done
public class AdmobNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public MainActivity2 activity;

    public AdmobNativeAdLoadedListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobAds.add(nativeAd);
        if (!activity.admobLoader.isLoading()) {
            MainActivity2.addAdmobAds(activity);
        }
    }
}
