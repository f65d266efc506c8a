package myobfuscated;

// The promoted app of the rate dialog, written into more_info.
public class ConfigInfo {
    public String status;
    public String id;
    public String appId;
    public String infoStatus;
    public String link;
    public String icon;
    public String version;
    public String name;
    public String packageName;
    public String description;
}
