// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.MobileAds: start-up does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
