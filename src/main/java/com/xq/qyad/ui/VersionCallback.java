/*
 * Receives the version check sent at startup. When the server sets need_update to 1, it records
 * the flag in ConfigStore and shows the update dialog with the download address, description and
 * version number from the reply. A failure code or an error is only logged.
 */
package com.xq.qyad.ui;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.home.MVersion;

import app.main.core.helper.util.AppLog;
import app.main.core.helper.util.ConfigStore;
import app.main.core.helper.util.UpdateHelper;

public class VersionCallback extends BaseActivity.ResultCallback<BaseResultBean<MVersion>> {
    private static final String TAG = "MainStepActivity";

    public final MainStepActivity activity;

    public VersionCallback(MainStepActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResultBean<MVersion> result) {
        if (result.doesSuccess()) {
            AppLog.log(TAG, "getVersion 成功");
            // Only the exact value 1 counts; 0 or any other number shows no dialog and leaves the
            // ConfigStore flag untouched.
            if (result.getData().getNeed_update() == 1) {
                ConfigStore.getInstance().setNeedUpdate(true);
                MVersion.Version version = result.getData().getVersion();
                UpdateHelper.showUpdateDialog(activity,
                        version.getDownload_url(), version.getUpdate_desc(),
                        version.getVersion_num());
            }
        } else {
            AppLog.log(TAG, "getVersion 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppLog.log(TAG, "getVersion 失败");
    }
}
