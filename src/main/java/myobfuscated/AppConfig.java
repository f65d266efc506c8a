/*
 * Plain holder for the settings reply. AppConfigObserver copies every field except status into the
 * app_settings column of matching meaning, so a field added here needs both a column and a put
 * call there.
 */
package myobfuscated;

// The ad settings, written into the app_settings row.
public class AppConfig {
    public String status;
    public String admobEnabled;
    public String facebookEnabled;
    public String admobNativeId;
    public String admobBannerId;
    public String admobInterstitialId;
    public String facebookBannerId;
    public String facebookInterstitialId;
    public String facebookNativeId;
    public String ironSourceAppKey;
    public String facebookPageId;
    public String publisherName;
    public String appName;
    public String ownAdsStatus;
    public String startAppFlag;
    public String clickInterval;
}
