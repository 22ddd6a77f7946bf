// Stand-in for the UMeng analytics SDK (not served here): it only records that it was initialised.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit;

    /**
     * Ignores its arguments, unlike the real SDK.
     */
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) { isInit = true; }
}
