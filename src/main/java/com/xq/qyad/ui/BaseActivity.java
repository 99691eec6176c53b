package com.xq.qyad.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.rsl.jsdr.R;

import app.core.ads.network.JsonRequestBodies;
import app.core.ads.network.LoadingObserver;
import app.main.core.helper.LoadingDialog;
import app.main.core.helper.util.JsonUtil;
import okhttp3.RequestBody;

/** The host app's activities: JSON request bodies, a loading spinner, and the callback of their requests. */
public class BaseActivity extends AppCompatActivity implements LoadingObserver.Spinner {
    public LoadingDialog loadingDialog;

    public RequestBody getRequestBody(Object bean) {
        return JsonRequestBodies.create(JsonUtil.toJson(bean));
    }

    public void showLoading() {
        // Only one dialog at a time, and none is created once the activity is finishing.
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = new LoadingDialog(this, R.style.CustomDialog);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading builds a new dialog instead of skipping.
            loadingDialog = null;
        }
    }

    /** A request of this activity, with the spinner if asked. */
    public class ResultCallback<T> extends LoadingObserver<T> {
        public ResultCallback() {
            this(false);
        }

        public ResultCallback(boolean showLoading) {
            // This activity is passed as the spinner only when asked; otherwise the observer gets
            // null.
            super(showLoading ? BaseActivity.this : null);
        }
    }
}
