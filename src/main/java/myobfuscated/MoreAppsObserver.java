/*
 * Receives the server's more-apps answer on the RxJava success path. Only a status of exactly
 * "true" replaces MainActivity's moreAppsList with the data and starts a SaveMoreAppsTask on the
 * shared thread pool. Any other status, or an error, leaves the list and the task as they were.
 */
package myobfuscated;

import android.os.AsyncTask;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.sequences.MainActivity;

// Puts the server's more-apps list into MainActivity and stores it with its icons.
public class MoreAppsObserver extends DisposableSingleObserver<ListResponse> {
    public MainActivity activity;

    public MoreAppsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListResponse response) {
        if (response.status.equals("true")) {
            activity.moreAppsList.clear();
            activity.moreAppsList.addAll(response.data);
            // The task is kept on the activity so that UpdateConfirmListener can see whether it
            // still runs before replacing the database.
            activity.moreAppsTask = activity.new SaveMoreAppsTask();
            activity.moreAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
