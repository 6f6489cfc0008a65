// Stand-in for the Toutiao (CSJ) ad SDK's TTAdLoadType, which is not served.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
