// Stand-in for the Audience Network SDK's com.facebook.ads.AudienceNetworkAds: start-up does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
