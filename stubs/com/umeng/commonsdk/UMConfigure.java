// Stand-in for Umeng analytics' UMConfigure. The served com.umeng.umsdk:common 9.8.9 cannot run
// under Robolectric: its classes are Java 7 class files without stack map frames (built for
// Android's dex, which does not need them), so the JVM's verifier rejects UMConfigure and
// MobclickAgent with VerifyError as soon as they load. Analytics has no server here and is not
// rebuilt: these calls report nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
