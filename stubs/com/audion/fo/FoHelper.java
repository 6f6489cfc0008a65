// Stand-in for com.audion.fo.FoHelper from an ad vendor's library, which is not served. Its fz()
// value is handed to ad.loader.AdSdk's init, which the stand-in ad SDKs do not use; here it is empty.
package com.audion.fo;

public final class FoHelper {
    private FoHelper() {
    }

    public static String fz() {
        return "";
    }
}
