package myobfuscated;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class MainThread {
    // Runs each task on the main Looper.
    public static Scheduler scheduler() {
        return Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));
    }
}
