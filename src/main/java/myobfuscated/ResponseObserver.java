package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;

// An observer of any server answer; callers override onSuccess(Object) and onError(Throwable).
public abstract class ResponseObserver extends DisposableSingleObserver<Object> {
}
