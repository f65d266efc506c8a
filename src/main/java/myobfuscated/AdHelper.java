package myobfuscated;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The favourites database (favorite.db), kept apart from database.db so favourites survive a new download. */
public class AdHelper {
    private static AdHelper instance;
    private final Context context;
    public SQLiteDatabase database;

    private AdHelper(Context context) {
        this.context = context;
    }

    // One instance per application object (a new one when the application changes, as between tests).
    public static AdHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AdHelper(app);
        }
        return instance;
    }

    // Table favorite: the thirteen final_data columns, then the category title.
    public void open() {
        if (database == null) {
            database = context.openOrCreateDatabase("favorite.db", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS favorite (final_id INTEGER, final_manual_id INTEGER, main_id INTEGER, sub_id INTEGER, final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT, final_demo TEXT, final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT, category_title TEXT)");
        }
    }

    public void addFavorite(ContentItem2 item, String categoryTitle) {
        database.execSQL("INSERT INTO favorite VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{item.finalId, item.manualId, item.mainId, item.subId,
                item.finalTitle, item.subtitle, item.image, item.finalDescription, item.demo, item.author, item.data, item.status, item.favorite, categoryTitle});
    }

    public void deleteFavorite(String finalId) {
        database.execSQL("DELETE FROM favorite WHERE final_id = ?", new Object[]{finalId});
    }

    public void updateFavoriteStatus(String finalId, String flag) {
        database.execSQL("UPDATE favorite SET favorite = ? WHERE final_id = ?", new Object[]{flag, finalId});
    }

    // Every stored row (also those switched to "0" in the favourites list), filtered like the content, in final_id order.
    public Cursor getFavorites(String filter) {
        return database.rawQuery("SELECT * FROM favorite WHERE " + AppDatabase.FILTER + " ORDER BY final_id ASC", AppDatabase.args(filter));
    }
}
