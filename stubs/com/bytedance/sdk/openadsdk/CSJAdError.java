// Stand-in for the Toutiao (CSJ) ad SDK's CSJAdError, which is not served: the error a splash load
// of the stand-in SDK ends with.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CSJAdError(" + code + ", " + msg + ")";
    }
}
