package myobfuscated;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class IoScheduler {
    public static final Scheduler scheduler = Schedulers.io();
}
