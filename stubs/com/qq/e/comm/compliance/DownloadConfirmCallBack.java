// Stand-in for the Tencent ad SDK's DownloadConfirmCallBack (com.qq.e), which is not served: the
// answer that dialog.DownloadConfirmDialog gives to an ad's app download prompt.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
