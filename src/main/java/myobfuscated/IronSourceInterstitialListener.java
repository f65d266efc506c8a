package myobfuscated;

import androidx.annotation.BaseActivity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

// A screen's IronSource interstitial listener: a load that fails leaves the screen without an interstitial
public class IronSourceInterstitialListener implements InterstitialListener {
    public IronSourceInterstitialListener(BaseActivity activity) {
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
    }
}
