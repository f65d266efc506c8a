// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError: every load ends in NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final LoadAdError NO_FILL = new LoadAdError();
}
