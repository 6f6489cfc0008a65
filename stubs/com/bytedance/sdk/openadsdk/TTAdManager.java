// Stand-in for the Toutiao (CSJ) ad SDK's TTAdManager, which is not served: hands out the stand-in
// loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
