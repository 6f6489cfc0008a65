// Stand-in for the Tencent ad SDK's DownloadConfirmListener (com.qq.e), which is not served: the
// hook through which an ad asks before an app download. The stand-in SDK shows no ad, so it never
// asks.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int type, String infoUrl, DownloadConfirmCallBack callback);
}
