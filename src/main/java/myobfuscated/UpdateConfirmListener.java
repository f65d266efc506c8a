/*
 * Handles Yes on the update prompt. It closes the dialog, then either backs off while
 * SaveMoreAppsTask still runs, or discards the installed database and requests a fresh download in
 * UPDATE mode.
 */
package myobfuscated;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import kotlin.sequences.MainActivity;

// Yes of the update prompt: replaces the database as the Update Database menu item does.
public class UpdateConfirmListener implements View.OnClickListener {
    public MainActivity activity;
    public AlertDialog dialog;

    public UpdateConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // While the task runs, it is cancelled with a toast and the database is left untouched;
        // the user must tap again later.
        if (activity.moreAppsTask != null && activity.moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.moreAppsTask.cancel(true);
            Toast.makeText(activity.appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            activity.recyclerView.removeAllViews();
            // The database is closed before its file is deleted. The downloaded flag is cleared
            // before the request, so a start after an interrupted update downloads again.
            activity.appDatabase.close();
            activity.deleteDatabase("database.db");
            activity.appSettings.setDatabaseDownloaded(false);
            activity.requestDatabaseDownload("UPDATE");
        }
    }
}
