// Stand-in for the Toutiao (CSJ) ad SDK's TTAdDislike, which is not served: only the callback type
// that ad.loader.AdLoader implements.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
