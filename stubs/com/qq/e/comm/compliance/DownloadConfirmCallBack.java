package com.qq.e.comm.compliance;

/** Stand-in for the GDT ad SDK's download-confirm callback: the user's answer to the confirm dialog. */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
