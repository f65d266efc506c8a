/*
 * Handles the server's database-info reply. Only when the status is exactly "true" does it read
 * the local db_version from app_settings and compare it with the version of the first
 * DownloadInfo. If the server's version is higher, it calls the prompt method of MainActivity or
 * MainActivity2, whichever subscribed; any other activity type gets nothing.
 */
package myobfuscated;

import android.database.Cursor;

import androidx.annotation.BaseActivity;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

// Offers the database update when the server holds a newer version than the local one.
public class AdsConfigObserver extends DisposableSingleObserver<AdsConfig> {
    public BaseActivity activity;

    public AdsConfigObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AdsConfig config) {
        if (config.getStatus().equals("true")) {
            Cursor cursor = AppDatabase.getInstance(activity).database.rawQuery("SELECT db_version FROM app_settings", null);
            cursor.moveToFirst();
            String localVersion = cursor.getString(0);
            cursor.close();
            // Versions compare as doubles, not text, so "1.2" beats "1.10" (1.2 > 1.1). Only the
            // first data entry counts, and an unparsable version throws NumberFormatException.
            if (Double.parseDouble(config.getData().get(0).version) > Double.parseDouble(localVersion)) {
                if (activity instanceof MainActivity) {
                    MainActivity.showUpdatePrompt((MainActivity) activity);
                } else if (activity instanceof MainActivity2) {
                    MainActivity2.showDbUpdateDialog((MainActivity2) activity);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
