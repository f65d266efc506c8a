// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError: every load ends in NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill");
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
