// Stand-in for the Tencent ad SDK's UnifiedInterstitialAD (com.qq.e), which is not served. There is
// no ad server here, so loadAD ends as a load with no ad to fill ends: onNoAD, posted to the main
// thread. With no ad received, show has nothing to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }

    public void show() {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
    }
}
