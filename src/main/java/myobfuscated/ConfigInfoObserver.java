/*
 * When status is "true", maps the nine promo fields to info_ columns. It then deletes every
 * more_info row and inserts the new one, so the table holds only the latest promoted app.
 */
package myobfuscated;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.BaseActivity;

import io.reactivex.observers.DisposableSingleObserver;

// Replaces the promoted app in the local more_info table with the server's.
public class ConfigInfoObserver extends DisposableSingleObserver<ConfigInfo> {
    public BaseActivity activity;

    public ConfigInfoObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConfigInfo info) {
        if (info.status.equals("true")) {
            ContentValues values = new ContentValues();
            values.put("info_id", info.id);
            values.put("info_app_id", info.appId);
            values.put("info_status", info.infoStatus);
            values.put("info_link", info.link);
            values.put("info_icon", info.icon);
            values.put("info_version", info.version);
            values.put("info_name", info.name);
            values.put("info_package", info.packageName);
            values.put("info_description", info.description);
            SQLiteDatabase database = AppDatabase.getInstance(activity).database;
            // Deleting first means repeated replies never pile up rows. insert reports a failed
            // write by returning -1, not by throwing, and the table is then left empty.
            database.delete("more_info", null, null);
            database.insert("more_info", null, values);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
