/*
 * The application subclass sets the static instance and opens the private "app_settings"
 * preferences in onCreate, so every getter works only after the application has been created. Each
 * getter falls back to a fixed default when its key is missing. Each setter writes through
 * apply(), which saves in the background while the new value is readable at once.
 */
package myobfuscated;

import android.app.Application;
import android.content.SharedPreferences;

import da.english.grammar.R;

/** The application object: the reader's settings, kept in SharedPreferences. Colours are colour resource ids as decimal text. */
public class AppSettings extends Application {
    public static AppSettings instance;
    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // A static handle for code without a context; it is null before onCreate runs.
        instance = this;
        prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
    }

    public String getBackgroundColor() {
        return prefs.getString("background_color", String.valueOf(R.color.white));
    }

    public void setBackgroundColor(String color) {
        prefs.edit().putString("background_color", color).apply();
    }

    public String getHeaderColor() {
        return prefs.getString("header_color", String.valueOf(R.color.navy));
    }

    public void setHeaderColor(String color) {
        prefs.edit().putString("header_color", color).apply();
    }

    public String getTextColor() {
        return prefs.getString("text_color", String.valueOf(R.color.black));
    }

    public void setTextColor(String color) {
        prefs.edit().putString("text_color", color).apply();
    }

    public String getDividerColor() {
        return prefs.getString("divider_color", String.valueOf(R.color.dark_grey));
    }

    public void setDividerColor(String color) {
        prefs.edit().putString("divider_color", color).apply();
    }

    public int getTextSize() {
        return prefs.getInt("text_size", 16);
    }

    public void setTextSize(int size) {
        prefs.edit().putInt("text_size", size).apply();
    }

    public String getViewMode() {
        // Only "GRID" switches ContentAdapter to grid rows; this default and any other value mean
        // list.
        return prefs.getString("view_mode", "LIST");
    }

    public void setViewMode(String mode) {
        prefs.edit().putString("view_mode", mode).apply();
    }

    public boolean isDatabaseDownloaded() {
        // False until set; DbUpdateConfirmListener sets it back to false before downloading again.
        return prefs.getBoolean("database_downloaded", false);
    }

    public void setDatabaseDownloaded(boolean downloaded) {
        prefs.edit().putBoolean("database_downloaded", downloaded).apply();
    }
}
