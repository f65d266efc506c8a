/*
 * When the reply's status is "true", replaces MainActivity2's moreApps with the server data and
 * starts moreAppsTask on the thread-pool executor. Other statuses and errors change nothing.
 */
package myobfuscated;

import android.os.AsyncTask;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.sequences.MainActivity2;

// Puts the server's more-apps list into MainActivity2 and stores it with its icons.
public class AppsLoadObserver extends DisposableSingleObserver<ListResponse> {
    public MainActivity2 activity;

    public AppsLoadObserver(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListResponse response) {
        if (response.status.equals("true")) {
            activity.moreApps.clear();
            activity.moreApps.addAll(response.data);
            // An AsyncTask executes at most once, so calling execute again on the same task object
            // throws.
            activity.moreAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
