// Stand-in for the Tencent ad SDK's NativeExpressADView (com.qq.e), which is not served: the view of
// a native express ad. The stand-in SDK never fills one, so none is made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public abstract class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();

    public abstract void setDownloadConfirmListener(DownloadConfirmListener listener);
}
