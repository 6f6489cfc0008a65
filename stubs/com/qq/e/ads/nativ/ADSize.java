// Stand-in for the Tencent ad SDK's ADSize (com.qq.e), which is not served: the size asked of a
// native express ad. The stand-in SDK fills no ad, so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
