package app.core.ads.network;

import app.main.core.helper.util.AppLog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The host API's observer: each answer goes to {@link #onSuccess}; a failure is logged. */
public class BaseObserver<T> implements Observer<T> {
    /**
     * Kept so a caller can dispose the request, e.g. when its page closes; null until subscribed.
     */
    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs: subclasses that must react to a failure override this.
        AppLog.e("BaseObserver", "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
