package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.MainActivity;

// MainActivity's AdMob native ads: each loaded ad is kept, and the list gets them when the loader is done
public class NativeAdListener2 implements NativeAd.OnNativeAdLoadedListener {
    public MainActivity activity;

    public NativeAdListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobAds.add(nativeAd);
        if (!activity.admobLoader.isLoading()) {
            MainActivity.addAdmobAdsToList(activity);
        }
    }
}
