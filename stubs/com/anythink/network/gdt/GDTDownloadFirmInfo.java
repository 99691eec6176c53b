package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/** Stand-in for the TopOn GDT adapter's download-confirm info: the app-info page and the answer callback. */
public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public DownloadConfirmCallBack confirmCallBack;

    public GDTDownloadFirmInfo(String appInfoUrl, DownloadConfirmCallBack confirmCallBack) {
        this.appInfoUrl = appInfoUrl;
        this.confirmCallBack = confirmCallBack;
    }
}
