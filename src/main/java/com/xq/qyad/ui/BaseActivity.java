package com.xq.qyad.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.rsl.jsdr.R;

import app.core.ads.network.BaseObserver;
import app.core.ads.network.JsonRequestBodies;
import app.main.core.helper.LoadingDialog;
import app.main.core.helper.util.JsonUtil;
import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

/** The host app's activities: JSON request bodies, a loading spinner, and the callback of their requests. */
public class BaseActivity extends AppCompatActivity {
    public LoadingDialog loadingDialog;

    public RequestBody getRequestBody(Object bean) {
        return JsonRequestBodies.create(JsonUtil.toJson(bean));
    }

    public void showLoading() {
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = new LoadingDialog(this, R.style.CustomDialog);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** A request of this activity: the answer goes to {@link #onSuccess}, by default to {@link #onResult}; a spinner shows meanwhile if asked. */
    public class ResultCallback<T> extends BaseObserver<T> {
        private final boolean showLoading;

        public ResultCallback() {
            this(false);
        }

        public ResultCallback(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            if (showLoading) showLoading();
        }

        @Override
        public void onNext(T t) {
            if (showLoading) hideLoading();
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
            if (showLoading) hideLoading();
        }
    }
}
