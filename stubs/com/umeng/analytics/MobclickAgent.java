// Stand-in for Umeng analytics' MobclickAgent. The served com.umeng.umsdk:common 9.8.9 cannot run
// under Robolectric: its classes are Java 7 class files without stack map frames (built for
// Android's dex), so the JVM's verifier rejects them with VerifyError. Analytics has no server here
// and is not rebuilt: page visits are reported to no one.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
