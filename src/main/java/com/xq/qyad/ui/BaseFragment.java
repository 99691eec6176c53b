/*
 * Base for the app's fragments: it turns a bean into a JSON request body, sends page lifecycle
 * events to the analytics tracker, and manages one loading dialog. Its inner callbacks hand
 * LoadingObserver either this fragment as the spinner or null, so a request can show and hide the
 * page's dialog.
 */
package com.xq.qyad.ui;

import androidx.fragment.app.Fragment;

import com.rsl.jsdr.R;

import app.core.ads.network.JsonRequestBodies;
import app.core.ads.network.LoadingObserver;
import app.core.ads.util.AnalyticsHost;
import app.main.core.helper.LoadingDialog;
import app.main.core.helper.util.JsonUtil;
import okhttp3.RequestBody;

/** The host app's pages: JSON request bodies, page tracking, a loading spinner, the callbacks of their requests. */
public class BaseFragment extends Fragment implements LoadingObserver.Spinner {
    /**
     * Null whenever no dialog is showing; showLoading and hideLoading both test it, so repeated
     * calls do not stack or double-dismiss dialogs.
     */
    public LoadingDialog loadingDialog;

    public RequestBody buildBody(Object bean) {
        return JsonRequestBodies.create(JsonUtil.toJson(bean));
    }

    public void trackCreate(String page) {
        track(page, "CREATE");
    }

    public void trackResume(String page) {
        track(page, "RESUME");
    }

    public void trackPause(String page) {
        track(page, "PAUSE");
    }

    public void trackDestroy(String page) {
        track(page, "DESTROY");
    }

    private void track(String page, String action) {
        // Every page event uses category "Page" with -1 and an empty string as the last arguments;
        // only page and action vary.
        AnalyticsHost.AnalyticsTracker.getInstance().track(page, "Page", action, -1, "");
    }

    public void showLoading() {
        // A detached fragment has no activity, so no dialog is created and loadingDialog stays
        // null.
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity(), R.style.CustomDialog);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** A request of this page, with the spinner if asked. */
    public class BaseCallback<T> extends LoadingObserver<T> {
        public BaseCallback() {
            this(false);
        }

        public BaseCallback(boolean showLoading) {
            // true passes this page as the Spinner, false passes null in its place.
            super(showLoading ? BaseFragment.this : null);
        }
    }

    /** A request of this page with no spinner. */
    public class SimpleCallback<T> extends BaseCallback<T> {
        public SimpleCallback() {
            // Fixes showLoading to false, so subclasses cannot ask for the dialog.
            super(false);
        }
    }
}
