// Stand-in for the IronSource SDK's com.ironsource.mediationsdk.sdk.BannerListener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoadFailed(IronSourceError error);
}
