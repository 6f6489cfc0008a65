// Stand-in for the Tencent ad SDK's VideoOption (com.qq.e), which is not served: the video options
// that ad.loader.AdLoader sets on a native ad. The stand-in SDK plays no video, so it keeps nothing.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
