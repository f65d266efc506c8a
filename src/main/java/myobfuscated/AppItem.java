/*
 * Eight strings with plain accessors and no checks. AppDatabase.insertMoreApp binds the getters by
 * position into more_apps, so getPackageName fills more_package, and a null field is stored as
 * NULL.
 */
package myobfuscated;

/** One app of the publisher's more-apps list (server JSON and the more_apps table). */
public class AppItem {
    private String id, appId, name, link, icon, packageName, description, status;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
