/*
 * Wraps the downloaded SQLite file as one object per application. open() must run before any query
 * because database stays null until then; every getter and query then shares that connection, and
 * the observers write to the same field. Settings come from the first app_settings row through
 * setting(). Content pages and searches join the fixed column list with FILTER, and args()
 * supplies the bound values in placeholder order.
 */
package myobfuscated;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The downloaded content database (database.db): settings row, categories, content and the more-apps list. */
public class AppDatabase {
    /**
     * Thirteen columns, in the same order as ContentItem2's constructor parameters.
     */
    private static final String FINAL_COLUMNS = "final_data.final_id, final_data.final_manual_id, final_data.main_id, final_data.sub_id, final_data.final_title, final_data.final_header, final_data.final_image, final_data.final_description, final_data.final_demo, final_data.final_extra, final_data.final_data, final_data.final_status, final_data.favorite";
    // The seven columns that ContentDisplayActivity's given SQL searches; args() binds the pattern to each.
    static final String FILTER = "(final_title LIKE ? OR final_description LIKE ? OR final_header LIKE ? OR final_demo LIKE ? OR final_extra LIKE ? OR final_data LIKE ? OR final_status LIKE ?)";
    private static AppDatabase instance;
    private final Context context;
    /**
     * Null until open() runs; close() and every query assume it is set.
     */
    public SQLiteDatabase database;

    private AppDatabase(Context context) {
        this.context = context;
    }

    // One instance per application object (a new one when the application changes, as between tests).
    public static AppDatabase getInstance(Context context) {
        // Keeping the application context rather than the caller's activity stops the singleton
        // from holding a screen. A new instance starts with database null, so open() must be
        // called again.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppDatabase(app);
        }
        return instance;
    }

    /**
     * Builds the bind array for FILTER: seven copies of %filter%, then the extra values in order.
     * For example, args("verb", "3", "5") gives seven "%verb%" then "3" and "5". An empty filter
     * becomes "%%", which matches any row where at least one searched column is non-null.
     */
    static String[] args(String filter, String... after) {
        String[] args = new String[7 + after.length];
        java.util.Arrays.fill(args, 0, 7, "%" + filter + "%");
        System.arraycopy(after, 0, args, 7, after.length);
        return args;
    }

    public void open() {
        // Opens only when never opened or already closed, so repeated calls reuse one connection.
        // Without the create flag, openDatabase throws if database.db does not yet exist.
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void close() {
        database.close();
    }

    /**
     * The column name is concatenated into the SQL, so only the fixed names used by the getters
     * below go here. The value is taken from the first row, and an empty table makes getString
     * throw.
     */
    private String setting(String column) {
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM app_settings", null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    /**
     * A flag counts as on only for the exact text "1"; null, "true" or "0" all read as off.
     */
    public boolean isAdmobEnabled() { return "1".equals(setting("admob_enabled")); }
    public boolean isFacebookEnabled() { return "1".equals(setting("facebook_enabled")); }
    public String getAdmobNativeId() { return setting("admob_native_id"); }
    public String getAdmobBannerId() { return setting("admob_banner_id"); }
    public String getAdmobInterstitialId() { return setting("admob_interstitial_id"); }
    public String getFacebookBannerId() { return setting("facebook_banner_id"); }
    public String getFacebookInterstitialId() { return setting("facebook_interstitial_id"); }
    public String getFacebookNativeId() { return setting("facebook_native_id"); }
    public String getIronSourceAppKey() { return setting("ironsource_app_key"); }
    public String getFacebookPageId() { return setting("facebook_page_id"); }
    public String getPublisherName() { return setting("publisher_name"); }
    public String getAppName() { return setting("app_name"); }
    public String getOwnAdsStatus() { return setting("own_ads_status"); }
    public String getStartAppFlag() { return setting("startapp_flag"); }
    /**
     * A null or non-numeric click_interval throws NumberFormatException.
     */
    public int getClickInterval() { return Integer.parseInt(setting("click_interval")); }

    // more_apps in AppItem's setter order: id, app id, name, link, icon, package, description, status.
    public Cursor getMoreApps() {
        return database.rawQuery("SELECT more_id, more_app_id, more_name, more_link, more_icon, more_package, more_description, more_status FROM more_apps", null);
    }

    public void insertMoreApp(AppItem item) {
        database.execSQL("INSERT INTO more_apps (more_id, more_app_id, more_name, more_link, more_icon, more_package, more_description, more_status) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{item.getId(), item.getAppId(), item.getName(), item.getLink(), item.getIcon(), item.getPackageName(), item.getDescription(), item.getStatus()});
    }

    // A category's subcategories in ContentItem3's order, filtered on title, header and description.
    public Cursor getSubCategories(String mainId, String query) {
        // The query becomes a %query% pattern, bound three times after mainId to match the three
        // LIKE placeholders.
        String like = "%" + query + "%";
        return database.rawQuery("SELECT sub_id, main_id, sub_manual_id, sub_title, sub_header, sub_description, sub_image FROM sub_category WHERE main_id = ? AND (sub_title LIKE ? OR sub_header LIKE ? OR sub_description LIKE ?) ORDER BY sub_manual_id ASC",
                new String[]{mainId, like, like, like});
    }

    // One page of a category's (subcategory's) items: the thirteen final_data columns, in final_manual_id order.
    public Cursor getContents(String mainId, String subId, int offset, int limit, String filter) {
        // The binds run as seven FILTER patterns, then main_id, sub_id, limit and offset, matching
        // placeholder order. Offset 20 with limit 10 returns the 21st to 30th rows by
        // final_manual_id.
        return database.rawQuery("SELECT " + FINAL_COLUMNS + " FROM final_data WHERE " + FILTER + " AND main_id = ? AND sub_id = ? ORDER BY final_manual_id ASC LIMIT ? OFFSET ?",
                args(filter, mainId, subId, String.valueOf(limit), String.valueOf(offset)));
    }

    // One page of all items in final_id order, the fourteen ContentItem columns (no subcategory: empty sub title and image).
    public Cursor getContents(int offset, int limit, String filter) {
        // The inner join drops items whose main_id has no category row. The left join matches a
        // subcategory on both sub_id and main_id and keeps items that have none.
        return database.rawQuery("SELECT main_category.main_id, main_category.main_title, main_category.main_color, main_category.main_image, final_data.sub_id, IFNULL(sub_category.sub_title, ''), IFNULL(sub_category.sub_image, ''), final_data.final_id, final_data.final_title, final_data.final_description, final_data.final_image, final_data.final_extra, final_data.final_status, final_data.favorite"
                        + " FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id LEFT JOIN sub_category ON final_data.sub_id = sub_category.sub_id AND final_data.main_id = sub_category.main_id"
                        + " WHERE " + FILTER + " ORDER BY final_data.final_id ASC LIMIT ? OFFSET ?",
                args(filter, String.valueOf(limit), String.valueOf(offset)));
    }

    // All matching items in final_id order: the thirteen final_data columns, then main_title.
    public Cursor searchContent(String filter) {
        // There is no LIMIT, so every match comes back in one cursor, with main_title at index 13.
        return database.rawQuery("SELECT " + FINAL_COLUMNS + ", main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE " + FILTER + " ORDER BY final_data.final_id ASC",
                args(filter));
    }

    public void setFavoriteStatus(String flag, String finalId) {
        database.execSQL("UPDATE final_data SET favorite = ? WHERE final_id = ?", new Object[]{flag, finalId});
    }

    public boolean isFavorite(String finalId) {
        Cursor cursor = database.rawQuery("SELECT favorite FROM final_data WHERE final_id = ?", new String[]{finalId});
        // An unknown final_id yields false, because moveToFirst fails before getString is reached.
        boolean favorite = cursor.moveToFirst() && "1".equals(cursor.getString(0));
        cursor.close();
        return favorite;
    }
}
