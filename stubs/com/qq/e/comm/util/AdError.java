// Stand-in for the Tencent ad SDK's AdError (com.qq.e), which is not served: the error that the
// stand-in SDK's loads end with.
package com.qq.e.comm.util;

public class AdError {
    /** The one error the stand-in SDK gives: there is no ad server here, so no ad to fill. */
    public static final int NO_AD = 1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad to fill");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
