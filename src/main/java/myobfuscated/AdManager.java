/*
 * Holds a context, and init passes it first to the AdMob initialiser and then to the Audience
 * Network initialiser.
 */
package myobfuscated;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

// Starts the ad SDKs
public class AdManager {
    public Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public void init() {
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
    }
}
