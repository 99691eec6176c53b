package app.core.ads.network;

import io.reactivex.disposables.Disposable;

/**
 * A host request of a page: the answer goes to {@link #onSuccess}, by default to {@link #onResult}; the page's
 * spinner, when one is given, shows meanwhile.
 */
public class LoadingObserver<T> extends BaseObserver<T> {
    /** The page that shows and takes down the spinner. */
    public interface Spinner {
        void showLoading();

        void hideLoading();
    }

    private final Spinner spinner;

    /**
     * spinner may be null; the request then runs without one.
     */
    public LoadingObserver(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (spinner != null) spinner.showLoading();
    }

    @Override
    public void onNext(T t) {
        // Hidden before the answer is handled.
        if (spinner != null) spinner.hideLoading();
        super.onNext(t);
    }

    @Override
    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failure is logged first, then the spinner goes down as well.
        if (spinner != null) spinner.hideLoading();
    }
}
